/*
 * Shows the instructions page for one reward channel picked by the intent's "type" extra, sets up
 * that channel's SDK, and credits the user with whatever balance the channel has collected.
 * onCreate fills the texts, initialises the SDK, attaches the show-button listener and resubmits
 * an app install that was saved to preferences before the user left. onResume asks the channel for
 * its balance at most once per 30 seconds. The SDK answers through this activity's callback
 * methods or helper callback objects, which deduct the whole balance inside the SDK and then start
 * an AddScoreTask with a channel code. Shared preferences carry the state between these steps: the
 * last query time, the pending amounts and the saved install.
 */
package com.evrafen.zlq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.guomob.android.intwal.GMScoreManager;
import cn.guomob.android.intwal.GMScoreManagerCallBack;
import cn.guomob.android.intwal.OpenIntegralWall;

import com.bb.dd.BeiduoPlatform;
import com.bb.dd.listener.IGetListener;
import com.datouniao.AdPublisher.AppConfig;
import com.datouniao.AdPublisher.AppConnect;
import com.datouniao.AdPublisher.GetAmountNotifier;
import com.dc.wall.DianCai;
import com.dc.wall.IQueryMoneyNotifier;
import com.evrafen.zlq.R;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.dialog.CueDialog;
import com.evrafen.zlq.model.MessageBean;
import com.evrafen.zlq.o.UpdatePointsNotifier;
import com.evrafen.zlq.task.async.AddScoreTask;
import com.evrafen.zlq.task.async.ScoreCallback;
import com.evrafen.zlq.util.AmountUtil;
import com.evrafen.zlq.util.PackageUtil;
import com.evrafen.zlq.util.PrefsUtil;
import com.juyuanbcs.DileHelper;
import com.juyuanbcs.ExtraListener;
import com.juyuanbcs.PointsListener;
import com.juyuanbcs.SpendListener;
import com.zy.phone.SDKInit;

import e.r.t.AdManager;
import e.r.t.os.PointsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the balance and spend callback interfaces of several SDKs, so the activity itself
 * receives their results. The failure callbacks are left empty, so a failed query or spend is
 * dropped without a message.
 */
public class InstroActivity extends Activity implements
		GMScoreManagerCallBack,IGetListener,GetAmountNotifier,IQueryMoneyNotifier,UpdatePointsNotifier,
		PointsListener,SpendListener,com.juyuanbcs.ExtraListener{

	public static final String TAG = InstroActivity.class.getSimpleName();
	private TextView textView;
	private TextView text2View;
	private LinearLayout imageLayout;
	private int screenHeight;
	private int screenWidth;
	private ZlqApplication app;
	/**
	 * Non-system packages cached on the application object; the same list is handed to every
	 * AddScoreTask started here.
	 */
	List appList;
	
	
	/**
	 * Each channel has a Tip and a Note string; onCreate puts the Tip in textView and the Note in
	 * text2View for the matching type.
	 */
	private String dileTip = "点击应用列表，安装体验里面的应用或游戏1分钟，返回赚零钱之后，可以获得对应的现金奖励！";
	private String dileNote = "注：此赚钱区每天最多可已下载体验5个应用，如果完成后金额不增加，请重新安装体验。安装后不要删除，第2天在应用里点击签到还可以获得额外奖励！";

	
	private String wapsTip = "点击应用列表，安装体验里面的应用或游戏1分钟，返回赚零钱之后，可以获得对应的现金奖励！";
	private String wapsNote = "注：此赚钱区每天最多可下载体验10个应用，如果完成后金额不增加，请重新安装体验。安装后不要删除，第2天在应用里点击签到还可以获得额外奖励！";

	
	private String maliTip = "点击应用列表，安装体验里面的应用或游戏1分钟，返回赚零钱之后，可以获得对应的现金奖励！";
	private String maliNote = "注：此赚钱区每天最多可已下载体验5个应用，如果完成后金额不增加，请重新安装体验。安装后不要删除，第2天还可以在签到任务中获得额外奖励！";

	
	private String diancaiTip = "点击应用列表，安装体验里面的应用或游戏1分钟，返回赚零钱之后，可以获得对应的现金奖励！";
	private String diancaiNote = "注：此赚钱区每天最多可下载体验5个应用，如果完成后金额不增加，请重新安装体验。安装后不要删除，第2天在应用里点击签到还可以获得额外奖励！";

	
	private String beiduoTip = "点击应用列表，安装体验里面的应用或游戏1分钟，返回赚零钱之后，可以获得对应的现金奖励！";
	private String beiduoNote = "注：此赚钱区每天最多可下载体验10个应用，如果完成后金额不增加，请重新安装体验。安装后不要删除，第2天在应用里点击签到还可以获得额外奖励！";

	
	private String youmiTip = "点击应用列表，安装体验里面的应用或游戏1分钟，返回赚零钱之后，可以获得对应的现金奖励！";
	private String youmiNote = "注：此赚钱区每天最多可已下载体验5个应用，如果完成后金额不增加，请重新安装体验。安装后不要删除，第2天还可以在签到任务中获得额外奖励！";

	private String guomengTip = "点击应用列表，安装体验里面的应用或游戏1分钟，返回赚零钱之后，可以获得对应的现金奖励！";
	private String guomengNote = "注：此赚钱区每天最多可已下载体验5个应用，如果完成后金额不增加，请重新安装体验。安装后不要删除，第2天在应用里点击签到还可以获得额外奖励！";
	
	private String shareTip = "点击文章列表，将内容分享到微信、朋友圈等平台，好友点击后即可获得对应的现金奖励！";
	private String shareNote = "注：此赚钱区每天最多可分享5篇文章，如果好友点击后金额不增加，请重新点击阅读。越多好友点击，奖励越多哦！";
	
	
	private String winadsTip = "点击应用列表，安装体验里面的应用或游戏1分钟，返回赚零钱之后，可以获得对应的现金奖励！";
	private String winadsNote = "注：此赚钱区每天最多可已下载体验5个应用，如果完成后金额不增加，请重新安装体验。安装后不要删除，第2天在应用里点击签到还可以获得额外奖励！";

	private String datouniaoTip = "点击应用列表，安装体验里面的应用或游戏1分钟，返回赚零钱之后，可以获得对应的现金奖励！";
	private String datouniaoNote = "注：此赚钱区每天最多可已下载体验5个应用，如果完成后金额不增加，请重新安装体验。安装后不要删除，第2天在应用里点击签到还可以获得额外奖励！";

	private String zhongyiTip = "点击应用列表，安装体验里面的应用或游戏1分钟，返回赚零钱之后，可以获得对应的现金奖励！";
	private String zhongyiNote = "注：此赚钱区每天最多可已下载体验5个应用，如果完成后金额不增加，请重新安装体验。安装后不要删除，第2天在应用里点击签到还可以获得额外奖励！";
	
	/**
	 * Assigned only in the "datouniao" branch of onCreate, which is why onDestroy checks it for
	 * null.
	 */
	AppConnect appConnect;
	
	
	public void go_Back(View view) {
		finish();
	}

	/**
	 * Read from the intent in onCreate and read again in onResume before the balance query is
	 * picked.
	 */
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "--------------onCreate--------------");
		
		app = (ZlqApplication) getApplication();
		// The package scan runs only while the application has no list stored, so later activities
		// reuse the first result.
		if(app.getPackages()==null){
		
			app.setPackages(PackageUtil.getNonSystemPackages(this));
		}
		appList = app.getPackages();
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// Android requires window features to be requested before setContentView, which comes a
		// few lines later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		String numsStr = intent.getStringExtra("numStr");
		setContentView(R.layout.activity_instro);

		TextView textTitle = (TextView) findViewById(R.id.activity_instro_Title);
		textTitle.setText(numsStr + "说明");

		textView = (TextView) findViewById(R.id.activity_instro_text);
		text2View = (TextView) findViewById(R.id.activity_instro_text2);
		imageLayout = (LinearLayout) findViewById(R.id.activity_instro_image);

		showButton = (Button) findViewById(R.id.activity_instro_show);
	
		// The image area spans the full width and 23% of the height; on a 1920-pixel-high screen
		// that is 1920*23/100 = 441 pixels.
		imageLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
				screenHeight * 23 / 100));
		// An unmatched type initialises no SDK and sets no texts, leaving the layout's defaults.
		// "share" uses the same connection as "waps", and "mali" initialises nothing here.
		if (type.equals("waps")) {

			// 初始化Offer接口，使用设置自己的参数
			com.evrafen.zlq.o.AppConnect.getInstance("YOUR_WAPS_APP_ID",
					"我的市场", this);

			textView.setText(wapsTip);
			text2View.setText(wapsNote);
			imageLayout.setBackgroundResource(R.drawable.instro_six);
			showButton.setBackgroundResource(R.drawable.onekeydown);

		}else if (type.equals("dile")) {

			// 初始化Offer接口，使用设置自己的参数
		    com.juyuanbcs.DileHelper.init(this,"YOUR_DILE_APP_KEY");

			textView.setText(dileTip);
			text2View.setText(dileNote);
			imageLayout.setBackgroundResource(R.drawable.instro_six);
			showButton.setBackgroundResource(R.drawable.onekeydown);

		}
		else if (type.equals("share")) {

			// 初始化Offer接口，使用设置自己的参数
			com.evrafen.zlq.o.AppConnect.getInstance("YOUR_WAPS_APP_ID",
					"我的市场", this);

			textView.setText(shareTip);
			text2View.setText(shareNote);
			imageLayout.setBackgroundResource(R.drawable.instro_six);
			showButton.setBackgroundResource(R.drawable.onekeydown);

		} else if (type.equals("mali")) {


			textView.setText(maliTip);
			text2View.setText(maliNote);
			imageLayout.setBackgroundResource(R.drawable.instro_six);
			showButton.setBackgroundResource(R.drawable.onekeydown);

		} else if (type.equals("diancai")) {

			DianCai.initApp(this, "YOUR_DIANCAI_APP_ID",
					"YOUR_DIANCAI_APP_KEY");
			textView.setText(diancaiTip);
			text2View.setText(diancaiNote);
			imageLayout.setBackgroundResource(R.drawable.instro_six);
			showButton.setBackgroundResource(R.drawable.onekeydown);

		} else if (type.equals("beiduo")) {

			//正常appid, key
			BeiduoPlatform.setAppId(this,"YOUR_BEIDUO_APP_ID", "YOUR_BEIDUO_APP_KEY");
			textView.setText(beiduoTip);
			text2View.setText(beiduoNote);
			imageLayout.setBackgroundResource(R.drawable.instro_six);
			showButton.setBackgroundResource(R.drawable.onekeydown);

		} else if (type.equals("guomeng")) {

			OpenIntegralWall.setGbKeyCode(this, "YOUR_GUOMOB_KEY_CODE");
			OpenIntegralWall.initInterfaceType(this, new ScoreCallback());
			textView.setText(guomengTip);
			text2View.setText(guomengNote);
			imageLayout.setBackgroundResource(R.drawable.instro_six);
			showButton.setBackgroundResource(R.drawable.onekeydown);

		} else if(type.equals("youmi")){
			
			AdManager.getInstance(this).init("YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET");
			textView.setText(youmiTip);
			text2View.setText(youmiNote);
			imageLayout.setBackgroundResource(R.drawable.instro_six);
			showButton.setBackgroundResource(R.drawable.onekeydown);

		} else if(type.equals("winads")){
			
			com.evrafen.zlq.yingao.offers.AdManager.setAPPID(this, "YOUR_WINADS_APP_ID");
			textView.setText(winadsTip);
			text2View.setText(winadsNote);
			imageLayout.setBackgroundResource(R.drawable.instro_six);
			showButton.setBackgroundResource(R.drawable.onekeydown);

		} else if(type.equals("datouniao")){
			
			com.datouniao.AdPublisher.AppConfig config=new com.datouniao.AdPublisher.AppConfig();
			config.setAppID("YOUR_DATOUNIAO_APP_ID");
			config.setSecretKey("YOUR_DATOUNIAO_SECRET_KEY");
			config.setCtx(InstroActivity.this);
			appConnect=AppConnect.getInstance(config);
			
			textView.setText(datouniaoTip);
			text2View.setText(datouniaoNote);
			imageLayout.setBackgroundResource(R.drawable.instro_six);
			showButton.setBackgroundResource(R.drawable.onekeydown);

		} else if(type.equals("zhongyi")){
			
				SDKInit.initAd(this,"YOUR_ZHONGYI_APP_ID", "");
			    
			    
			    textView.setText(zhongyiTip);
				text2View.setText(zhongyiNote);
				imageLayout.setBackgroundResource(R.drawable.instro_six);
				showButton.setBackgroundResource(R.drawable.onekeydown);
		} 
		
		

		// 设置offer墙或获取积分的监听事件
		showButton.setOnClickListener(new OfferWallClickListener(this));
		
	   //第一次点击任务监测
       String province=app.getLoginBean().getProvince();
    	
       //false 	第一次点击任务 
		 boolean noFirstTask= PrefsUtil.getBooleanPref(this, "noFirstTask", false);;
		 
		// The flag is written before the dialog is shown, so the first-task hint appears once per
		// install, and only when the login's province value is the string "false".
		if(province.equals("false")&& !noFirstTask ){
			
			PrefsUtil.setBooleanPref(this, "noFirstTask", true);;
			CueDialog cueDialog = new CueDialog(this, "noFirstTask",dm);
			cueDialog.show();
			
			}
		
		// 从任务界面返回后，检查之前保存的待加分应用
		
		String packageName = PrefsUtil.getStringPref(this, "instro_PackageName",
				null);
		String appName = PrefsUtil.getStringPref(this, "instro_AppName", null);
		String instroScore = PrefsUtil.getStringPref(this, "instro_Score", null);
		String instroChannel = PrefsUtil.getStringPref(this, "instro_Channel", null);
		// These four keys describe an app the user went to try. The install check runs only when
		// all four are present; it is matched against appList inside AddScoreTask.
		if (packageName != null && appName != null && instroScore != null
				&& instroChannel != null) {
			List<MessageBean> ls = new ArrayList<MessageBean>();
			MessageBean uinfo = new MessageBean();
			uinfo.setTitle(appName);
			// 内容是包名
			uinfo.setContent(packageName);

			ls.add(uinfo);
			// 交给后台检查安装结果
			new AddScoreTask(InstroActivity.this, instroScore,
					instroChannel, appList, appName, packageName).execute();
		}

	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 应用退出时，需调用此方法。
		com.evrafen.zlq.o.AppConnect.getInstance(this).close();
		// The other connection is closed on every destroy whatever the type; this one exists only
		// for "datouniao".
		if(appConnect!=null){
			
			appConnect.close();
		}
	}

	/**
	 * Failure callback for the GMScoreManager calls; errors are ignored.
	 */
	@Override
	public void onFail(String error) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 每次回到界面时，若距上次查询已过至少30秒，则查询当前赚钱区的积分。
	 */
	@Override
	protected void onResume() {
		super.onResume();

		Log.d(TAG, "-------onResume------");

		int hisMinute = 0;
		int second = 0;
		int hisSecond = 0;
		// Both Time objects use a fixed GMT+8 zone. Minutes and seconds are read separately but
		// are combined below into seconds since midnight.
		Time t = new Time("GMT+8");
		t.setToNow(); // 取得系统时间。
		// Minutes since midnight, so the delta below also counts the hours.
		int minute = t.hour * 60 + t.minute;

		Time t1 = new Time("GMT+8");
		t1.setToNow(); // 取得系统时间。
		second = t1.second;

		hisMinute = PrefsUtil.getIntPref(this, "hisMinute");
		hisSecond = PrefsUtil.getIntPref(this, "hisSecond");

		// Seconds since midnight now minus those of the last query. If the last query ran at
		// 10:05:20 (605*60+20 = 36320), a resume at 10:05:45 gives 25 and is skipped, while
		// 10:05:50 gives 30 and queries.
		int timeDelta =  minute * 60 + second
				- ( hisMinute * 60 + hisSecond);

		// 距上次查询至少30秒才再次获取得分
		if (Math.abs(timeDelta) >= 30) {

			type = getIntent().getStringExtra("type");
			Log.d("getSocre", "-------------getScore---------" + type);

			// 获取所有积分
			if (type.equals("waps")) {

				com.evrafen.zlq.o.AppConnect.getInstance(this).getPoints(this);

			}else if (type.equals("dile")) {

				 com.juyuanbcs.DileHelper.getPoints(this, this);

			}
			else if (type.equals("share")) {

				com.evrafen.zlq.o.AppConnect.getInstance(this).getPoints(this);

			} else if (type.equals("diancai")) {
				DianCai.queryMoney(this);

			} else if (type.equals("beiduo")) {

				// 载入余额
				BeiduoPlatform.getMoney(this);

			} else if (type.equals("guomeng")) {

				GMScoreManager.SelectScore(this, InstroActivity.this, "");

			} else if (type.equals("youmi")) {
				
				// The youmi path is synchronous. It reads the balance, spends all of it, and
				// credits it with channel code "4" only if the spend reports success.
				int youmiPoints=  PointsManager.getInstance(this).queryPoints();
				//  查询得到的积分值需要大于 0 才可以进行兑换
				 if(youmiPoints > 0){
					 
				     boolean isSuccess =  PointsManager.getInstance(this).spendPoints(youmiPoints);
				       if(isSuccess){
				    	   
				       //兑换成功后为用户加分
				    	   new AddScoreTask(this,AmountUtil.formatAmount(youmiPoints),"4", appList,  "有米", "net.youmi.android").execute();
				      }
				 }
			} else if (type.equals("winads")) {
				
				// The result arrives in TotalScoreCallback, which holds this activity.
				com.evrafen.zlq.yingao.offers.AdManager.getAsyncAllScore(this,new TotalScoreCallback(this));
			} else if (type.equals("datouniao")) {
				
				// appConnect is non-null here because the same type created it in onCreate.
				appConnect.GetAmount(this);
				
			} else if (type.equals("zhongyi")) {
				
				// The balance check result is handled by IntegralCheckCallback.
				SDKInit.checkIntegral( new IntegralCheckCallback(this));
			}
			

			// 设置新的值
			PrefsUtil.setIntPref(this, "hisMinute", minute);
			PrefsUtil.setIntPref(this, "hisSecond", second);

		}

		Log.d("time", "minute:" + minute + "  hisMinute:" + hisMinute);
		Log.d("time", "second:" + second + "  hisSecond:" + hisSecond);

	}

	
	@Override
	public void onSuccess(String info) { //itemID_ScoreGet
		Log.d("果盟", "--------果盟--------");
		 
		int status;
		float totalScore ;
		String[] infoArry = info.split("_");
		status = Integer.valueOf(infoArry[0]);
		totalScore = Float.valueOf(infoArry[1]);
		int score = (int)totalScore; 
		if(status == 1 && totalScore>0){
			PrefsUtil.setIntPref(InstroActivity.this,"get_point_guomeng",score); 
			GMScoreManager.CutScore(InstroActivity.this, InstroActivity.this,score, "");
		}
		
		if(status == 3 && totalScore == 0){
			int get_point = PrefsUtil.getIntPref(InstroActivity.this, "get_point_guomeng");
			new AddScoreTask(InstroActivity.this,AmountUtil.formatAmount(get_point),"6", appList,  "果盟", "cn.guomob.android.intwal").execute();
			
		}
	}

	
	// 获取点财积分
	   @Override
	    public void querySuccess(int money, String symbol){
		   
		   Log.d("点财查询", "---点财查询--------");
		   
		   if(money>0){
			   
			   DianCai.reduceMoney(money, new DianCaiReduceCallback(this,money));
		   }
	    }
	   
		@Override
	    public void queryFailed(int errCode){
			
		}
		
		//获取积分回调
		@Override
		public void getSuccess(int remaining, String unit) {
			
			Log.d("贝多", "--------贝多查询--------");
			
			if(remaining>0){
				BeiduoPlatform.reduceMoney(remaining, new BeiduoReduceCallback(this,remaining)); 
			}
		}

		@Override
		public void getFailed(int error) {
			
		}
		
		

	private Button showButton;


	@Override
	public final void onPointTotal(String unit, long total) {
		
		Log.d(TAG, "----dile---pointTotal------"+total);
		
		if(total<0){
			 com.juyuanbcs.DileHelper.checkPoints(InstroActivity.this, InstroActivity.this);
		}
    	
		if (total > 0) {
			// 扣除积分并记录待发放的积分
			 PrefsUtil.setIntPref(this, "get_point_dile", (int)total);
			 com.juyuanbcs.DileHelper.spendPoints(InstroActivity.this, (int)total,  InstroActivity.this);
				
}

		

	}
	
	@Override
	public final void onPointsRefresh() {
		
	}

    @Override
    public final void grantPendingPoints() {
		
    	int get_point = PrefsUtil.getIntPref(this, "get_point_dile");
        if(get_point>0){
        	
        	  PrefsUtil.setIntPref(this, "get_point_dile", 0);
			
        	  new AddScoreTask(this,AmountUtil.formatAmount((long) get_point),"2", appList,  "优质", "com.juyuanbcs.zlq").execute();
        }
    }
    
    
	@Override
	public final void onAmountUpdated() {
		
	}

	// 万普积分查询回调
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		
		Log.d(InstroActivity.TAG, "----waps---pointTotal------" + pointTotal);
		
		int get_point = PrefsUtil.getIntPref(this, "get_point");
		if (pointTotal > 0) {
			PrefsUtil.setIntPref(this, "get_point", pointTotal);
			com.evrafen.zlq.o.AppConnect.getInstance(this).spendPoints(pointTotal, this);
		}
		// Both conditions are needed. A zero balance with nothing saved means there is nothing to
		// credit, and a positive balance has not been spent yet.
		if (pointTotal == 0 && get_point != 0) {
			PrefsUtil.setIntPref(this, "get_point", 0);
			new AddScoreTask(this, AmountUtil.formatAmount(get_point), "1", appList, "精选", "b.a.d.zlq").execute();
		}
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		
	}
	

	//大头鸟
	@Override
	public void GetAmountResponse(String info, float amount) {
		
		if(amount > 0){
			
			Log.d("大头鸟余额","--------大头鸟余额查询----"+amount+"-------");

			 appConnect.SpendAmount(amount, new DatouniaoSpendCallback(this,amount));
			 
			
		}
	}

	/**
	 * A failed amount query is ignored, and the next resume after 30 seconds asks again.
	 */
	@Override
	public void GetAmountResponseFailed(String error) {
		
	}
	
	
}
