/*
 * Shows the logged-in user's invite details from the application's LoginBean and shares an invite
 * link that FileWriter.joinUrl builds from the phone number and email. go_Message shares the link
 * as plain text through the system chooser, while go_Share sends it as a webpage to the timeline
 * through the WeChat SDK. Replies from that SDK come in through handleIntent in onCreate and
 * onNewIntent and end in onResp as a toast. Both share methods first start MakeApkTask while the
 * makeApk_frist preference reads false. onResume hands over to IntentActivity whenever the network
 * check fails.
 */
package com.evrafen.zlq.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrafen.zlq.R;
import com.evrafen.zlq.api.net.AccountChecker;
import com.evrafen.zlq.api.net.FileWriter;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.dialog.CueDialog;
import com.evrafen.zlq.model.LoginBean;
import com.evrafen.zlq.util.PrefsUtil;
import com.evrafen.zlq.util.ThumbUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class InviteActivity extends Activity implements IWXAPIEventHandler {

	
	public static final String TAG = InviteActivity.class.getSimpleName();
	private LoginBean account;
	private ZlqApplication app;
	private IWXAPI wxApi;
	private TextView shareText, numText, notesText, nameText;
	private int screenWidth,screenHeight;
    private LinearLayout  userLayout;
	private ImageView inviteImage;
	public void go_Back(View view) {
		finish();
	}

	public void go_Message(View view) {
		if (!PrefsUtil.getBooleanPref(this, "makeApk_frist", false)) {
			new MakeApkTask(this).execute();
		}
		// The chooser lists every app that accepts text/plain, and the activity title is used as
		// its heading.
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, "手机赚零钱");
		i.putExtra(Intent.EXTRA_TEXT, FileWriter.joinUrl(account.getPhoneNumber(),account.getEmail()));
		startActivity(Intent.createChooser(i, getTitle()));
	}

	public void go_Share(View view) {
		IWXAPI api = wxApi;

		// Both checks must pass: the client has to be installed and also has to report support for
		// the SDK's API.
		boolean supportApi = api.isWXAppInstalled()
				&& api.isWXAppSupportAPI();
		if (!supportApi) {
			Toast.makeText(this, "微信客户端未安装，请确认", Toast.LENGTH_SHORT).show();
		}
		if (!PrefsUtil.getBooleanPref(this, "makeApk_frist", false)) {
			new MakeApkTask(this).execute();
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = FileWriter.joinUrl(account.getPhoneNumber(),account.getEmail());
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "手机赚零钱";
		msg.description = "手机第一赚钱软件";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),R.drawable.icon);
		msg.thumbData = ThumbUtil.bitmapToThumbData(thumb);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction tag joins a fixed prefix with the current time in milliseconds, so
		// requests sent in different milliseconds carry different tags.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;

		api.sendReq(req);

	}

	private boolean networkConnected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // app and account are set before super.onCreate; every later step of onCreate reads
		 // account.
		 app = (ZlqApplication) getApplication();
		 account = app.getLoginBean();
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		float height_left_title = 0.1725F * screenHeight;
		
		setContentView(R.layout.activity_invite);
		
		inviteImage = (ImageView) findViewById(R.id.invite_image_tu);
		// A getPoints() value of "1" picks the inviting_activity drawable and anything else picks
		// activity_invite_tu; both branches then scale the image the same way.
		if(account.getPoints().equals("1")){
			Bitmap loadinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.inviting_activity);
			  int bitWidth = loadinBitmap.getWidth();
			int bitHeight = loadinBitmap.getHeight();  
			
			Matrix matrix = new Matrix();
			// A uniform scale fits the bitmap to the screen width and keeps its aspect ratio: a
			// 720 x 400 bitmap on a 1080 px wide screen gets scale 1.5 and becomes 1080 x 600.
			float scale = (float) screenWidth / bitWidth;
			matrix.postScale(scale, scale);
			Bitmap res = Bitmap.createBitmap(loadinBitmap, 0, 0, bitWidth, bitHeight,  
                    matrix, true);
	         inviteImage.setImageBitmap(res);	
		}else {
			Bitmap loadinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.activity_invite_tu);
			  int bitWidth = loadinBitmap.getWidth();
			int bitHeight = loadinBitmap.getHeight();  
			
			Matrix matrix = new Matrix();
			float scale = (float) screenWidth / bitWidth;
			matrix.postScale(scale, scale);
			Bitmap res = Bitmap.createBitmap(loadinBitmap, 0, 0, bitWidth, bitHeight,  
                    matrix, true);
	         inviteImage.setImageBitmap(res);	
		}
		userLayout = (LinearLayout) findViewById(R.id.activity_invite_linerlayout_user);
		userLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) height_left_title));
		numText = (TextView) findViewById(R.id.activity_invite_num);
		nameText = (TextView) findViewById(R.id.activity_invite_user);
		notesText = (TextView) findViewById(R.id.activity_invite_Notes);
		shareText = (TextView) findViewById(R.id.activity_invite_btnshare_text);
		shareText.setText(FileWriter.joinUrl(account.getPhoneNumber(),account.getEmail()));
		notesText.setText(account.getInviteCode());
		nameText.setText(account.getDeviceId());
		numText.setText(account.getBirthday() + "人");

		// handleIntent passes the launching intent to the SDK with this activity as the handler,
		// so a result carried in it reaches onReq or onResp.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.handleIntent(getIntent(), this);
		String province =app.getLoginBean().getProvince();
		boolean first_check=PrefsUtil.getBooleanPref(this,
				"noFirstTask", false);
		// Uses the same once-only guide logic and noFirstTask key as ExchangeActivityNew.
		if(province.equals("false")&&!first_check){
			PrefsUtil.setBooleanPref(this, "noFirstTask", true);
			  CueDialog d=new CueDialog(this, "noFirstTask",dm,"tiao");
	    	d.show();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent() calls return the new intent before the SDK parses it.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;

		// Each errCode maps to a string resource id, and any code other than success, cancel or
		// auth denied falls to errcode_unknown; the initial 0 is overwritten on every path.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		networkConnected = AccountChecker.isNetworkConnected(this);
		// When offline, this opens IntentActivity with where_from "main" and finishes this screen.
		// Once the connection returns, IntentActivity only closes itself, so the user lands on the
		// activity below rather than back here.
		if (!networkConnected) {
			Intent intent = new Intent(this, IntentActivity.class);
			intent.putExtra("where_from", "main");
			startActivity(intent);
			finish();
		}
	}
}
