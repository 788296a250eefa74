/*
 * Reads whole text files, and saves and loads objects with Java serialization. It uses FileWriter
 * to make directories and StreamCloser to close streams. Read failures show up only as a null
 * result, and save failures are printed and not reported to the caller.
 */
package com.evrafen.zlq.api.net;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 读取文本文件，以Java序列化保存和读取对象
 */
public final class FileReader {

	/**
	 * 按字符集读取整个文本文件
	 * @return 文件内容，读取失败返回null
	 */
	public static String readText(String path, String charset) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The whole file is read into memory before decoding, so the charset sees complete
			// byte sequences.
			FileDownloadUtil.copy(in, out);
			return new String(out.toByteArray(), charset);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			StreamCloser.close(in);
		}
	}

	/**
	 * 把对象序列化保存到文件（自动创建上级目录）
	 */
	public static void saveObject(Object obj, String path) {
		ObjectOutputStream out = null;
		try {
			FileWriter.createParentDir(path);
			// The object graph must be Serializable; otherwise writeObject throws, the error is
			// printed, and the file holds only the stream header.
			out = new ObjectOutputStream(new FileOutputStream(path));
			out.writeObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamCloser.close(out);
		}
	}

	/**
	 * 从文件读取序列化的对象
	 * @return 对象，文件不存在或无法读取时返回null
	 */
	public static Object readObject(String path) {
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(path));
			return in.readObject();
		} catch (Exception e) {
			// A missing file, a class mismatch and corrupt data all give null without printing, so
			// callers cannot tell these cases apart.
			return null;
		} finally {
			StreamCloser.close(in);
		}
	}
}
