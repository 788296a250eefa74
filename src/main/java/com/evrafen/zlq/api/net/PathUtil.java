/*
 * Builds file paths from the external storage root, from the zlq folder under it, or from the
 * app's internal files directory. Paths are plain string joins. Nothing here creates folders, and
 * only isSdcardMounted checks whether storage is mounted.
 */
package com.evrafen.zlq.api.net;

import android.content.Context;
import android.os.Environment;

/**
 * 文件路径：外部存储与应用内部存储
 */
public final class PathUtil {

	/**
	 * 外部存储根目录（不以“/”结尾）
	 */
	public static String getStoragePath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * 应用在外部存储上的目录，以“/”结尾
	 */
	public static String getBaseDir() {
		return getStoragePath() + "/zlq/";
	}

	/**
	 * 应用目录下的文件路径
	 */
	public static String getFilePath(String rel) {
		return getBaseDir() + rel;
	}

	/**
	 * 外部存储根目录加上相对路径
	 */
	public static String getLocalPath(String rel) {
		// No slash is added, so rel must begin with one: /a.txt gives the root plus /a.txt.
		// getSdcardFilePath adds the slash itself.
		return getStoragePath() + rel;
	}

	/**
	 * SD卡是否已挂载
	 */
	public static boolean isSdcardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * SD卡上的文件路径
	 */
	public static String getSdcardFilePath(String rel) {
		return getStoragePath() + "/" + rel;
	}

	/**
	 * 应用内部存储（getFilesDir）下的文件路径
	 */
	public static String getInternalFilePath(Context ctx, String name) {
		// Internal storage needs no mount check, unlike the external paths above.
		return ctx.getFilesDir().getPath() + "/" + name;
	}
}
