/*
 * Receives the DianCai wall's reduce result and, when the remaining balance is zero, credits the
 * formatted amount through AddScoreTask with source code "3".
 */
package com.evrafen.zlq.activity;

import android.util.Log;

import com.dc.wall.IReduceMoneyNotifier;
import com.evrafen.zlq.task.async.AddScoreTask;
import com.evrafen.zlq.util.AmountUtil;

final class DianCaiReduceCallback implements IReduceMoneyNotifier{

    final InstroActivity activity;
    final int amount;

    DianCaiReduceCallback(InstroActivity activity, int amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public final void reduceFailed(int errCode) {
    }

    @Override
    public final void reduceSuccess(int left) {
        Log.d("\u70B9\u8D22\u67E5\u8BE2", "---\u70B9\u8D22\u4F59\u989D\u67E5\u8BE2---" + left + "-------");
        // A nonzero remainder or a reduceFailed call leaves the user uncredited; only a balance of
        // exactly zero counts.
        if (left == 0) {
            new AddScoreTask(activity, AmountUtil.formatAmount(amount), "3", activity.appList, "\u70B9\u8D22", "com.diancai.wall").execute();
        }
    }
}
