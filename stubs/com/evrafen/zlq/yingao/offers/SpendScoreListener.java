// Stand-in for the winads offer wall SDK: the callback of AdManager.spendScore.
package com.evrafen.zlq.yingao.offers;

public interface SpendScoreListener {

	void ConsumptionSuccess(int left, int spent);

	void ConsumptionLose(String error);
}
