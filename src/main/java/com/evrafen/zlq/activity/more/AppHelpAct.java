/*
 * Shows the static help screen from a layout and closes it when its back control is pressed.
 */
package com.evrafen.zlq.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.evrafen.zlq.R;

/**
 * 帮助页
 */
public class AppHelpAct extends Activity {

	public void go_Back(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, or the window rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_help);
	}
}
