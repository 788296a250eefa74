/*
 * Shows the exchange-failure layout at four fifths of the display width over a transparent window.
 * Its single button is handled by ExchangeFailListener, which opens another activity and closes
 * this dialog.
 */
package com.evrafen.zlq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evrafen.zlq.R;

public final class ExchangeFailDialog extends Dialog {
	/**
	 * Package-visible so ExchangeFailListener can start its activity from the same context that
	 * built the dialog.
	 */
	Context context;
	private DisplayMetrics metrics;
	private Button retryButton;
	private View contentView;

	public ExchangeFailDialog(Context context, DisplayMetrics metrics) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.metrics = metrics;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.activity_dh_main_dialog_fail, null);
		this.setContentView(contentView, new ViewGroup.LayoutParams(
				metrics.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
		retryButton = (Button) contentView
				.findViewById(R.id.activity_dh_main_dialog_button_fail);
		retryButton.setOnClickListener(new ExchangeFailListener(this));
	}
}
