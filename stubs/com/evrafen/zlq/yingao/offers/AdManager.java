// Stand-in for the winads offer wall SDK: the score is kept in memory, 0 at start; a test or run
// sets AdManager.balance as if offers were done. showAdOffers opens nothing; the score calls answer
// through the listener at once.
package com.evrafen.zlq.yingao.offers;

import android.content.Context;

public class AdManager {

	public static int balance = 0;

	public static void setAPPID(Context context, String appId) {
	}

	public static void showAdOffers(Context context) {
	}

	public static void getAsyncAllScore(Context context, TotalScoreListenter listener) {
		listener.getTotalSore(balance);
	}

	/** Takes amount off; reports the score left and the amount spent. */
	public static void spendScore(Context context, int amount, SpendScoreListener listener) {
		if (amount > balance) {
			listener.ConsumptionLose("not enough score");
			return;
		}
		balance -= amount;
		listener.ConsumptionSuccess(balance, amount);
	}
}
