// Stand-in for the dile offer wall SDK: the callback of DileHelper.getPoints/checkPoints.
package com.juyuanbcs;

public interface PointsListener {

	void onPointTotal(String unit, long total);

	void onPointsRefresh();
}
