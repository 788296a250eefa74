/*
 * Shows an exchange screen where the user turns a coin balance into one of three payouts chosen by
 * the "type" intent extra: "qb", "zfb" or "call". onCreate reads that extra and the logged-in
 * LoginBean from the application, binds the views, and sets the title, icon and rate hint for the
 * type. It then attaches one shared click listener to all six amount tiles and another to the
 * exchange button, each built with this activity, and selects the 20 tile. setAmountSelection
 * keeps coins and amount equal and redraws the selected tile; onResume and onReload both reread
 * the bean and redraw the balance.
 */
package com.evrafen.zlq.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrafen.zlq.R;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.task.callback.ReloadListener;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.model.LoginBean;

import java.text.DecimalFormat;

//兑换Activity
public class ExchangeActivityChild extends Activity implements ReloadListener {
	private ZlqApplication app;
	private TextView titleView;
	private TextView moneyView; // 余额
	private TextView hintView; // 兑换比例提示
	/**
	 * Holds the same number as coins after every setAmountSelection call, stored as a float.
	 */
	float amount;// 兑换总额

	/**
	 * Replaced in onCreate by the "type" extra, so it is null there if the launching intent has no
	 * such extra.
	 */
	String type = "";

	@Override
	public final void onReload() {
		loginBean = app.getLoginBean();
		// 显示余额
		moneyView.setText(loginBean.getChannel() + AppConstants.coinUnit);
	}

	// +++金额显示+++
	private ImageView check10, check20, check30, check50, check100, check500;// 对||错图标
	private TextView text10, text20, text30, text50, text100, text500;// 10 20
																	// 30
																	// 50 100
																	// 500
	private RelativeLayout layout10, layout20, layout30, layout50, layout100,
			layout500;// 布局
	private TextView amountLabelView; // 兑换金额/点数Label
	private TextView amountValueView; // 兑换金额/点数
	/**
	 * Starts at 2000 for onCreate's first assignment to amount. The following
	 * setAmountSelection(20) then overwrites it, giving 1000 for "qb" and 2000 for the other
	 * types.
	 */
	int coins = 2000;// 兑换点数 默认20块

	/**
	 * Built during field initialisation, before onCreate runs, with this activity passed in. One
	 * instance serves all six tiles, so it must tell them apart by the view it is given.
	 */
	private View.OnClickListener itemClickListener = new ExchangeChildAmountClickListener(
			this);
	// ---金额显示---
	// +++兑换+++
	private Button exchangeButton;// 立即兑换
	// ---兑换---
	private LoginBean loginBean;
	/**
	 * Two-decimal balance text built once in onCreate. For example, a channel value of "1234.5"
	 * becomes "1234.50".
	 */
	String formattedMoney;// 格式化金额

	/**
	 * yuan is the tile's label (10, 20, 30, 50, 100, 500), not a coin count. Other values
	 * change nothing. For "qb" the tiles map to 5, 10, 15, 20, 30 and 50 Q币 at 100 coins each, so
	 * tile 50 gives 20个 and coins = 2000. Otherwise coins = label × 100, so tile 50 gives 5000.
	 */
	public final void setAmountSelection(int yuan) {
		// Each case sets the amount text, coins and amount, then shows only that tile's check
		// icon. The chosen tile gets the darker #cdcdcd background and text with ARGB alpha f5;
		// every other tile gets #ececec and alpha 66, so its text is fainter. For example, with
		// "qb" and tile 30 the screen shows "15个" and coins is 1500. Because each case resets all
		// six tiles, the previous choice never stays highlighted.
		switch (yuan) {
		case 20:
			if (type.equals("qb")) {
				amountValueView.setText("10个");
				coins = 1000;
			} else {
				amountValueView.setText("20元");
				coins = 2000;
			}
			amount = coins;
			check20.setVisibility(View.VISIBLE);

			check10.setVisibility(View.GONE);
			check30.setVisibility(View.GONE);
			check50.setVisibility(View.GONE);
			check100.setVisibility(View.GONE);
			check500.setVisibility(View.GONE);
			// 文字选中与未选中颜色设置
			layout10.setBackgroundColor(Color.parseColor("#ececec"));
			layout20.setBackgroundColor(Color.parseColor("#cdcdcd"));
			layout30.setBackgroundColor(Color.parseColor("#ececec"));
			layout50.setBackgroundColor(Color.parseColor("#ececec"));
			layout100.setBackgroundColor(Color.parseColor("#ececec"));
			layout500.setBackgroundColor(Color.parseColor("#ececec"));
			text10.setTextColor(Color.parseColor("#662c2d33"));
			text20.setTextColor(Color.parseColor("#f52c2d33"));
			text30.setTextColor(Color.parseColor("#662c2d33"));
			text50.setTextColor(Color.parseColor("#662c2d33"));
			text100.setTextColor(Color.parseColor("#662c2d33"));
			text500.setTextColor(Color.parseColor("#662c2d33"));
			break;
		case 10:
			if (type.equals("qb")) {
				coins = 500;
				amountValueView.setText("5个");
			} else {
				coins = 1000;
				amountValueView.setText("10元");
			}
			amount = coins;

			check10.setVisibility(View.VISIBLE);

			check20.setVisibility(View.GONE);
			check30.setVisibility(View.GONE);
			check50.setVisibility(View.GONE);
			check100.setVisibility(View.GONE);
			check500.setVisibility(View.GONE);
			// 文字选中与未选中颜色设置
			layout10.setBackgroundColor(Color.parseColor("#cdcdcd"));
			layout20.setBackgroundColor(Color.parseColor("#ececec"));
			layout30.setBackgroundColor(Color.parseColor("#ececec"));
			layout50.setBackgroundColor(Color.parseColor("#ececec"));
			layout100.setBackgroundColor(Color.parseColor("#ececec"));
			layout500.setBackgroundColor(Color.parseColor("#ececec"));
			text10.setTextColor(Color.parseColor("#f52c2d33"));
			text20.setTextColor(Color.parseColor("#662c2d33"));
			text30.setTextColor(Color.parseColor("#662c2d33"));
			text50.setTextColor(Color.parseColor("#662c2d33"));
			text100.setTextColor(Color.parseColor("#662c2d33"));
			text500.setTextColor(Color.parseColor("#662c2d33"));
			break;
		case 30:
			if (type.equals("qb")) {
				amountValueView.setText("15个");
				coins = 1500;
			} else {
				amountValueView.setText("30元");
				coins = 3000;
			}
			amount = coins;
			check30.setVisibility(View.VISIBLE);

			check10.setVisibility(View.GONE);
			check20.setVisibility(View.GONE);
			check50.setVisibility(View.GONE);
			check100.setVisibility(View.GONE);
			check500.setVisibility(View.GONE);
			// 文字选中与未选中颜色设置
			layout10.setBackgroundColor(Color.parseColor("#ececec"));
			layout20.setBackgroundColor(Color.parseColor("#ececec"));
			layout30.setBackgroundColor(Color.parseColor("#cdcdcd"));
			layout50.setBackgroundColor(Color.parseColor("#ececec"));
			layout100.setBackgroundColor(Color.parseColor("#ececec"));
			layout500.setBackgroundColor(Color.parseColor("#ececec"));
			text10.setTextColor(Color.parseColor("#662c2d33"));
			text20.setTextColor(Color.parseColor("#662c2d33"));
			text30.setTextColor(Color.parseColor("#f52c2d33"));
			text50.setTextColor(Color.parseColor("#662c2d33"));
			text100.setTextColor(Color.parseColor("#662c2d33"));
			text500.setTextColor(Color.parseColor("#662c2d33"));
			break;
		case 50:
			if (type.equals("qb")) {
				amountValueView.setText("20个");
				coins = 2000;
			} else {
				amountValueView.setText("50元");
				coins = 5000;
			}
			amount = coins;
			check50.setVisibility(View.VISIBLE);

			check10.setVisibility(View.GONE);
			check30.setVisibility(View.GONE);
			check20.setVisibility(View.GONE);
			check100.setVisibility(View.GONE);
			check500.setVisibility(View.GONE);
			// 文字选中与未选中颜色设置
			layout10.setBackgroundColor(Color.parseColor("#ececec"));
			layout20.setBackgroundColor(Color.parseColor("#ececec"));
			layout30.setBackgroundColor(Color.parseColor("#ececec"));
			layout50.setBackgroundColor(Color.parseColor("#cdcdcd"));
			layout100.setBackgroundColor(Color.parseColor("#ececec"));
			layout500.setBackgroundColor(Color.parseColor("#ececec"));
			text10.setTextColor(Color.parseColor("#662c2d33"));
			text20.setTextColor(Color.parseColor("#662c2d33"));
			text30.setTextColor(Color.parseColor("#662c2d33"));
			text50.setTextColor(Color.parseColor("#f52c2d33"));
			text100.setTextColor(Color.parseColor("#662c2d33"));
			text500.setTextColor(Color.parseColor("#662c2d33"));
			break;
		case 100:
			if (type.equals("qb")) {
				amountValueView.setText("30个");
				coins = 3000;
			} else {
				amountValueView.setText("100元");
				coins = 10000;
			}
			amount = coins;
			check100.setVisibility(View.VISIBLE);
			check10.setVisibility(View.GONE);
			check30.setVisibility(View.GONE);
			check50.setVisibility(View.GONE);
			check20.setVisibility(View.GONE);
			check500.setVisibility(View.GONE);
			// 文字选中与未选中颜色设置
			layout10.setBackgroundColor(Color.parseColor("#ececec"));
			layout20.setBackgroundColor(Color.parseColor("#ececec"));
			layout30.setBackgroundColor(Color.parseColor("#ececec"));
			layout50.setBackgroundColor(Color.parseColor("#ececec"));
			layout100.setBackgroundColor(Color.parseColor("#cdcdcd"));
			layout500.setBackgroundColor(Color.parseColor("#ececec"));
			text10.setTextColor(Color.parseColor("#662c2d33"));
			text20.setTextColor(Color.parseColor("#662c2d33"));
			text30.setTextColor(Color.parseColor("#662c2d33"));
			text50.setTextColor(Color.parseColor("#662c2d33"));
			text100.setTextColor(Color.parseColor("#f52c2d33"));
			text500.setTextColor(Color.parseColor("#662c2d33"));
			break;
		case 500:
			if (type.equals("qb")) {
				amountValueView.setText("50个");
				coins = 5000;
			} else {
				amountValueView.setText("500元");
				coins = 50000;
			}
			amount = coins;
			check500.setVisibility(View.VISIBLE);
			check10.setVisibility(View.GONE);
			check30.setVisibility(View.GONE);
			check50.setVisibility(View.GONE);
			check100.setVisibility(View.GONE);
			check20.setVisibility(View.GONE);
			// 文字选中与未选中颜色设置
			layout10.setBackgroundColor(Color.parseColor("#ececec"));
			layout20.setBackgroundColor(Color.parseColor("#ececec"));
			layout30.setBackgroundColor(Color.parseColor("#ececec"));
			layout50.setBackgroundColor(Color.parseColor("#ececec"));
			layout100.setBackgroundColor(Color.parseColor("#ececec"));
			layout500.setBackgroundColor(Color.parseColor("#cdcdcd"));
			text10.setTextColor(Color.parseColor("#662c2d33"));
			text20.setTextColor(Color.parseColor("#662c2d33"));
			text30.setTextColor(Color.parseColor("#662c2d33"));
			text50.setTextColor(Color.parseColor("#662c2d33"));
			text100.setTextColor(Color.parseColor("#662c2d33"));
			text500.setTextColor(Color.parseColor("#f52c2d33"));
			break;
		}
	}

	/**
	 * finish() closes this screen and returns to the activity below it on the back stack.
	 */
	public void go_Back(View view) { // 返回到上一页
		finish();
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Must run before setContentView; Android throws if a window feature is requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The manifest's application class must be ZlqApplication, or this cast throws
		// ClassCastException.
		app = (ZlqApplication) getApplication();

		loginBean = app.getLoginBean();
		type = getIntent().getStringExtra("type");

		setContentView(R.layout.activity_exchange_child);
		// 头部标题显示
		ImageView imageView1 = (ImageView) findViewById(R.id.activity_dh_main_imageView1);
		titleView = (TextView) findViewById(R.id.activity_dh_main_textView1);
		moneyView = (TextView) findViewById(R.id.activity_dh_main_money);

		hintView = (TextView) findViewById(R.id.activity_dh_main_please);
		amountLabelView = (TextView) findViewById(R.id.activity_dh_main_monry_je);

		// If the type is none of the three handled values, the title, icon and hint keep whatever
		// the layout defines. Only "qb" changes the amount label.
		if (type.equals("qb")) {
			titleView.setText("兑换Q币");
			imageView1.setImageResource(R.drawable.erjiqq);
			hintView.setText("1个=100金币");
			amountLabelView.setText("兑换Q币个数选择：");
		} else if (type.equals("zfb")) {
			imageView1.setImageResource(R.drawable.erjizhifubao);
			titleView.setText("兑换支付宝");
			hintView.setText("1元=100金币");
		} else if (type.equals("call")) {
			imageView1.setImageResource(R.drawable.erjihuafei);
			titleView.setText("兑换话费");
			hintView.setText("1元=100金币");
		}

		// Must be bound before setAmountSelection runs at the end of onCreate, because every case
		// writes to it.
		amountValueView = (TextView) findViewById(R.id.activity_dh_main_je_right);

		layout10 = (RelativeLayout) findViewById(R.id.activity_dh_main_10);
		layout20 = (RelativeLayout) findViewById(R.id.activity_dh_main_20);
		layout30 = (RelativeLayout) findViewById(R.id.activity_dh_main_30);
		layout50 = (RelativeLayout) findViewById(R.id.activity_dh_main_50);
		layout100 = (RelativeLayout) findViewById(R.id.activity_dh_main_100);
		layout500 = (RelativeLayout) findViewById(R.id.activity_dh_main_500);

		// All six tiles share one listener instance, which receives the clicked view.
		layout10.setOnClickListener(itemClickListener);
		layout20.setOnClickListener(itemClickListener);
		layout30.setOnClickListener(itemClickListener);
		layout50.setOnClickListener(itemClickListener);
		layout100.setOnClickListener(itemClickListener);
		layout500.setOnClickListener(itemClickListener);

		check10 = (ImageView) findViewById(R.id.activity_dh_main_image_10);
		check20 = (ImageView) findViewById(R.id.activity_dh_main_image_20);
		check30 = (ImageView) findViewById(R.id.activity_dh_main_image_30);
		check50 = (ImageView) findViewById(R.id.activity_dh_main_image_50);
		check100 = (ImageView) findViewById(R.id.activity_dh_main_image_100);
		check500 = (ImageView) findViewById(R.id.activity_dh_main_image_500);

		text10 = (TextView) findViewById(R.id.activity_dh_main_text_10);
		text20 = (TextView) findViewById(R.id.activity_dh_main_text_20);
		text30 = (TextView) findViewById(R.id.activity_dh_main_text_30);
		text50 = (TextView) findViewById(R.id.activity_dh_main_text_50);
		text100 = (TextView) findViewById(R.id.activity_dh_main_text_100);
		text500 = (TextView) findViewById(R.id.activity_dh_main_text_500);
		// Q币个数
		if (type.equals("qb")) {

			// These labels use the same Q币 counts that setAmountSelection writes for "qb", so the
			// tile text matches the selected amount text.
			text10.setText("5 个");
			text20.setText("10 个");
			text30.setText("15 个");
			text50.setText("20 个");
			text100.setText("30 个");
			text500.setText("50 个");
		}

		exchangeButton = (Button) findViewById(R.id.activity_dh_main_btn);

		// getChannel() must return a numeric string; otherwise parseFloat throws
		// NumberFormatException and onCreate fails. For example, 0.5 formats as "0.50" because of
		// the "##0.00" pattern.
		float f = Float.parseFloat(loginBean.getChannel());
		formattedMoney = new DecimalFormat("##0.00").format(f);

		// 显示余额
		moneyView.setText(formattedMoney + AppConstants.coinUnit);
		// Seeds amount from the default coins value; setAmountSelection below overwrites both
		// fields.
		amount = coins;

		// 显示兑换提示对话框点击监听事件
		exchangeButton
				.setOnClickListener(new ExchangeChildDialogClickListener(this));
		// Runs last because it touches all six tiles, check icons, texts and amountValueView.
		// Calling it before they are bound would throw NullPointerException.
		setAmountSelection(20);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从新获取登录后信息
		loginBean = app.getLoginBean();

		// 显示余额
		moneyView.setText(loginBean.getChannel() + AppConstants.coinUnit);
	}

}
