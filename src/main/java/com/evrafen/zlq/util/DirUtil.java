/*
 * Creates a directory and any missing parents, ignoring whether this succeeded.
 */
package com.evrafen.zlq.util;

import java.io.File;

/**
 * 目录辅助类
 */
public final class DirUtil {

	/**
	 * 创建目录及其不存在的上级目录
	 */
	public static void makeDirs(String dir) {
		new File(dir).mkdirs();
	}
}
