/*
 * Covers the screen with a layout that plays a frame animation and shows the login bean's channel
 * value. Its back button goes through OldExchangeListener, which fires the caller's UpdateListener
 * before dismissing. Hardware key presses are not handled, so that button is the way out shown
 * here.
 */
package com.evrafen.zlq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrafen.zlq.R;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.task.callback.UpdateListener;

public final class OldExchangeDialog extends Dialog {
	private Context context;
	private DisplayMetrics metrics;
	private View contentView;
	private Button backButton;
	private TextView moneyText;
	private ImageView animImage;
	private AnimationDrawable animation;
	UpdateListener callback;
	private ZlqApplication app;

	public OldExchangeDialog(Context context, DisplayMetrics metrics,
			UpdateListener callback) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.metrics = metrics;
		this.callback = callback;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// The application reference is taken before super.onCreate; it is read only below, to fill
		// moneyText.
		app = (ZlqApplication) context.getApplicationContext();
		super.onCreate(savedInstanceState);
		this.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.activity_old_exchange, null);
		this.setContentView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		backButton = (Button) contentView.findViewById(R.id.old_back);
		moneyText = (TextView) contentView.findViewById(R.id.activity_old_money);
		animImage = (ImageView) contentView.findViewById(R.id.old_first_anmi);
		// The layout must give this image an AnimationDrawable background, or the cast throws
		// ClassCastException; the animation is started once here and never stopped by this class.
		animation = (AnimationDrawable) animImage.getBackground();
		animation.start();
		moneyText.setText(""
				+ app.getLoginBean().getChannel() + "");
		backButton.setOnClickListener(new OldExchangeListener(this));
	}

	/**
	 * Returning false without calling super skips Dialog's back-key tracking, so the back key does
	 * not cancel this dialog and cannot bypass the listener's onUpdate call.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
