// Stand-in for the zhongyi offer wall SDK: the points are kept in memory, 0 at start; a test or run
// sets SDKInit.balance as if offers were done. initAdList opens nothing; check and minus answer at
// once through retCheckIntegral(status, points): status "0" = done, with the points held / left;
// "1" = refused (more than the balance), with the points held.
package com.zy.phone;

import android.content.Context;

import com.zy.phone.net.Integral;

public class SDKInit {

	public static int balance = 0;

	public static void initAd(Context context, String appId, String channel) {
	}

	public static void initAdList(Context context) {
	}

	public static void checkIntegral(Integral integral) {
		integral.retCheckIntegral("0", String.valueOf(balance));
	}

	public static void minusIntegral(Integral integral, String points) {
		int amount = Integer.parseInt(points);
		if (amount > balance) {
			integral.retCheckIntegral("1", String.valueOf(balance));
			return;
		}
		balance -= amount;
		integral.retCheckIntegral("0", String.valueOf(balance));
	}
}
