/*
 * Reads this app's own versionCode through PackageManager and returns it as a string, falling back
 * to 0 when the package lookup fails.
 */
package com.evrafen.zlq.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 当前应用的版本
 */
public final class AppVersion {

	/**
	 * 当前应用的versionCode，与服务器的vCode比较
	 * @return versionCode字符串，读取失败返回"0"
	 */
	public static String getVersionCode(Context ctx) {
		try {
			return String.valueOf(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "0";
		}
	}
}
