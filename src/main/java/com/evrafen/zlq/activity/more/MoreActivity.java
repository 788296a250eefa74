/*
 * Menu screen with a back row and five entries: settings, notifications, help, feedback and update
 * check. Every row uses this activity as its click listener, and onClick dispatches on the view
 * id, either opening another screen or running UpdateTask in the background. onCreate also fills
 * the version label from the package manager.
 */
package com.evrafen.zlq.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrafen.zlq.R;

public class MoreActivity extends Activity implements View.OnClickListener {

	private LinearLayout backLayout;

	private RelativeLayout settingLayout;

	private RelativeLayout notificationLayout;

	private RelativeLayout helpLayout;

	private RelativeLayout updateLayout;

	private RelativeLayout adviceLayout;

	private TextView versionText;

	/**
	 * Log tag, also used by UpdateTask.
	 */
	public static final String TAG = MoreActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more);
		this.backLayout = ((LinearLayout) findViewById(R.id.ll_back));
		this.backLayout.setOnClickListener(this);

		this.settingLayout = ((RelativeLayout) findViewById(R.id.rl_more_setting));
		this.settingLayout.setOnClickListener(this);

		this.notificationLayout = ((RelativeLayout) findViewById(R.id.rl_more_notification));
		this.notificationLayout.setOnClickListener(this);

		this.helpLayout = ((RelativeLayout) findViewById(R.id.rl_more_help));
		this.helpLayout.setOnClickListener(this);

		this.adviceLayout = ((RelativeLayout) findViewById(R.id.rl_more_advice));
		this.adviceLayout.setOnClickListener(this);

		this.updateLayout = ((RelativeLayout) findViewById(R.id.rl_more_update));
		this.updateLayout.setOnClickListener(this);

		this.versionText = (TextView) findViewById(R.id.tv_more_update);

		// The checked NameNotFoundException must be caught; if it is thrown, the label keeps
		// whatever the layout set.
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			// Concatenation turns the version name into a String, so a null name shows as the text
			// null.
			this.versionText.setText(""+info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.rl_more_setting:
			startActivity(new Intent(this, SettingAct.class));
			break;
		case R.id.rl_more_advice:
			startActivity(new Intent(this, AdviceAct.class));
			break;
		case R.id.rl_more_notification:
			startActivity(new Intent(this, InformAct.class));
			break;

		case R.id.rl_more_help:
			startActivity(new Intent(this, AppHelpAct.class));
			break;

		case R.id.rl_more_update:
			// This is the last case, so it needs no break; the task fetches the server version off
			// the UI thread and reports back on it.
			new UpdateTask(this).execute();

		}

	}
	
}
