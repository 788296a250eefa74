/*
 * Translates each amount button id on the new exchange screen into a fixed value for selectAmount,
 * covering 10, 20, 30, 50, 100 and 500.
 */
package com.evrafen.zlq.activity;

import android.view.View;

import com.evrafen.zlq.R;

final class ExchangeNewAmountClickListener implements android.view.View.OnClickListener {
    final ExchangeActivityNew activity;

    ExchangeNewAmountClickListener(ExchangeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.activity_dh_main_10:
            activity.selectAmount(10);
            break;
        case R.id.activity_dh_main_20:
            activity.selectAmount(20);
            break;
        case R.id.activity_dh_main_30:
            activity.selectAmount(30);
            break;
        case R.id.activity_dh_main_50:
            activity.selectAmount(50);
            break;
        case R.id.activity_dh_main_100:
            activity.selectAmount(100);
            break;
        case R.id.activity_dh_main_500:
            activity.selectAmount(500);
            break;
        // Unknown ids default to 20, the same fallback ExchangeChildAmountClickListener uses, so
        // both screens agree on a default.
        default:
            activity.selectAmount(20);
            break;
        }

    }
}
