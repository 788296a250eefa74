/*
 * Shows a full-screen cue made of a banner image and an action image, whose pictures and click
 * listener are chosen in onCreate from the cue type string given to the constructor. The window
 * background is made transparent, so only the layout's images show. The three cue listeners reach
 * back into the package-visible context and extra fields.
 */
package com.evrafen.zlq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrafen.zlq.R;

public final class CueDialog extends Dialog {
	private ImageView bannerImage;
	private ImageView actionImage;
	Context context;
	private DisplayMetrics metrics;
	private String cueType;
	private View contentView;
	/**
	 * Stays empty unless the four-argument constructor is used; NoFirstTaskCueListener compares it
	 * with "tiao" to decide whether to open another screen.
	 */
	String extra = "";

	public CueDialog(Context context, String cueType, DisplayMetrics metrics) {
		super(context, R.style.MyDialog);
		this.cueType = cueType;
		this.context = context;
		this.metrics = metrics;
	}

	public CueDialog(Context context, String cueType, DisplayMetrics metrics,
			String extra) {
		super(context, R.style.MyDialog);
		this.cueType = cueType;
		this.context = context;
		this.metrics = metrics;
		this.extra = extra;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.dialog_cue, null);
		// Width and height come straight from the passed metrics, so the content covers the whole
		// area those metrics describe.
		this.setContentView(contentView, new ViewGroup.LayoutParams(metrics.widthPixels,
				metrics.heightPixels));

		bannerImage = (ImageView) contentView
				.findViewById(R.id.dialog_cue_imageView);
		actionImage = (ImageView) contentView
				.findViewById(R.id.dialog_cue_imageView2);

		// The three type values differ, so at most one branch runs; any other value keeps the
		// layout's own images and sets no click listener, and a null type throws at this equals
		// call.
		if (cueType.equals("register")) {
			bannerImage.setImageResource(R.drawable.first_login_banner);
			actionImage.setImageResource(R.drawable.first_login);
			actionImage.setOnClickListener(new RegisterCueListener(this));
		}
		if (cueType.equals("firstTask")) {
			bannerImage.setImageResource(R.drawable.first_get_banner);
			actionImage.setImageResource(R.drawable.first_get);
			actionImage.setOnClickListener(new FirstTaskCueListener(this));
		}
		if (cueType.equals("noFirstTask")) {
			bannerImage.setImageResource(R.drawable.first_install_banner);
			actionImage.setImageResource(R.drawable.first_install);
			actionImage.setOnClickListener(new NoFirstTaskCueListener(this));
		}
	}
}
