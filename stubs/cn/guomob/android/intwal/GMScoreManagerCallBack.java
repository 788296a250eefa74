// Stand-in for the guomob offer wall SDK: the callback of GMScoreManager.SelectScore/CutScore.
package cn.guomob.android.intwal;

public interface GMScoreManagerCallBack {

	/** info is "status_score": 1 = query, 3 = deduction (score left). */
	void onSuccess(String info);

	void onFail(String error);
}
