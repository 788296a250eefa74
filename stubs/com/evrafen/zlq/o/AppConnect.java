// Stand-in for the waps offer wall SDK (also used for the "share" wall): the points balance is kept
// in memory, 0 at start; a test or run sets AppConnect.balance as if offers were done. The show…()
// calls open nothing; getPoints/spendPoints answer through the notifier at once.
package com.evrafen.zlq.o;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class AppConnect {

	public static int balance = 0;

	private static final String CURRENCY = "积分";
	private static final AppConnect instance = new AppConnect();

	public static AppConnect getInstance(String appId, String pid, Context context) {
		return instance;
	}

	public static AppConnect getInstance(Context context) {
		return instance;
	}

	/** MD5 (hex) of the app's signing certificate, "" when the package carries none. */
	public String getSignatureMd5(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) {
				return "";
			}
			byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public void setWeixinAppId(String appId, Context context) {
	}

	public void showAppOffers(Context context) {
	}

	public void showShareOffers(Context context) {
	}

	/** The ad's APK lives on the wall's own server, which the stand-in does not have: nothing is fetched. */
	public void downloadAd(Context context, String adId) {
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY, balance);
	}

	/** Takes amount off and reports the balance left; more than the balance fails. */
	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		if (amount > balance) {
			notifier.getUpdatePointsFailed("not enough points");
			return;
		}
		balance -= amount;
		notifier.getUpdatePoints(CURRENCY, balance);
	}

	public void close() {
	}
}
