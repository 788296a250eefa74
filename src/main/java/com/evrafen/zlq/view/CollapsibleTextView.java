/*
 * Wraps one TextView that shows at most three lines, ending in an ellipsis, until the view is
 * tapped, then shows every line. Each later tap toggles between the two states. setDesc resets to
 * the folded state whenever new text is set.
 */
package com.evrafen.zlq.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可折叠的文字：长文字只显示前几行，点击展开，再点击收起
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

	private static final int FOLDED_LINES = 3;

	private TextView descText;

	private boolean unfolded;

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		descText = new TextView(context);
		descText.setEllipsize(TextUtils.TruncateAt.END);
		addView(descText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The listener is on the whole layout, so a tap anywhere in it toggles, not only a tap on
		// the text.
		setOnClickListener(this);
	}

	/**
	 * 设置文字，先以折叠状态显示
	 */
	public final void setDesc(CharSequence desc, TextView.BufferType bufferType) {
		unfolded = false;
		descText.setMaxLines(FOLDED_LINES);
		descText.setText(desc, bufferType);
	}

	@Override
	public void onClick(View v) {
		unfolded = !unfolded;
		// Integer.MAX_VALUE lifts the line limit. Text of three lines or fewer looks the same in
		// both states.
		descText.setMaxLines(unfolded ? Integer.MAX_VALUE : FOLDED_LINES);
	}
}
