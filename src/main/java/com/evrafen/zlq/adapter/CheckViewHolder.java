/*
 * Keeps one check list row's views, for refilling a recycled row without new lookups, together
 * with the owning adapter.
 */
package com.evrafen.zlq.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class CheckViewHolder {
    ImageView icon;
    TextView nameText;
    TextView playingCountText;
    TextView rewardText;
    Button actionButton;
    final CheckAdapter adapter;

    CheckViewHolder(CheckAdapter adapter) {
        this.adapter = adapter;
    }
}
