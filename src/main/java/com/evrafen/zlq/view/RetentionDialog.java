/*
 * Shows a reminder dialog with one message picked at random from AppConstants.reminderMessages.
 * Its button opens WelcomeActivity in a new task and closes the dialog. The given Context is kept
 * to start that activity.
 */
package com.evrafen.zlq.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evrafen.zlq.R;
import com.evrafen.zlq.activity.WelcomeActivity;
import com.evrafen.zlq.constants.AppConstants;

import java.util.Random;

/**
 * 用户多日未来时的挽留提示，由广播接收者弹出
 */
public final class RetentionDialog extends Dialog implements View.OnClickListener {

	private Context context;

	public RetentionDialog(Context context) {
		super(context, R.style.MyDialog);
		this.context = context;
		// 广播中没有Activity，需要系统级窗口
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_retention);
		// An empty message array makes nextInt throw, since its bound must be positive.
		String[] messages = AppConstants.reminderMessages;
		((TextView) findViewById(R.id.dialog_retention_message))
				.setText(messages[new Random().nextInt(messages.length)]);
		((Button) findViewById(R.id.dialog_retention_button)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, WelcomeActivity.class);
		// The new-task flag is required when starting an activity from a Context that is not an
		// Activity, as with the receiver's context here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		dismiss();
	}
}
