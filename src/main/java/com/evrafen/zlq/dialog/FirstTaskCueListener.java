/*
 * Closes the cue dialog when the "firstTask" cue's action image is tapped, with no other effect.
 */
package com.evrafen.zlq.dialog;

import android.view.View;

final class FirstTaskCueListener implements View.OnClickListener {
	final CueDialog dialog;

	FirstTaskCueListener(CueDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

}
