/*
 * Shows itself as soon as it is constructed, with update and cancel buttons. Update starts
 * UpgradeTask with the given version info and activity. Either button closes the dialog.
 */
package com.evrafen.zlq.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.evrafen.zlq.R;
import com.evrafen.zlq.task.async.UpgradeTask;

import org.json.JSONObject;

/**
 * 发现新版本时的提示，“更新”下载新版本
 */
public final class UpdateDialog extends Dialog implements View.OnClickListener {

	private Activity activity;

	private JSONObject info;

	public UpdateDialog(Activity activity, JSONObject info) {
		super(activity, R.style.MyDialog);
		this.activity = activity;
		this.info = info;
		setContentView(R.layout.dialog_update);
		((Button) findViewById(R.id.dialog_update_ok)).setOnClickListener(this);
		((Button) findViewById(R.id.dialog_update_cancel)).setOnClickListener(this);
		// Creating the object is enough to display it, so construction must happen on the main
		// thread while the activity is alive.
		show();
	}

	@Override
	public void onClick(View v) {
		// Any click other than the ok button, including cancel, only dismisses.
		if (v.getId() == R.id.dialog_update_ok) {
			new UpgradeTask(info, activity).execute();
		}
		dismiss();
	}
}
