/*
 * Performs HTTP work over HttpURLConnection: a GET that returns the body as UTF-8 text, a GET
 * saved to a file, and a form-encoded POST. GET URLs first go through EncryptUtil.encode, while
 * the POST URL is used as given. Every method catches all exceptions, prints them and returns a
 * failure value, then disconnects in finally. copy is also used by FileReader.
 */
package com.evrafen.zlq.api.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * HTTP请求：GET取文本、下载文件、表单POST
 */
public final class FileDownloadUtil {

	/**
	 * GET请求网址（先经EncryptUtil.encode编码）
	 * @param url 网址
	 * @return 响应内容，失败时返回null
	 */
	public static String getText(String url) {
		HttpURLConnection conn = null;
		try {
			// getInputStream throws on HTTP error codes, which lands in the catch and yields null,
			// the same result as a network failure.
			conn = (HttpURLConnection) new URL(EncryptUtil.encode(url, EncryptUtil.encoding)).openConnection();
			return readText(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 下载文件到指定路径（自动创建上级目录）
	 * @return HTTP 200且写入完成时返回true
	 */
	public static boolean download(String url, String path) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(EncryptUtil.encode(url, EncryptUtil.encoding)).openConnection();
			// Checking the status first means any reply other than 200 creates no file. The
			// connection is still disconnected in finally.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// Parent directories are made before the file is opened because FileOutputStream fails
			// when they are missing.
			FileWriter.createParentDir(path);
			in = conn.getInputStream();
			out = new FileOutputStream(new File(path));
			copy(in, out);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// The output is closed before the input. A failure partway through the copy returns
			// false and leaves the bytes already written at path.
			StreamCloser.close(out);
			StreamCloser.close(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 以表单方式（UTF-8）POST参数
	 * @return 响应内容，失败时返回空字符串
	 */
	public static String postForm(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Parameters join in the map's iteration order, and each key and value goes through
			// URLEncoder, so a value "a b" becomes a+b. A null map throws here, which the catch
			// turns into an empty string.
			Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), EncryptUtil.encoding)).append('=');
				// A null value sends the key with nothing after the equals sign, as in key=.
				if (entry.getValue() != null) {
					body.append(URLEncoder.encode(entry.getValue(), EncryptUtil.encoding));
				}
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + EncryptUtil.encoding);
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes(EncryptUtil.encoding));
			out.close();
			return readText(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Copies in 4096-byte chunks until read returns -1 and closes neither stream, so the caller
	 * owns both.
	 */
	static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}

	private static String readText(InputStream in) throws java.io.IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			// Decoding waits until all bytes are collected, so a multibyte character split across
			// chunks still decodes whole.
			return new String(out.toByteArray(), EncryptUtil.encoding);
		} finally {
			StreamCloser.close(in);
		}
	}
}
