/*
 * Runs on the activity's thread and handles the submit result: what 0 means success and what 1
 * means failure. On success it stores the entry, adds it to the shown list, clears the input and
 * scrolls to the end.
 */
package com.evrafen.zlq.activity.more;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.evrafen.zlq.util.DateUtil;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.model.KeyValueBean;
import com.evrafen.zlq.util.PrefsUtil;

final class AdviceHandler extends Handler {

	final AdviceAct activity;

	AdviceHandler(AdviceAct activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			// Empty default, so the first entry is written onto an empty string; each entry is
			// text, entitySeparator, time, then hashSeparator.
			String savedAdvice = PrefsUtil.getStringPref(
					activity.getApplicationContext(),
					AppConstants.adviceDataKey, "");
			String time = DateUtil.getNow();
			PrefsUtil.setStringPref(activity.getApplicationContext(),
					AppConstants.adviceDataKey, savedAdvice + activity.inputText
							+ AppConstants.entitySeparator
							+ time + AppConstants.hashSeparator);
			KeyValueBean bean = new KeyValueBean();
			bean.setValue(time);
			bean.setKey(activity.inputText);
			activity.app.getItems().add(bean);
			activity.adapter.notifyDataSetChanged();
			((InputMethodManager) activity.getApplicationContext()
					.getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			activity.adviceEdit.setText("");
			// getCount includes the header, so with 3 entries this selects position 3, the newest
			// entry.
			activity.listView.setSelection(activity.adapter.getCount() - 1);
			break;

		case 1:
			Toast.makeText(activity, "", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

}
