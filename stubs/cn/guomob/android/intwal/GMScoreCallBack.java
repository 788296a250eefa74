// Stand-in for the guomob offer wall SDK: the task-finished callback given to
// OpenIntegralWall.initInterfaceType; result is the list GMUtils.GetAdList reads.
package cn.guomob.android.intwal;

import android.content.Context;

public interface GMScoreCallBack {

	void onSuccess(Context context, String result);
}
