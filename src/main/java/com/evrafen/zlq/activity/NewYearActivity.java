/*
 * Event screen driven by the login bean's points value: "0" and "2" set both titles to ended or
 * not started, and only "1" lets the invite and red-packet buttons open InviteActivity or
 * RedActivity.
 */
package com.evrafen.zlq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evrafen.zlq.R;
import com.evrafen.zlq.application.ZlqApplication;

/**
 * 新年活动
 * 
 */
public class NewYearActivity extends Activity {
	// 数据 应用
	private ZlqApplication app;

	// 控件 标题
	private TextView titleText;
	// 控件 标题
	private TextView subtitleText;
	// 数据 活动状态
	private String activityStatus;
	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void go_Back(View view){
		finish();
	}
	/**
	 * 邀请
	 * 
	 * @param view
	 */
	public void go_Inviting(View view){
		if(activityStatus.equals("1")){
			Intent inviteIntent = new Intent(this,InviteActivity.class);
			startActivity(inviteIntent);			
		}
	}
	/**
	 * 红包
	 * @param view
	 */
	public void go_Red(View view){
		if(activityStatus.equals("1")){
			Intent intent = new Intent(this,RedActivity.class);
			startActivity(intent);			
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (ZlqApplication) getApplication();
		// Called after super.onCreate but before setContentView, which the window feature
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 		// 去除默认标题栏
		setContentView(R.layout.activity_new_year);
		titleText = (TextView)findViewById(R.id.activity_new_year_Title);
		subtitleText = (TextView)findViewById(R.id.activity_new_year_Title2);
		// Read once here; go_Inviting and go_Red call equals on it, so it must be non-null.
		activityStatus = app.getLoginBean().getPoints();
		if(activityStatus.equals("0")){
			titleText.setText("活动已结束");
			subtitleText.setText("活动已结束");
		}else if(activityStatus.equals("2")){
			titleText.setText("活动未开始");
			subtitleText.setText("活动未开始");
		}
	}
	
}
