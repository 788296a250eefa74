package com.evrafen.zlq.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class BeginViewHolder {
    ImageView icon;
    TextView nameText;
    TextView versionText;
    TextView sizeText;
    Button actionButton;
    LinearLayout progressLayout;
    LinearLayout itemLayout;
    final BeginAdapter adapter;

    BeginViewHolder(BeginAdapter adapter) {
        this.adapter = adapter;
    }
}
