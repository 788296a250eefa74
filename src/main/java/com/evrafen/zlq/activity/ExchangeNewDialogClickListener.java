/*
 * On click, compares amountValue with the balance parsed from formattedMoney, then opens
 * ExchangeDialog with the pay type and amount when it is affordable, or ExchangeFailDialog
 * otherwise, each given the current display metrics.
 */
package com.evrafen.zlq.activity;

import android.util.DisplayMetrics;
import android.view.View;

import com.evrafen.zlq.dialog.ExchangeDialog;
import com.evrafen.zlq.dialog.ExchangeFailDialog;

final class ExchangeNewDialogClickListener implements android.view.View.OnClickListener {

    final ExchangeActivityNew activity;

    ExchangeNewDialogClickListener(ExchangeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        float balance = Float.parseFloat(activity.formattedMoney);
        // The comparison is inclusive: an amountValue of 50 against a balance of 50.0 opens the
        // exchange dialog, while 50 against 49.9 shows the failure dialog.
        if (activity.amountValue <= balance) {
            DisplayMetrics displaymetrics2 = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics2);
            (new ExchangeDialog(activity, activity.payType, activity.amount, displaymetrics2, activity)).show();
        } else {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            (new ExchangeFailDialog(activity, displaymetrics)).show();
        }
    }
}
