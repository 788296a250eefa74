/*
 * Scrolls the text up by one pixel every 50 ms while its laid-out text is taller than the view.
 * Attaching starts a self-reposting step and detaching removes it.
 */
package com.evrafen.zlq.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 向上滚动的文字：文字高于控件时，一行行向上移动，移出顶部后从底部重新进入
 */
public class VerticalScrollTextView extends TextView implements Runnable {

	private static final long STEP_DELAY = 50;

	private int offset;

	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		removeCallbacks(this);
		postDelayed(this, STEP_DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void run() {
		Layout layout = getLayout();
		if (layout != null && layout.getHeight() > getHeight()) {
			offset++;
			// Once past the text's end it restarts one view height below the top, so a 300-pixel
			// view resumes at -300.
			if (offset > layout.getHeight()) {
				offset = -getHeight();
			}
			scrollTo(0, offset);
		}
		postDelayed(this, STEP_DELAY);
	}
}
