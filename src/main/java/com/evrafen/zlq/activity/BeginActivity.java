/*
 * Hosts the task tabs fragment in begin_content_frame and, whenever the screen resumes without a
 * network connection, hands off to IntentActivity and closes itself.
 */
package com.evrafen.zlq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.evrafen.zlq.R;
import com.evrafen.zlq.api.net.AccountChecker;
import com.evrafen.zlq.task.ui.TaskTabsFragment;

public class BeginActivity extends FragmentActivity {

	public static final String TAG = BeginActivity.class.getSimpleName();

	private boolean networkConnected;
	
	public void go_Back(View view) {
		finish();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This runs before super.onCreate and setContentView, so the title bar is dropped before
		// any content is attached.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_begin);

		FragmentManager fm = getSupportFragmentManager();

		//任务碎片
		Fragment fragment = fm.findFragmentByTag(TaskTabsFragment.class
				.getSimpleName());
		// Not in the manager
		if (fragment == null) {
			// If reflection fails, the exception is only printed and fragment stays null, so the
			// transaction below is skipped and the frame stays empty.
			try {
				fragment = TaskTabsFragment.class.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		if (fragment != null) {
			// 链接碎片
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.replace(R.id.begin_content_frame, fragment);
			transaction.commit();/**提交事务*/
		}
	}

	/**
	 * 如果用户没有登录就跳转到登录页面
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, not just the first start, so a screen that returns without
		// connectivity is redirected; the extra where_from=main marks the origin for
		// IntentActivity.
		networkConnected = AccountChecker.isNetworkConnected(this);
		if (!networkConnected) {
			Intent intent = new Intent(BeginActivity.this,
					IntentActivity.class);
			intent.putExtra("where_from", "main");
			startActivity(intent);
			finish();
		}

	}
}
