/*
 * Shows a given message in the failure layout at four fifths of the display width, blanking the
 * layout's title and button text. Tapping the button, through MessageDialogListener, closes both
 * the dialog and the activity that owns it. An Activity is taken instead of a plain Context
 * because the listener calls finish on it.
 */
package com.evrafen.zlq.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evrafen.zlq.R;

public final class MessageDialog extends Dialog {
	Activity activity;
	private DisplayMetrics metrics;
	private Button okButton;
	private View contentView;
	private TextView contentText;
	private TextView titleText;
	private String message;

	public MessageDialog(Activity activity, DisplayMetrics metrics,
			String message) {
		super(activity, R.style.MyDialog);
		this.activity = activity;
		this.metrics = metrics;
		this.message = message;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		contentView = LayoutInflater.from(activity).inflate(
				R.layout.activity_dh_main_dialog_fail, null);
		this.setContentView(contentView, new ViewGroup.LayoutParams(
				metrics.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
		titleText = (TextView) contentView.findViewById(R.id.fail_message_title);
		// The layout's own title and button labels are replaced with the empty string; only the
		// message text carries content.
		titleText.setText("");
		contentText = (TextView) contentView
				.findViewById(R.id.fail_message_content);
		contentText.setText(message);
		okButton = (Button) contentView
				.findViewById(R.id.activity_dh_main_dialog_button_fail);
		okButton.setText("");
		okButton.setOnClickListener(new MessageDialogListener(this));
	}
}
