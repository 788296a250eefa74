/*
 * Completes the com.zy.phone deduction chain: if the minus call reports status "0" and zero points
 * remaining, the amount held from the check is credited through AddScoreTask with source code "9".
 */
package com.evrafen.zlq.activity;

import com.evrafen.zlq.task.async.AddScoreTask;
import com.zy.phone.net.Integral;

final class IntegralMinusCallback implements Integral {

    final IntegralCheckCallback parent;
    final String amount;

    IntegralMinusCallback(IntegralCheckCallback parent, String amount) {
        this.parent = parent;
        this.amount = amount;
    }

    @Override
    public final void retCheckIntegral(String status, String points) {
        if (status.equals("0") && points.equals("0")) {
            new AddScoreTask(parent.activity, amount, "9", parent.activity.appList, "\u4E2D\u4EBF", "com.zy.phone").execute();
        }
    }
}
