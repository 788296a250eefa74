/*
 * Final step of the chain begun by TotalScoreCallback: after the SDK spends the total, a remaining
 * balance of zero credits that total through AddScoreTask with source code "7", using the parent's
 * activity.
 */
package com.evrafen.zlq.activity;

import android.util.Log;

import com.evrafen.zlq.task.async.AddScoreTask;
import com.evrafen.zlq.util.AmountUtil;
import com.evrafen.zlq.yingao.offers.SpendScoreListener;

final class SpendScoreCallback implements SpendScoreListener {
    final TotalScoreCallback parent;
    final int amount;

    SpendScoreCallback(TotalScoreCallback parent, int amount) {
        this.parent = parent;
        this.amount = amount;
    }

    @Override
    public final void ConsumptionLose(String error) {
    }

    @Override
    public final void ConsumptionSuccess(int left, int spent) {
        Log.d("yinggao", "---arg0-----arg1---    " + left + "    " + spent);
        // left is the balance after spending; failures reported through ConsumptionLose are
        // ignored.
        if (left == 0) {
            new AddScoreTask(parent.activity, AmountUtil.formatAmount(amount), "7", parent.activity.appList, "\u8D62\u544A", "com.winad.android").execute();
        }
    }
}
