/*
 * Dismisses the message dialog and then finishes the activity passed to it, so the button also
 * leaves that screen.
 */
package com.evrafen.zlq.dialog;

import android.view.View;

final class MessageDialogListener implements View.OnClickListener {
	final MessageDialog dialog;

	MessageDialogListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		dialog.activity.finish();
	}

}
