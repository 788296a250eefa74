/*
 * Handles the spend reply from the com.datouniao.AdPublisher SDK and, when nothing is left,
 * credits the spent amount through AddScoreTask with source code "8".
 */
package com.evrafen.zlq.activity;

import com.datouniao.AdPublisher.SpendNotifier;
import com.evrafen.zlq.task.async.AddScoreTask;

final class DatouniaoSpendCallback implements SpendNotifier{
    final InstroActivity activity;
    final float amount;

    DatouniaoSpendCallback(InstroActivity activity, float amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public final void GetSpendResponse(String unit, float left) {
        // Exact float comparison: any remainder above zero, however small, skips the credit, and
        // failures are ignored.
        if (left == 0.0F) {
            new AddScoreTask(activity, String.valueOf(amount), "8", activity.appList, "\u5927\u5934\u9E1F", "com.datouniao.AdPublisher").execute();
        }
    }

    @Override
    public final void GetSpendResponseFailed(String error) {
    }
}
