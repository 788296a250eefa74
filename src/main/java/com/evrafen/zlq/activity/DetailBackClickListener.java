/*
 * Forwards a click on its view to DetailActivity.handleAction, the same handler
 * DetailCloseClickListener uses.
 */
package com.evrafen.zlq.activity;

import android.view.View;

final class DetailBackClickListener implements android.view.View.OnClickListener {
    final DetailActivity activity;

    DetailBackClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.handleAction();
    }
}
