package com.evrafen.zlq.activity;

import android.util.Log;

import com.bb.dd.listener.IReduceListener;
import com.evrafen.zlq.task.async.AddScoreTask;
import com.evrafen.zlq.util.AmountUtil;

final class BeiduoReduceCallback implements IReduceListener {
    final InstroActivity activity;
    final int amount;

    BeiduoReduceCallback(InstroActivity inrstroactivity, int i) {
        super();
        activity = inrstroactivity;
        amount = i;
    }

    @Override
    public final void reduceFailed(int i) {
    }

    @Override
    public final void reduceSuccess(int i) {
        Log.d("\u8D1D\u591A\u4F59\u989D", (new StringBuilder("--------\u8D1D\u591A\u4F59\u989D\u67E5\u8BE2----")).append(i).append("-------").toString());
        if (i == 0) {
            AddScoreTask addscoretask = new AddScoreTask(activity, AmountUtil.formatAmount(amount), "5", activity.appList, "\u8D1D\u591A", "com.bb.dd");
            addscoretask.execute(new Void[0]);
        }
    }
}
