/*
 * Maps each amount button on the exchange child screen to a fixed value for setAmountSelection:
 * the ids ending in 10, 20, 30, 50, 100 and 500 select those amounts.
 */
package com.evrafen.zlq.activity;

import android.view.View;

import com.evrafen.zlq.R;

final class ExchangeChildAmountClickListener implements android.view.View.OnClickListener {
    final ExchangeActivityChild child;

    ExchangeChildAmountClickListener(ExchangeActivityChild child) {
        this.child = child;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.activity_dh_main_10:
            child.setAmountSelection(10);
            break;
        case R.id.activity_dh_main_20:
            child.setAmountSelection(20);
            break;
        case R.id.activity_dh_main_30:
            child.setAmountSelection(30);
            break;
        case R.id.activity_dh_main_50:
            child.setAmountSelection(50);
            break;
        case R.id.activity_dh_main_100:
            child.setAmountSelection(100);
            break;
        case R.id.activity_dh_main_500:
            child.setAmountSelection(500);
            break;
        // Any other view id falls back to 20, so a listener attached to an unexpected view still
        // selects a valid amount.
        default:
            child.setAmountSelection(20);
            break;
        }
    }
}
