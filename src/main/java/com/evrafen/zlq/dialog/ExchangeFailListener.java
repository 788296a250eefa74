/*
 * Sends the user from the failure dialog to InstroActivity, passing the "waps" type and a section
 * label as extras, and then dismisses the dialog.
 */
package com.evrafen.zlq.dialog;

import android.content.Intent;
import android.view.View;

import com.evrafen.zlq.activity.InstroActivity;

final class ExchangeFailListener implements View.OnClickListener {
	final ExchangeFailDialog dialog;

	ExchangeFailListener(ExchangeFailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(dialog.context, InstroActivity.class);
		intent.putExtra("type", "waps");
		intent.putExtra("numStr", "赚钱任务一区");
		dialog.context.startActivity(intent);
		dialog.dismiss();
	}

}
