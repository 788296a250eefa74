/*
 * On click, checks whether the selected amount fits the child screen's balance and shows either
 * the exchange dialog or the failure dialog, each sized with the current display metrics.
 */
package com.evrafen.zlq.activity;

import android.util.DisplayMetrics;
import android.view.View;

import com.evrafen.zlq.dialog.ExchangeDialog;
import com.evrafen.zlq.dialog.ExchangeFailDialog;

final class ExchangeChildDialogClickListener implements android.view.View.OnClickListener {

    final ExchangeActivityChild child;

    ExchangeChildDialogClickListener(ExchangeActivityChild child) {
        this.child = child;
    }

    @Override
    public final void onClick(View view) {
        // formattedMoney has to be a numeric string, or parseFloat throws NumberFormatException;
        // an amount equal to the balance, such as 20 against "20.00", still passes.
        float balance = Float.parseFloat(child.formattedMoney);
        if (child.amount <= balance) {
            DisplayMetrics displaymetrics2 = new DisplayMetrics();
            child.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics2);
            (new ExchangeDialog(child, child.type, child.coins, displaymetrics2, child)).show();
        } else{
            DisplayMetrics displaymetrics = new DisplayMetrics();
            child.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            (new ExchangeFailDialog(child, displaymetrics)).show();
        }

    }
}
