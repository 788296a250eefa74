/*
 * Holds the views of one ad list row so a recycled row can be refilled without looking its
 * children up again, plus its owning adapter.
 */
package com.evrafen.zlq.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class BeginViewHolder {
    ImageView icon;
    TextView nameText;
    TextView rewardText;
    TextView downNumText;
    Button actionButton;
    LinearLayout infoLayout;
    LinearLayout itemLayout;
    final BeginAdapter adapter;

    BeginViewHolder(BeginAdapter adapter) {
        this.adapter = adapter;
    }
}
