/*
 * Red-packet screen driven by the login bean: rank plus coinUnit forms the title, a balance of "0"
 * swaps the button image to lastday, and points must be "1" before invite or claim do anything.
 * go_GetRed opens a RedPacketDialog and passes this activity, which implements RefreshListener.
 * onRefresh rereads the application's current login bean to update the title and image. onCreate
 * also sizes the invite button and scales the banner bitmap to the screen width.
 */
package com.evrafen.zlq.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrafen.zlq.R;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.dialog.RedPacketDialog;
import com.evrafen.zlq.model.LoginBean;
import com.evrafen.zlq.task.callback.RefreshListener;

/**
 * 红包活动
 * 
 */
public class RedActivity extends Activity implements RefreshListener{
	// 数据 应用
	private ZlqApplication app;
	// 数据 登录
	private LoginBean account;
	// 控件 标题
	private TextView titleText;	
	// 按钮 红包
	private ImageView redButton;
	// 按钮 邀请
	private Button inviteButton;
	// 控件 分辨率  
	private DisplayMetrics metrics;      
	// 控件 图片
	private ImageView bannerImage;
	// 控件 屏宽度
	private int screenWidth;
	// 控件 屏高度
	private int screenHeight;
	/**
	 * 刷新监听
	 */
	@Override
	public void onRefresh() {
		// Uses app.getLoginBean() rather than the account field, so it picks up a bean replaced
		// since onCreate; once the image is lastday, nothing here restores it.
		titleText.setText(app.getLoginBean().getRank() + AppConstants.coinUnit);
		if(app.getLoginBean().getBalance().equals("0")){
			redButton.setBackgroundResource(R.drawable.lastday);			
		}
		
	}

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
	public void go_GetInviting(View view){
		if(account.getPoints().equals("1")){
			Intent inviteIntent = new Intent(this,InviteActivity.class);
			startActivity(inviteIntent);			
		}
	}
	/**
	 * 领取红包
	 * @param view
	 */
	public void go_GetRed(View view){
		if(account.getPoints().equals("1")){
			// A claim needs points "1" and a balance other than "0"; the button is disabled first
			// so repeated taps cannot open a second dialog.
			if(!account.getBalance().equals("0")){
				redButton.setClickable(false);
				RedPacketDialog redDialog = new RedPacketDialog(this,metrics,this);
				// Clickable again once the dialog closes, whether opened or not.
				redDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						redButton.setClickable(true);
					}
				});
				redDialog.show();				
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (ZlqApplication) getApplication();
		account = app.getLoginBean();
		requestWindowFeature(Window.FEATURE_NO_TITLE); 		// 去除默认标题栏
		setContentView(R.layout.activity_red);
		metrics = new DisplayMetrics();  					// 初始化屏幕分辨率
		getWindowManager().getDefaultDisplay().getMetrics(metrics); 
		screenWidth = metrics.widthPixels;					// 获取屏幕宽度
		screenHeight = metrics.heightPixels;				// 获取屏幕高度
		// The invite button is 8.125% of screen height, truncated: 1280 px gives 104 px. The 15 px
		// side margins are raw pixels, not dp.
		float buttonHeight = screenHeight*0.08125f;					// 获取按钮高度
		
		bannerImage  = (ImageView) findViewById(R.id.activity_red_banner_image);
		inviteButton = (Button) findViewById(R.id.activity_red_yq_Btu);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int)buttonHeight);
			layoutParams.leftMargin = 15;
			layoutParams.rightMargin = 15;
		inviteButton.setLayoutParams(layoutParams);
		// 图片宽高设置
		Bitmap sourceBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.activity_red_banner);
		int width = sourceBitmap.getWidth();
		int height = sourceBitmap.getHeight();
		Matrix matrix = new Matrix();
		// One factor on both axes keeps the aspect ratio: a 720 px wide screen and a 480×200 image
		// give 1.5, so the result is 720×300.
		float scaleWidth = (float) screenWidth / width;
		matrix.postScale(scaleWidth, scaleWidth); 
		sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);
		bannerImage.setImageBitmap(sourceBitmap);
		
		
		redButton = (ImageView) findViewById(R.id.activity_red_banner_linear_btn);
		titleText = (TextView)findViewById(R.id.activity_red_Title);
		titleText.setText(account.getRank() + AppConstants.coinUnit);
		if(account.getBalance().equals("0")){
			redButton.setBackgroundResource(R.drawable.lastday);			
		}
	}
	@Override
	protected void onResume() {
		super.onResume();

	}	
	
}
