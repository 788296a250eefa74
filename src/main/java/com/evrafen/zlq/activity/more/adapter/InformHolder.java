/*
 * Holds one notification row's collapsible description and date views, kept as the row's tag.
 */
package com.evrafen.zlq.activity.more.adapter;

import android.widget.TextView;

import com.evrafen.zlq.view.CollapsibleTextView;

final class InformHolder
{
    CollapsibleTextView descView;
    TextView dateView;
    final InformAdpt adapter;

    InformHolder(InformAdpt adapter) {
        this.adapter = adapter;
    }
}
