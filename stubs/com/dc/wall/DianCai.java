// Stand-in for the diancai offer wall SDK: the money is kept in memory, 0 at start; a test or run
// sets DianCai.balance as if offers were done. showOfferWall opens nothing; query/reduce answer
// through the notifier at once.
package com.dc.wall;

import android.content.Context;

public class DianCai {

	public static int balance = 0;

	public static void initApp(Context context, String appId, String appKey) {
	}

	public static void showOfferWall() {
	}

	public static void queryMoney(IQueryMoneyNotifier notifier) {
		notifier.querySuccess(balance, "积分");
	}

	/** Takes amount off and reports the money left; more than the balance fails. */
	public static void reduceMoney(int amount, IReduceMoneyNotifier notifier) {
		if (amount > balance) {
			notifier.reduceFailed(-1);
			return;
		}
		balance -= amount;
		notifier.reduceSuccess(balance);
	}
}
