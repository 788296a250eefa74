/*
 * Closes the "noFirstTask" cue. Only when the dialog was built with the extra value "tiao" does it
 * open InstroActivity, with the same "waps" type and section label that the exchange-failure
 * button uses.
 */
package com.evrafen.zlq.dialog;

import android.content.Intent;
import android.view.View;

import com.evrafen.zlq.activity.InstroActivity;

final class NoFirstTaskCueListener implements View.OnClickListener {
	final CueDialog dialog;

	NoFirstTaskCueListener(CueDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		// extra defaults to "", so a dialog made with the three-argument constructor never takes
		// this branch.
		if (dialog.extra.equals("tiao")) {
			Intent intent = new Intent(dialog.context, InstroActivity.class);
			intent.putExtra("type", "waps");
			intent.putExtra("numStr", "赚钱任务一区");
			dialog.context.startActivity(intent);
		}
	}

}
