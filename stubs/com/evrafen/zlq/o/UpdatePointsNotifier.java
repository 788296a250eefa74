// Stand-in for the waps offer wall SDK: the points callback of AppConnect.getPoints/spendPoints.
package com.evrafen.zlq.o;

public interface UpdatePointsNotifier {

	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
