/*
 * Runs a lottery wheel screen. onCreate fills text from the LoginBean, starts a 500 ms Timer
 * driving TickTask, and attaches click and long-click listeners to the pointer image; spinToPrize
 * rotates that pointer to the slice for a given result. onResume shows or hides the draw-chance
 * text from config, and onDestroy cancels the Timer so ticks stop once the screen is gone. Each
 * creation also sets the drawlotterytask preference to true.
 */
package com.evrafen.zlq.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrafen.zlq.R;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.model.LoginBean;
import com.evrafen.zlq.util.PrefsUtil;
import com.evrafen.zlq.view.VerticalScrollTextView;

import java.util.Timer;

/**
 * 抽奖界面
 */
public class CrazyActivity extends Activity {

	public static final String TAG = CrazyActivity.class.getSimpleName();
	ImageView light;
	ImageView point;
	//我的抽奖机会
	TextView wheelText;
	TextView titleText;
	private VerticalScrollTextView messageView;
	boolean lightVisible = true;
	//指针停止的时候的角度
	int currentDegree = 0;
	private ZlqApplication app;
	private String introText;
	private String ruleText;
	LoginBean config;
	LinearLayout contentLayout;
	//灯光闪烁的定时器，界面销毁时取消
	private Timer timer;

	public void go_Back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PrefsUtil.setBooleanPref(CrazyActivity.this, "drawlotterytask", true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (ZlqApplication) getApplication();
		config = app.getLoginBean();
		introText = config.getRealName();
		ruleText = config.getIdCard();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crazy);
		messageView = (VerticalScrollTextView) findViewById(R.id.activity_crazy_message);
		titleText = (TextView) findViewById(R.id.activity_crazy_title);
		
		contentLayout = (LinearLayout) findViewById(R.id.activity_crazy_linear);
		String text = config.getOccupation();
		messageView.setText(text);
		wheelText = (TextView) findViewById(R.id.activity_crazy_wheel);
		light = (ImageView) findViewById(R.id.light);
		point = (ImageView) findViewById(R.id.point);
		timer = new Timer();
		// A delay of 0 fires the first tick at once; the task runs on the Timer's own thread, not
		// the UI thread.
		timer.schedule(new TickTask(this), 0, 500);
		
		point.setOnLongClickListener(new LongClickDrawListener(this));
		point.setOnClickListener(new DrawClickListener(this));
	}
	
	/**
	 * 根据配置显示或隐藏抽奖机会提示
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Only the exact string "1" shows the text; any other value hides it with INVISIBLE, which
		// keeps its layout space.
		if(config.getBankCard().equals("1"))
		{
			wheelText.setVisibility(View.VISIBLE);
		}
		else {
			wheelText.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}
	/**
	 * These are the centres of eight 45° slices: slice k sits at 22.5+45k degrees, so index 0 is
	 * 22.5° and index 7 is 337.5°.
	 */
	private float[] sliceAngles = {22.5f,67.5f,112.5f,157.5f,202.5f,247.5f,292.5f,337.5f};//每个奖项在转盘上对应的角度
	String[] prizes = {"1Q币","1金币","谢谢参与","QQ会员(1个月)","3000金币","100金币","50金币","10金币"};//奖项
	private int[] turns = {11,12,13,14};//转的圈数
	Handler	handler = new BlinkHandler(this);
	private Animation.AnimationListener animationListener = new   WheelAnimationListener(this);
	/**
	 * 通过奖励所在的奖项选择转盘位置
	 * @param lotteryResult
	 */
	public final void spinToPrize(int lotteryResult)
	{
		int index = 0;
		// Results 6 and 7 both map to index 3; result 2 and any value outside the cases leave
		// index at 0, which is 22.5°.
		switch(lotteryResult)
		{
			case 0:
				index = 2;
				break;
			case 1:
				index = 1;
				break;
			case 3:
				index = 7;
				break;
			case 4:
				index = 6;
				break;
			case 5:
				index = 5;
				break;
			case 6:
				index = 3;
				break;
			case 7:
				index = 3;
				break;
		}
		// Math.random() returns a value in [0,1), so the product stays below 4 and the cast always
		// gives a valid index into turns.
		int turnsIndex = (int) (Math.random() * 4);//从0-3中随机选择转的圈数
		int turnCircle = turns[turnsIndex];
		float turnAngle = sliceAngles[index];//选择圈中的哪一个角度
		// Example: lotteryResult=4 gives index 6 (292.5°). With 12 turns,
		// degree = 12*360+292.5 = 4612.5.
		float degree = turnCircle * 360 + turnAngle;//指向的绝对的度数
		Animation am = new RotateAnimation(0.0f,0+degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// currentDegree adds up across spins while the RotateAnimation always starts at 0, so the
		// stored value can exceed the visible angle by whole turns.
		currentDegree +=degree;//currentDegree为转盘停止的角度
		
		Log.d("startdegree", currentDegree+"  ");
		// Every slice angle is under 360, so turnAngle/360 casts to 0 and time equals
		// turnCircle*500; 12 turns give 6000 ms.
		long time = ((int) (turnAngle / 360) + turnCircle)*500;//表示转一圈需要1/2秒
		am.setDuration(time);
		// setFillAfter keeps the pointer at its final angle after the animation ends instead of
		// snapping back to 0.
		am.setFillAfter(true);
		am.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);//先加速，后慢慢停止
		am.setAnimationListener(animationListener);
		point.startAnimation(am);
	}

}
