/*
 * Receives the SDK's total score and, when it is positive, spends all of it through
 * AdManager.spendScore, passing SpendScoreCallback to credit the same amount afterwards.
 */
package com.evrafen.zlq.activity;

import com.evrafen.zlq.yingao.offers.AdManager;
import com.evrafen.zlq.yingao.offers.TotalScoreListenter;

final class TotalScoreCallback implements TotalScoreListenter {
    final InstroActivity activity;

    TotalScoreCallback(InstroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void getTotalSore(int total) {
        if (total > 0) {
            AdManager.spendScore(activity, total, new SpendScoreCallback(this, total));
        }
    }
}
