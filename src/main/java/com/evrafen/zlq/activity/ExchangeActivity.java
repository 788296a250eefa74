/*
 * Shows the user's coin balance and offers three redemption choices, each opening
 * ExchangeActivityChild with a "type" extra of "call", "qb" or "zfb". Every value comes from the
 * login bean held by the application. onCreate formats the balance to two decimals. onReload and
 * onResume refresh it from a freshly fetched bean, showing the stored string as is. A one-time
 * guide dialog may appear on first entry.
 */
package com.evrafen.zlq.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrafen.zlq.R;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.task.callback.ReloadListener;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.dialog.CueDialog;
import com.evrafen.zlq.model.LoginBean;
import com.evrafen.zlq.util.PrefsUtil;

import java.text.DecimalFormat;

public class ExchangeActivity extends Activity implements ReloadListener {

	private ImageView sayLogo;// logo图片
	private AnimationDrawable logoAnimation;
	private TextView moneyText;
	private TextView goLightText;
	private TextView pleaseText;
	private LoginBean userInfo;
	private String moneyFormatted;
	private ZlqApplication app;

	@Override
	public final void onReload() {
		userInfo = app.getLoginBean();

		pleaseText.setText(userInfo.getRegisterTime());
		moneyText.setText(userInfo.getChannel() + AppConstants.coinUnit);
	}

	/**
	 * 返回键
	 */
	public void go_Back(View v) {
		finish();

	}

	/**
	 * 话费点击事件
	 */
	public void go_Call(View v) {
		Intent intent = new Intent(ExchangeActivity.this,
				ExchangeActivityChild.class);
		intent.putExtra("type", "call");
		startActivity(intent);
	}

	/**
	 * Q币d点击事件
	 */
	public void go_Qb(View v) {
		Intent intent = new Intent(ExchangeActivity.this,
				ExchangeActivityChild.class);
		intent.putExtra("type", "qb");
		startActivity(intent);
	}

	/**
	 * 支付宝点击事件
	 */
	public void go_Zfb(View v) {
		Intent intent = new Intent(ExchangeActivity.this,
				ExchangeActivityChild.class);
		intent.putExtra("type", "zfb");
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen metrics are read here only to size the CueDialog shown at the end of
		// onCreate.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 去标题的设置
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (ZlqApplication) this.getApplication();
		userInfo = app.getLoginBean();
		setContentView(R.layout.activity_exchange);
		goLightText = (TextView) findViewById(R.id.exchange_golight);
		goLightText.setText(userInfo.getLastLoginTime());
		// 进行闪烁的设置
		sayLogo = (ImageView) findViewById(R.id.main_say_logo);
		logoAnimation = (AnimationDrawable) sayLogo.getBackground();
		logoAnimation.start();

		// The balance string must parse as a float; "##0.00" turns 3.5 into "3.50" and 0 into
		// "0.00".
		float money = Float.parseFloat(userInfo.getChannel());
		DecimalFormat df = new DecimalFormat("##0.00");
		moneyFormatted = df.format(money);

		moneyText = (TextView) findViewById(R.id.activity_dh_main_money);
		moneyText.setText(moneyFormatted + AppConstants.coinUnit);

		pleaseText = (TextView) findViewById(R.id.activity_dh_main_please);

		pleaseText.setText(userInfo.getRegisterTime());

		// 第一次进入兑换页面的导航提示
		String mode = app.getLoginBean().getProvince();
		// The guide shows only when getProvince() is exactly "false" and the "noFirstTask" flag is
		// unset. The flag is saved before the dialog opens, so it never shows again.
		boolean guideShown = PrefsUtil.getBooleanPref(
				ExchangeActivity.this, "noFirstTask", false);
		if (mode.equals("false")&& !guideShown) {
			PrefsUtil.setBooleanPref(ExchangeActivity.this, "noFirstTask",true);
			CueDialog dialog = new CueDialog(this, "noFirstTask", dm, "tiao");
			dialog.show();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The bean is fetched again on resume because a child exchange screen may have replaced
		// it.
		userInfo = app.getLoginBean();
		
		pleaseText.setText(userInfo.getRegisterTime());	
		moneyText.setText(userInfo.getChannel() + AppConstants.coinUnit);
	}
}
