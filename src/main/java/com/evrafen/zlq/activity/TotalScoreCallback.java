package com.evrafen.zlq.activity;

import com.evrafen.zlq.yingao.offers.AdManager;
import com.evrafen.zlq.yingao.offers.TotalScoreListenter;

final class TotalScoreCallback implements TotalScoreListenter {
    final InstroActivity activity;

    TotalScoreCallback(InstroActivity inrstroactivity) {
        super();
        activity = inrstroactivity;
    }

    @Override
    public final void getTotalSore(int i) {
        if (i > 0) {
            AdManager.spendScore(activity, i, new SpendScoreCallback(this, i));
        }
    }
}
