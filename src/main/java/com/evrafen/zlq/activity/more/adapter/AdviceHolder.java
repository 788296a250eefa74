/*
 * Caches an entry row's date and text views so recycled rows skip findViewById.
 */
package com.evrafen.zlq.activity.more.adapter;

import android.widget.TextView;

final class AdviceHolder {


    TextView descText;
    TextView dateText;
    final AdviceApt adapter;

    AdviceHolder(AdviceApt adapter){
        this.adapter = adapter;
    }

}
