// Stand-in for the guomob offer wall SDK: the score is kept in memory, 0 at start; a test or run
// sets GMScoreManager.balance as if offers were done. Both calls answer at once through
// onSuccess("status_score"): status 1 is a query with the score held, status 3 a deduction with
// the score left.
package cn.guomob.android.intwal;

import android.content.Context;

public class GMScoreManager {

	public static int balance = 0;

	public static void SelectScore(Context context, GMScoreManagerCallBack callBack, String other) {
		callBack.onSuccess("1_" + balance);
	}

	public static void CutScore(Context context, GMScoreManagerCallBack callBack, int score, String other) {
		if (score > balance) {
			callBack.onFail("not enough score");
			return;
		}
		balance -= score;
		callBack.onSuccess("3_" + balance);
	}
}
