/*
 * Collects a number typed into a field and submits it, through QqNumberSubmitListener and
 * SubmitQqTask, together with a lottery id taken from the login bean. onCreate reads the login
 * bean's real-name and id-card values before building the view. The lottery id and the typed text
 * sit in package-visible fields that the task reads on its background thread. Key presses are not
 * handled, so the back key does not close the dialog.
 */
package com.evrafen.zlq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evrafen.zlq.R;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.model.LoginBean;

public final class QqNumberDialog extends Dialog {
	EditText qqInput;
	private Button submitButton;
	Context context;
	private ZlqApplication app;
	private TextView hintText;
	private String lotteryResult;
	String qq = "";
	String lotteryId;
	private DisplayMetrics metrics;
	private View contentView;
	private LoginBean user;

	public QqNumberDialog(Context context, DisplayMetrics metrics) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.metrics = metrics;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		app = (ZlqApplication) context.getApplicationContext();
		user = app.getLoginBean();
		// lotteryResult is the login bean's real-name value and only picks the hint text below,
		// while lotteryId is the id-card value sent with the submission; a null real-name value
		// throws at the equals call.
		lotteryResult = user.getRealName();
		lotteryId = user.getIdCard();
		super.onCreate(savedInstanceState);
		this.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.dialog_qqnumber, null);
		this.setContentView(contentView, new ViewGroup.LayoutParams(
				metrics.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));

		qqInput = (EditText) contentView
				.findViewById(R.id.dialog_qqnumber_QNumber);
		hintText = (TextView) contentView
				.findViewById(R.id.dialog_qqnumber_textView);
		if (lotteryResult.equals("")) {
			hintText.setText("");
		} else if (lotteryResult.equals("")) {
			hintText.setText("");
		}

		submitButton = (Button) contentView
				.findViewById(R.id.dialog_qqnumber_Button);

		submitButton.setOnClickListener(new QqNumberSubmitListener(this));
	}

	/**
	 * As in OldExchangeDialog, skipping super stops the back key from cancelling, leaving the
	 * task's dismiss as the close path in these classes.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
