/*
 * Validates a feedback submit: the text box is copied into inputText first. With no connection, or
 * with fewer than 2 characters, a toast is shown instead of starting SubmitRunnable on a new
 * thread.
 */
package com.evrafen.zlq.activity.more;

import android.view.View;
import android.widget.Toast;

import com.evrafen.zlq.api.net.AccountChecker;

final class SubmitClickListener implements View.OnClickListener {

	final AdviceAct activity;

	SubmitClickListener(AdviceAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.inputText = activity.adviceEdit.getText().toString();
		if (AccountChecker.isNetworkConnected(activity)) {
			if (activity.inputText.length() < 2) {
				Toast.makeText(activity, "至少输入2个字", Toast.LENGTH_SHORT).show();
			} else {
				new Thread(new SubmitRunnable(this)).start();
			}
		} else {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		}

	}

}
