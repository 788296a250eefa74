/*
 * Listens for the com.bb.dd SDK's reduce result and, on success, may credit the reduced amount to
 * the user through AddScoreTask with source code "5".
 */
package com.evrafen.zlq.activity;

import android.util.Log;

import com.bb.dd.listener.IReduceListener;
import com.evrafen.zlq.task.async.AddScoreTask;
import com.evrafen.zlq.util.AmountUtil;

final class BeiduoReduceCallback implements IReduceListener {
    final InstroActivity activity;
    final int amount;

    BeiduoReduceCallback(InstroActivity activity, int amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public final void reduceFailed(int error) {
    }

    @Override
    public final void reduceSuccess(int left) {
        Log.d("\u8D1D\u591A\u4F59\u989D", "--------\u8D1D\u591A\u4F59\u989D\u67E5\u8BE2----" + left + "-------");
        // Only a remaining balance of exactly zero triggers the credit; failures and any nonzero
        // remainder do nothing.
        if (left == 0) {
            new AddScoreTask(activity, AmountUtil.formatAmount(amount), "5", activity.appList, "\u8D1D\u591A", "com.bb.dd").execute();
        }
    }
}
