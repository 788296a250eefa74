/*
 * Runs the exchange screen: onCreate sizes three header bands from the screen height, looks up the
 * views, shows the formatted balance from the application's LoginBean, then selects the 20 tile
 * and the "call" pay type. All six amount tiles share one click listener. selectAmount keeps
 * amount, amountValue, the amount label and the tile highlights in step. check_Call and check_Zfb
 * switch payType and the charge label, and the exchange button gets its own listener, which is
 * handed this activity. onResume and onReload both re-read the LoginBean from the application and
 * refresh the balance and hint texts.
 */
package com.evrafen.zlq.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrafen.zlq.R;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.task.callback.ReloadListener;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.dialog.CueDialog;
import com.evrafen.zlq.model.LoginBean;
import com.evrafen.zlq.util.PrefsUtil;

import java.text.DecimalFormat;

public class ExchangeActivityNew extends Activity   implements ReloadListener {
	private TextView moneyText, pleaseText, chargeLabelText;
	private RelativeLayout callLayout, zfbLayout;
	private ImageView callCheckImage, zfbCheckImage;	
	private TextView amountText;
	private RelativeLayout amount10Layout,amount20Layout,amount30Layout,amount50Layout,amount100Layout,amount500Layout;
	private Button exchangeButton;

	private int screenWidth, screenHeight;
	// layout
	private LinearLayout  userInfoLayout,tipLayout,liaLayout;

	/**
	 * payType holds "call" or "zfb"; check_Call, check_Zfb and onCreate write it, each time
	 * together with the two check images and chargeLabelText so they stay consistent.
	 */
	String payType = "call";
	/**
	 * amount is the selected tile value and starts at 20; amountValue is the same number as a
	 * float, copied from amount by selectAmount and by onCreate.
	 */
	int amount = 20;
	float amountValue;
	/**
	 * Holds the two-decimal balance text built in onCreate; onResume and onReload set moneyText
	 * directly and do not update this field.
	 */
	String formattedMoney;

	private LoginBean loginBean;
	private ZlqApplication app;

	// refresh balance and hint from the reloaded login data
	@Override
	public final void onReload() {
		// Same refresh as onResume: the hint shows getRegisterTime() and the balance shows
		// getChannel() as returned, without the two-decimal format that onCreate applies.
		loginBean = app.getLoginBean();
		pleaseText.setText(loginBean.getRegisterTime());
		moneyText.setText(loginBean.getChannel() + AppConstants.coinUnit);
	}

	/**
	 * yuan is the tile's amount. Only 10, 20, 30, 50, 100 and 500 change
	 * anything; any other value leaves amount, amountValue and every tile as they were. Each case
	 * rewrites all six tiles, so exactly one ends up marked whatever was selected before. Call
	 * only after onCreate has looked up the tiles, texts and images, or the fields are still null.
	 */
	public final void selectAmount(int yuan) {
		switch (yuan) {
		case 10:
			amount = 10;
			amountValue = amount;
			amountText.setText("10元");
			image10.setVisibility(View.VISIBLE);
			// The selected tile gets background #cdcdcd and the other five get #ececec. The label
			// colours share RGB 2c2d33 and differ only in alpha, f5 for the selected label and 66
			// for the rest, because Color.parseColor reads eight hex digits as AARRGGBB.
			amount10Layout.setBackgroundColor(Color.parseColor("#cdcdcd"));
			amount20Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount30Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount50Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount100Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount500Layout.setBackgroundColor(Color.parseColor("#ececec"));
			
			text10.setTextColor(Color.parseColor("#f52c2d33"));
			text20.setTextColor(Color.parseColor("#662c2d33"));
			text30.setTextColor(Color.parseColor("#662c2d33"));
			text50.setTextColor(Color.parseColor("#662c2d33"));
			text100.setTextColor(Color.parseColor("#662c2d33"));
			text500.setTextColor(Color.parseColor("#662c2d33"));
			
			image20.setVisibility(View.GONE);
			image30.setVisibility(View.GONE);
			image50.setVisibility(View.GONE);
			image100.setVisibility(View.GONE);
			image500.setVisibility(View.GONE);
			break;
		case 20:
			amount = 20;
			amountValue = amount;
			amountText.setText("20元");
			amount10Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount20Layout.setBackgroundColor(Color.parseColor("#cdcdcd"));
			amount30Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount50Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount100Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount500Layout.setBackgroundColor(Color.parseColor("#ececec"));
			
			text10.setTextColor(Color.parseColor("#662c2d33"));
			text20.setTextColor(Color.parseColor("#f52c2d33"));
			text30.setTextColor(Color.parseColor("#662c2d33"));
			text50.setTextColor(Color.parseColor("#662c2d33"));
			text100.setTextColor(Color.parseColor("#662c2d33"));
			text500.setTextColor(Color.parseColor("#662c2d33"));
			
			image20.setVisibility(View.VISIBLE);
			image10.setVisibility(View.GONE);
			image30.setVisibility(View.GONE);
			image50.setVisibility(View.GONE);
			image100.setVisibility(View.GONE);
			image500.setVisibility(View.GONE);
			break;
		case 30:
			amount = 30;
			amountValue = amount;
			amountText.setText("30元");
			amount10Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount20Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount30Layout.setBackgroundColor(Color.parseColor("#cdcdcd"));
			amount50Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount100Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount500Layout.setBackgroundColor(Color.parseColor("#ececec"));
			
			text10.setTextColor(Color.parseColor("#662c2d33"));
			text20.setTextColor(Color.parseColor("#662c2d33"));
			text30.setTextColor(Color.parseColor("#f52c2d33"));
			text50.setTextColor(Color.parseColor("#662c2d33"));
			text100.setTextColor(Color.parseColor("#662c2d33"));
			text500.setTextColor(Color.parseColor("#662c2d33"));
			
			image30.setVisibility(View.VISIBLE);
			image10.setVisibility(View.GONE);
			image20.setVisibility(View.GONE);
			image50.setVisibility(View.GONE);
			image100.setVisibility(View.GONE);
			image500.setVisibility(View.GONE);
			break;
		case 50:
			amount = 50;
			amountValue = amount;
			amountText.setText("50元");
			amount10Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount20Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount30Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount50Layout.setBackgroundColor(Color.parseColor("#cdcdcd"));
			amount100Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount500Layout.setBackgroundColor(Color.parseColor("#ececec"));
			
			text10.setTextColor(Color.parseColor("#662c2d33"));
			text20.setTextColor(Color.parseColor("#662c2d33"));
			text30.setTextColor(Color.parseColor("#662c2d33"));
			text50.setTextColor(Color.parseColor("#f52c2d33"));
			text100.setTextColor(Color.parseColor("#662c2d33"));
			text500.setTextColor(Color.parseColor("#662c2d33"));
			
			image50.setVisibility(View.VISIBLE);
			image10.setVisibility(View.GONE);
			image20.setVisibility(View.GONE);
			image30.setVisibility(View.GONE);
			image100.setVisibility(View.GONE);
			image500.setVisibility(View.GONE);
			break;
		case 100:
			amount = 100;
			amountValue = amount;
			amountText.setText("100元");
			amount10Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount20Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount30Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount50Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount100Layout.setBackgroundColor(Color.parseColor("#cdcdcd"));
			amount500Layout.setBackgroundColor(Color.parseColor("#ececec"));
			
			text10.setTextColor(Color.parseColor("#662c2d33"));
			text20.setTextColor(Color.parseColor("#662c2d33"));
			text30.setTextColor(Color.parseColor("#662c2d33"));
			text50.setTextColor(Color.parseColor("#662c2d33"));
			text100.setTextColor(Color.parseColor("#f52c2d33"));
			text500.setTextColor(Color.parseColor("#662c2d33"));
			
			image100.setVisibility(View.VISIBLE);
			image10.setVisibility(View.GONE);
			image20.setVisibility(View.GONE);
			image30.setVisibility(View.GONE);
			image50.setVisibility(View.GONE);
			image500.setVisibility(View.GONE);
			break;
		case 500:
			amount = 500;
			amountValue = amount;
			amountText.setText("500元");
			amount10Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount20Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount30Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount50Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount100Layout.setBackgroundColor(Color.parseColor("#ececec"));
			amount500Layout.setBackgroundColor(Color.parseColor("#cdcdcd"));
			
			text10.setTextColor(Color.parseColor("#662c2d33"));
			text20.setTextColor(Color.parseColor("#662c2d33"));
			text30.setTextColor(Color.parseColor("#662c2d33"));
			text50.setTextColor(Color.parseColor("#662c2d33"));
			text100.setTextColor(Color.parseColor("#662c2d33"));
			text500.setTextColor(Color.parseColor("#f52c2d33"));
			
			image500.setVisibility(View.VISIBLE);
			image10.setVisibility(View.GONE);
			image20.setVisibility(View.GONE);
			image30.setVisibility(View.GONE);
			image100.setVisibility(View.GONE);
			image50.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	/**
	 * Created as a field initializer, so it exists before onCreate runs and is handed this
	 * activity; onCreate attaches this one instance to all six amount tiles, so every tile click
	 * reaches the same object.
	 */
	private View.OnClickListener clickListener = new ExchangeNewAmountClickListener(
			this);

	// 支付宝和话费的方法。
	public void check_Call(View view) {
		callCheckImage.setVisibility(View.VISIBLE);
		zfbCheckImage.setVisibility(View.GONE);
		payType = "call";
		chargeLabelText.setText("话费");
	}

	public void check_Zfb(View view) {
		zfbCheckImage.setVisibility(View.VISIBLE);
		callCheckImage.setVisibility(View.GONE);
		payType = "zfb";
		chargeLabelText.setText("支付宝");
	}

	public void go_Back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView below; Android throws
		// AndroidRuntimeException if a feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		app = (ZlqApplication) getApplication();
		
		// The bean is read first because the texts, the balance parse and the guide check below
		// all use it; a null bean would fail at its first getter.
		loginBean = app.getLoginBean();
		setContentView(R.layout.activity_dh_main);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		float density = dm.density;
        
		// Band heights are fixed fractions of the screen height. On a 1920 px tall screen they
		// come to 331.2, 108 and 223.2 px, which the int casts below truncate to 331, 108 and 223.
		float height_left_title = screenHeight * 0.1725F;
		float height_tishi = screenHeight * 0.05625F;
		float height_tab = screenHeight * 0.11625F;
		

	
		exchangeGoLightText = (TextView) findViewById(R.id.exchange_golight);
		exchangeGoLightText.setText(loginBean.getLastLoginTime());
		logoImage = (ImageView) findViewById(R.id.main_say_logo);
		// The logo's background must be an AnimationDrawable, otherwise this cast throws
		// ClassCastException; start() then runs its frame animation.
		logoAnimation = (AnimationDrawable) logoImage.getBackground();
		logoAnimation.start();
		
		chargeLabelText = (TextView) findViewById(R.id.activity_dh_main_right);
		userInfoLayout = (LinearLayout) findViewById(R.id.activity_dh_main_linerlayout_user);
		userInfoLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) height_left_title));
		tipLayout = (LinearLayout) findViewById(R.id.activity_dh_main_linerlayout_tishi);
		tipLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) height_tishi));
		liaLayout = (LinearLayout) findViewById(R.id.activity_dh_main_linerlayout_lia);
		liaLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) height_tab));
	
		moneyText = (TextView) findViewById(R.id.activity_dh_main_money);
		pleaseText = (TextView) findViewById(R.id.activity_dh_main_please);

		callLayout = (RelativeLayout) findViewById(R.id.activity_dh_main_call);
		zfbLayout = (RelativeLayout) findViewById(R.id.activity_dh_main_zfb);
		callCheckImage = (ImageView) findViewById(R.id.activity_call_check);
		zfbCheckImage = (ImageView) findViewById(R.id.activity_zfb_check);
		amountText = (TextView) findViewById(R.id.activity_dh_main_je_right);
		amount10Layout = (RelativeLayout) findViewById(R.id.activity_dh_main_10);
		amount20Layout = (RelativeLayout) findViewById(R.id.activity_dh_main_20);
		amount30Layout = (RelativeLayout) findViewById(R.id.activity_dh_main_30);
		amount50Layout = (RelativeLayout) findViewById(R.id.activity_dh_main_50);
		amount100Layout = (RelativeLayout) findViewById(R.id.activity_dh_main_100);
		amount500Layout = (RelativeLayout) findViewById(R.id.activity_dh_main_500);
		amount10Layout.setOnClickListener(clickListener);
		amount20Layout.setOnClickListener(clickListener);
		amount30Layout.setOnClickListener(clickListener);
		amount50Layout.setOnClickListener(clickListener);
		amount100Layout.setOnClickListener(clickListener);
		amount500Layout.setOnClickListener(clickListener);
		
		// The check images and labels must be looked up before selectAmount is called below,
		// because every case of it touches all six of each.
		image10 = (ImageView) findViewById(R.id.activity_dh_main_image_10);
		image20 = (ImageView) findViewById(R.id.activity_dh_main_image_20);
		image30 = (ImageView) findViewById(R.id.activity_dh_main_image_30);
		image50 = (ImageView) findViewById(R.id.activity_dh_main_image_50);
		image100 = (ImageView) findViewById(R.id.activity_dh_main_image_100);
		image500 = (ImageView) findViewById(R.id.activity_dh_main_image_500);
		
		text10 = (TextView) findViewById(R.id.activity_dh_main_text_10);
		text20 = (TextView) findViewById(R.id.activity_dh_main_text_20);
		text30 = (TextView) findViewById(R.id.activity_dh_main_text_30);
		text50 = (TextView) findViewById(R.id.activity_dh_main_text_50);
		text100 = (TextView) findViewById(R.id.activity_dh_main_text_100);
		text500 = (TextView) findViewById(R.id.activity_dh_main_text_500);

		exchangeButton = (Button) findViewById(R.id.activity_dh_main_btn);

		// 获取全局数据
		float money = Float.parseFloat(loginBean.getChannel());
		// The ##0.00 pattern gives at least one integer digit, exactly two decimals and no
		// grouping, so 0.5 shows as 0.50 and 1234.5 as 1234.50.
		formattedMoney = new DecimalFormat("##0.00").format(money);
		moneyText.setText(formattedMoney + AppConstants.coinUnit);

		amountValue = amount; // 默认20元

		exchangeButton.setOnClickListener(new ExchangeNewDialogClickListener(this));
		pleaseText.setText(loginBean.getRegisterTime());

		// With amount still 20, this highlights the 20 tile and sets the amount label;
		// selectAmount also reassigns amountValue, repeating the assignment above.
		selectAmount(amount);
		// These four steps leave the same state check_Call would, which makes "call" the default
		// pay type.
		chargeLabelText.setText("话费");
		payType = "call";
		callCheckImage.setVisibility(View.VISIBLE);
		zfbCheckImage.setVisibility(View.GONE);
		String province =app.getLoginBean().getProvince();
		
		boolean guideShown=PrefsUtil.getBooleanPref(this,
				"noFirstTask", false);
		// The guide dialog shows at most once for this flag, because noFirstTask is written as
		// true before show(). InviteActivity checks and sets the same key under the same
		// condition, so whichever screen shows the guide first suppresses it in the other.
		if(province.equals("false")&&!guideShown){
			PrefsUtil.setBooleanPref(this, "noFirstTask", true);
			  CueDialog d=new CueDialog(this, "noFirstTask",dm,"tiao");
	    	d.show();
		}
	}
    /**
     * These fields are declared after onCreate but assigned in it, so they stay null until
     * onCreate has run; selectAmount depends on all of them.
     */
    private TextView text10,text20,text30,text50,text100,text500;
	private ImageView  image10,image20,image30,image50,image100,image500;
    private TextView exchangeGoLightText;
    private ImageView logoImage;
    private AnimationDrawable logoAnimation;
	@Override
	protected void onResume() {
		// Runs after onCreate and again each time the screen returns to the foreground. It
		// re-reads the bean so the balance and hint pick up changes made elsewhere, and like
		// onReload it shows the raw getChannel() text.
		super.onResume();
		loginBean = app.getLoginBean();
		pleaseText.setText(loginBean.getRegisterTime());
		moneyText.setText(loginBean.getChannel() + AppConstants.coinUnit);
	}

}
