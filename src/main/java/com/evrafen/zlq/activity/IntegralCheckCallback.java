/*
 * Handles the com.zy.phone points check; when status is "0" and points is positive, it asks the
 * SDK to subtract all of those points through IntegralMinusCallback.
 */
package com.evrafen.zlq.activity;

import com.zy.phone.SDKInit;
import com.zy.phone.net.Integral;

final class IntegralCheckCallback implements Integral {
    final InstroActivity activity;

    IntegralCheckCallback(InstroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void retCheckIntegral(String status, String points) {
        if (status.equals("0") && Integer.parseInt(points) > 0) {
            SDKInit.minusIntegral(new IntegralMinusCallback(this, points), points);
        }
    }
}
