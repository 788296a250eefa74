/*
 * Builds a redemption form for one of three type codes, "call", "zfb" or "qb". It turns the price
 * in points into the displayed amount and sets the account hint for that type. The submit button
 * hands the dialog to ExchangeSubmitListener, which reads the package-visible fields and may start
 * ExchangeTask. That task dismisses the dialog and, on success, calls callback.onReload. app is
 * set only in onCreate, so nothing may submit before the dialog has been shown.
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
import android.widget.EditText;
import android.widget.TextView;

import com.evrafen.zlq.R;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.task.callback.ReloadListener;

public final class ExchangeDialog extends Dialog {
	EditText accountInput;
	Button submitButton;
	Context context;
	ZlqApplication app;
	private DisplayMetrics metrics;
	private TextView moneyText;
	private TextView alipayText;
	String type;
	/**
	 * Filled from price in onCreate; a price missing from the matching table leaves it "", and
	 * that empty text is both displayed and sent with the request.
	 */
	String amount = "";
	int price;
	private View contentView;
	ReloadListener callback;

	public ExchangeDialog(Context context, String type, int price,
			DisplayMetrics metrics, ReloadListener callback) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.type = type;
		this.price = price;
		this.metrics = metrics;
		this.callback = callback;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched here rather than in the constructor; the submit listener reads it, which works
		// because clicks can only arrive after onCreate.
		app = (ZlqApplication) context.getApplicationContext();
		this.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.activity_dh_main_dialog, null);
		this.setContentView(contentView, new ViewGroup.LayoutParams(
				metrics.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
		moneyText = (TextView) contentView
				.findViewById(R.id.activity_dh_main_dalog_money_text);
		alipayText = (TextView) contentView
				.findViewById(R.id.activity_dh_main_dialog_instro_zfb);
		accountInput = (EditText) contentView
				.findViewById(R.id.activity_dh_main_dalog_ZH_text);
		submitButton = (Button) contentView
				.findViewById(R.id.activity_dh_main_dialog_button);

		if (type.equals("call")) {
			// Each listed price maps to price/100, e.g. 5000 becomes "50"; "call" and "zfb" share
			// the table 1000 to 50000, while "qb" runs from 500 to 5000.
			switch (price) {
			case 1000:
				amount = "10";
				break;
			case 2000:
				amount = "20";
				break;
			case 3000:
				amount = "30";
				break;
			case 5000:
				amount = "50";
				break;
			case 10000:
				amount = "100";
				break;
			case 50000:
				amount = "500";
				break;
			}

			moneyText.setText("" + amount + "");
			accountInput.setHint("请输入您的11位手机号");
		} else if (type.equals("zfb")) {
			switch (price) {
			case 1000:
				amount = "10";
				break;
			case 2000:
				amount = "20";
				break;
			case 3000:
				amount = "30";
				break;
			case 5000:
				amount = "50";
				break;
			case 10000:
				amount = "100";
				break;
			case 50000:
				amount = "500";
				break;
			}
			moneyText.setText("" + amount + "");
			// Only the "zfb" type changes this text's visibility; the other types leave it as the
			// layout sets it.
			alipayText.setVisibility(View.VISIBLE);
			accountInput.setHint("支付宝账号为手机号或邮箱");
		} else if (type.equals("qb")) {
			switch (price) {
			case 500:
				amount = "5";
				break;
			case 1000:
				amount = "10";
				break;
			case 1500:
				amount = "15";
				break;
			case 2000:
				amount = "20";
				break;
			case 3000:
				amount = "30";
				break;
			case 5000:
				amount = "50";
				break;
			}
			moneyText.setText("" + amount + "");
			accountInput.setHint("请输入您的QQ号");
		}

		// An unknown type still gets this listener, with an empty amount and the layout's own
		// hint.
		submitButton.setOnClickListener(new ExchangeSubmitListener(this));
	}

}
