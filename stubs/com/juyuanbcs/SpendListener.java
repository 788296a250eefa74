// Stand-in for the dile offer wall SDK: the callback of DileHelper.spendPoints.
package com.juyuanbcs;

public interface SpendListener {

	void grantPendingPoints();

	void onFail(String error);
}
