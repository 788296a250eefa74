/*
 * Acts as a no-network screen that leaves once AccountChecker reports a connection, either on
 * resume or when go_Refersh is invoked. where_from is read once in onCreate from the launching
 * intent and decides whether leaving opens LoginActivity ("login") or only finishes ("main");
 * go_Setting opens the system settings.
 */
package com.evrafen.zlq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.evrafen.zlq.R;
import com.evrafen.zlq.api.net.AccountChecker;

public class IntentActivity extends Activity {

	private String where_from;
	private boolean networkConnected;

	/**
	 * Manual retry with the same checks as onResume; while still offline neither branch acts, so
	 * the screen stays.
	 */
	public void go_Refersh(View view) {
		Log.d("intent", "where_from------" + where_from);
		if (where_from.equals("login")) {

			networkConnected = AccountChecker.isNetworkConnected(this);

			if (networkConnected) {
				startActivity(new Intent(this, LoginActivity.class));
				finish();
			}
		}
		if (where_from.equals("main")) {
			networkConnected = AccountChecker.isNetworkConnected(this);
			if (networkConnected) {
				finish();
			}
		}
	}

	public void go_Setting(View view) {
		// 跳转到系统设置界面
		startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature runs even before super.onCreate here, which still meets the rule
		// that it must precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏

		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		where_from = intent.getStringExtra("where_from");
		setContentView(R.layout.activity_intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("intent", "where_from------" + where_from);
		// Rechecked on every resume, so returning from system settings leaves once AccountChecker
		// reports a connection. "login" opens LoginActivity and "main" only closes this screen.
		if (where_from.equals("login")) {

			networkConnected = AccountChecker.isNetworkConnected(this);

			if (networkConnected) {
				startActivity(new Intent(this, LoginActivity.class));
				finish();
			}
		}
		if (where_from.equals("main")) {
			networkConnected = AccountChecker.isNetworkConnected(this);
			if (networkConnected) {
				finish();
			}
		}
	}
}
