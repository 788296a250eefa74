// Stand-in for the guomob offer wall SDK: the wall itself. show() opens nothing; since no offer is
// ever done through it, the task-finished callback given to initInterfaceType is never called.
package cn.guomob.android.intwal;

import android.content.Context;

public class OpenIntegralWall {

	private static final OpenIntegralWall instance = new OpenIntegralWall();

	public static OpenIntegralWall getInstance() {
		return instance;
	}

	public static void setGbKeyCode(Context context, String keyCode) {
	}

	public static void initInterfaceType(Context context, GMScoreCallBack callBack) {
	}

	public void show() {
	}
}
