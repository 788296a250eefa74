// Stand-in for the winads offer wall SDK: the callback of AdManager.getAsyncAllScore.
package com.evrafen.zlq.yingao.offers;

public interface TotalScoreListenter {

	void getTotalSore(int total);
}
