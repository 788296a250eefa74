/*
 * Answers questions about connectivity and the device. It asks the connectivity and telephony
 * system services and reads Build fields and secure settings. Each call fetches its system service
 * anew, and the class keeps no state.
 */
package com.evrafen.zlq.api.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 网络状态与设备信息
 */
public final class AccountChecker {

	/**
	 * 是否有已连接的网络
	 */
	public static boolean isNetworkConnected(Context ctx) {
		NetworkInfo info = activeNetwork(ctx);
		// No active network gives null, which counts as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * 是否运行在模拟器上（根据指纹、型号、产品名判断）
	 */
	public static boolean isVirtualMachine(Context ctx) {
		// Any one match is enough, so a real device whose build strings contain these markers,
		// such as a product name with sdk, is also reported as virtual.
		return Build.FINGERPRINT.startsWith("generic")
				|| Build.FINGERPRINT.startsWith("unknown")
				|| Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for")
				|| Build.PRODUCT.contains("sdk");
	}

	/**
	 * SIM卡是否可读
	 */
	public static boolean isSimReadable(Context ctx) {
		// Only the ready state counts; an absent, locked or unknown SIM gives false.
		return telephony(ctx).getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * 手机的IMEI
	 */
	public static String getUserId(Context ctx) {
		return telephony(ctx).getDeviceId();
	}

	/**
	 * 设备的ANDROID_ID
	 */
	public static String getDeviceId(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 当前网络类型名称（如WIFI、MOBILE），没有网络时返回空字符串
	 */
	public static String getNetworkType(Context ctx) {
		NetworkInfo info = activeNetwork(ctx);
		// Gives a type name such as WIFI or MOBILE, or an empty string with no network, so callers
		// can append the result without a null check.
		return info == null ? "" : info.getTypeName();
	}

	private static NetworkInfo activeNetwork(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	private static TelephonyManager telephony(Context ctx) {
		return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
