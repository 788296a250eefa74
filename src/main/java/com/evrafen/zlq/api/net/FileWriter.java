/*
 * Joins URL parts and creates parent directories for file paths. The download and serialization
 * code call createParentDir before writing.
 */
package com.evrafen.zlq.api.net;

import java.io.File;

/**
 * 网址拼接与目录创建
 */
public final class FileWriter {

	/**
	 * 拼接基础网址与相对路径，两者之间只留一个斜杠
	 */
	public static String joinUrl(String base, String path) {
		// Trims one slash from each side, so base/ and /path give base/path. A null argument
		// throws.
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		return base + "/" + path;
	}

	/**
	 * 创建文件的上级目录
	 */
	public static void createParentDir(String path) {
		File parent = new File(path).getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
	}
}
