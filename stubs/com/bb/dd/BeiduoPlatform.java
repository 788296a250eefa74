// Stand-in for the beiduo offer wall SDK: the money is kept in memory, 0 at start; a test or run
// sets BeiduoPlatform.balance as if offers were done. showOfferWall opens nothing; get/reduce answer
// through the listener at once.
package com.bb.dd;

import android.content.Context;

import com.bb.dd.listener.IGetListener;
import com.bb.dd.listener.IReduceListener;

public class BeiduoPlatform {

	public static int balance = 0;

	public static void setAppId(Context context, String appId, String appKey) {
	}

	public static void showOfferWall(Context context) {
	}

	public static void getMoney(IGetListener listener) {
		listener.getSuccess(balance, "积分");
	}

	/** Takes amount off and reports the money left; more than the balance fails. */
	public static void reduceMoney(int amount, IReduceListener listener) {
		if (amount > balance) {
			listener.reduceFailed(-1);
			return;
		}
		balance -= amount;
		listener.reduceSuccess(balance);
	}
}
