/*
 * Routes a click to DetailActivity.handleAction, the method DetailBackClickListener also calls, so
 * both views act identically.
 */
package com.evrafen.zlq.activity;

import android.view.View;

final class DetailCloseClickListener implements android.view.View.OnClickListener {
    final DetailActivity activity;

    DetailCloseClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.handleAction();
    }
}
