package com.evrafen.zlq.activity;

import com.zy.phone.SDKInit;
import com.zy.phone.net.Integral;

final class IntegralCheckCallback implements Integral {
    final InstroActivity activity;

    IntegralCheckCallback(InstroActivity inrstroactivity) {
        super();
        activity = inrstroactivity;
    }

    @Override
    public final void retCheckIntegral(String s, String s1) {
        if (s.equals("0") && Integer.parseInt(s1) > 0) {
            SDKInit.minusIntegral(new IntegralMinusCallback(this, s1), s1);
        }
    }
}
