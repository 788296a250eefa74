/*
 * Closes the cue dialog when the "register" cue's action image is tapped, doing nothing else.
 */
package com.evrafen.zlq.dialog;

import android.view.View;

final class RegisterCueListener implements View.OnClickListener {
	final CueDialog dialog;

	RegisterCueListener(CueDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

}
