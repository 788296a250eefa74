// Stand-in for the dile offer wall SDK: the points are kept in memory, 0 at start; a test or run
// sets DileHelper.balance as if offers were done. showOfferWall opens nothing; the points calls
// answer through the listener at once.
package com.juyuanbcs;

import android.content.Context;

public class DileHelper {

	public static long balance = 0;

	public static void init(Context context, String appKey) {
	}

	public static void showOfferWall(Context context) {
	}

	public static void getPoints(Context context, PointsListener listener) {
		listener.onPointTotal("积分", balance);
	}

	/** The balance in memory is always current: the re-check only reports it refreshed. */
	public static void checkPoints(Context context, PointsListener listener) {
		listener.onPointsRefresh();
	}

	/** Takes amount off; once done, the app grants the points it recorded as pending. */
	public static void spendPoints(Context context, int amount, SpendListener listener) {
		if (amount > balance) {
			listener.onFail("not enough points");
			return;
		}
		balance -= amount;
		listener.grantPendingPoints();
	}
}
