/*
 * Home screen showing the account's device id, coin amount and a rotating banner. onCreate records
 * today's date, parses the banner JSON held by the application, and builds one ImageView per entry
 * from the bitmap cache, a local file or an IconLoadTask. It calls setupBanner once the view count
 * equals the entry count; setupBanner wires the ViewPager, the indicator dots and a background
 * thread, and onDestroy clears autoPlaying. onResume refreshes the money text and shows one-time
 * dialogs keyed by preference flags. onUpdate rewrites the coin text. The back key needs two
 * presses to finish: the first shows a toast and schedules a DelayTask.
 */
package com.evrafen.zlq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrafen.zlq.R;
import com.evrafen.zlq.activity.more.MoreActivity;
import com.evrafen.zlq.adapter.ViewListPagerAdapter;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.dialog.CueDialog;
import com.evrafen.zlq.dialog.OldExchangeDialog;
import com.evrafen.zlq.model.LoginBean;
import com.evrafen.zlq.o.AppConnect;
import com.evrafen.zlq.task.callback.UpdateListener;
import com.evrafen.zlq.util.ApkFileUtil;
import com.evrafen.zlq.util.BitmapCache;
import com.evrafen.zlq.util.DateUtil;
import com.evrafen.zlq.util.PrefsUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面
 *
 */
public class MainActivity extends Activity implements UpdateListener{
	private static final String LOG_TAG = MainActivity.class.getSimpleName();
	private ZlqApplication app;
	
	private LinearLayout tabHomeLayout;			// Banner 容器
	ViewPager viewPager;							// 广告栏画廊
	List bannerList;				   				// Banner 列表
	ImageView[] indicators;							// 圆点图片
	private ImageView indicator;		
	private TextView userNameText;				   	// 用户名
	private TextView pointText;					   	// 节点
	private RelativeLayout tagView;      		   	// 报到文字
	private TextView moneyText;					   	// 金额
	LoginBean account;                 				// 用户登陆后产生的数据
	private float density;							// 当前屏幕的缩放密度
	
	JSONArray bannerConfig;            				// Banner 配置数据
	private ViewListPagerAdapter bannerAdapter;    	// 适配器
	private DisplayMetrics metrics;                	// 获取分辨率
	/**
	 * Atomic index and volatile flag so writes made on one thread are seen on another, such as the
	 * thread setupBanner starts.
	 */
	AtomicInteger bannerIndex = new AtomicInteger(0);// 当前Banner索引
	volatile boolean autoPlaying = true;           	// 是否自动播放，界面销毁时停止
	int failedBannerCount = 0;                     	// 加载失败的Banner数
	final Handler handler = new BannerHandler(this);// 自动切换
	int screenWidth;							   	// 屏幕的宽度
	int screenHeight;                              	// 屏幕的高度
	boolean firstBackPress = true;					// 连续返回两次退出
	/**
	 * 初始化Banner
	 */
	final void setupBanner() {
		viewPager = new ViewPager(this);										// 初始化广告栏画廊
		// Full screen width and 22.5% of screen height in integer arithmetic: a 1920 px tall
		// screen gives 1920*225/1000 = 432 px.
		viewPager.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight*225/1000));// 设置尺寸
		tabHomeLayout.addView(viewPager);										// 广告栏画廊 添加进 Banner容器
		// addIndicators sizes its array from bannerList.size(), so it must run after the list is
		// complete, which is the only point where setupBanner is called.
		addIndicators();														// 气泡指示器
		bannerAdapter = new ViewListPagerAdapter(bannerList);					// 初始化画廊适配器
		viewPager.setAdapter(bannerAdapter);									// 广告栏 替换适配器
		viewPager.setOnPageChangeListener(new BannerPageListener(this));		// 广告栏 设置监听器
		// Every call starts another thread, so setupBanner must run once per activity.
		new Thread(new AutoScrollRunnable(this)).start();						// 新建线程 自动更换
	
	}
	/**
	 * 增加气泡指示器
	 */
	private void addIndicators() {
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		indicators = new ImageView[bannerList.size()];
		for (int i = 0; i < bannerList.size(); i++) {
			indicator = new ImageView(this);
			// Dots are 10 dp square, truncated to whole pixels: density 3.0 gives 30 px and
			// density 1.5 gives 15 px.
			indicator.setLayoutParams(new ViewGroup.LayoutParams((int) (10 * density),
					(int) (10 * density)));
			indicators[i] = indicator;
			// 增加气泡 默认第一个获得焦点
			if (i == 0) {
				// Only the first dot starts pressed, matching bannerIndex's initial value of 0.
				indicators[i].setBackgroundResource(R.drawable.check_press);
			} else {
				indicators[i].setBackgroundResource(R.drawable.check_normal);
			}
			// 增加气泡
			group.addView(indicators[i]);
		}
	}

	/**
	 * 切换到下一个Banner索引，并等待5秒
	 */
	void nextBannerIndex() {
		// The index moves up by one and goes back to the first page at bannerList.size().
		bannerIndex.incrementAndGet();
		if (bannerIndex.get() >= bannerList.size()) {
			bannerIndex.set(0);
		}
		try {
			// The 5 second sleep blocks the calling thread, so this must not run on the UI thread;
			// an interruption is only printed.
			Thread.sleep(5000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新监听 - 金币更新
	 */
	@Override
	public void onUpdate() {
		// getChannel holds the coin amount, the same value onResume parses.
		moneyText.setText(app.getLoginBean().getChannel()+"金币");
	}
	/**
	 * 活动
	 * 
	 * @param view
	 */
	public void go_Activity(View view) {
		Intent activityIntent = new Intent(this,NewYearActivity.class);
		startActivity(activityIntent);
	}
	/**
	 * 疯狂
	 * @param view
	 */
	public void go_Crazy(View view){
		Intent activityIntent = new Intent(this,CrazyActivity.class);
		startActivity(activityIntent);		
	}
	/**
	 * 兑换
	 * @param view
	 */
	public void go_Exchange(View view) {
		Intent exchangeIntent = new Intent(MainActivity.this,ExchangeActivity.class);
		// REORDER_TO_FRONT brings an existing ExchangeActivity in the task forward instead of
		// stacking a new one.
		exchangeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(exchangeIntent);
	}
	/**
	 * 邀请
	 * @param view
	 */
	public void go_Invite(View view) {
		Intent inviteIntent = new Intent(MainActivity.this,InviteActivity.class);
		inviteIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(inviteIntent);
		
	}
	/**
	 * 更多
	 * @param view
	 */
	public void go_More(View view) {
		Intent intent = new Intent(this, MoreActivity.class);
		startActivity(intent);
	}
	/**
	 * 用户信息
	 * @param view
	 */
	public void go_Personal(View view) {
		Intent personalIntent = new Intent(MainActivity.this,PersonalActivity.class);
		startActivity(personalIntent);
	}
	/**
	 * 任务
	 * @param view
	 */
	public void go_Task(View view) {
		Intent intent = new Intent(this, ActivityCenterTaskAct.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		app = (ZlqApplication) getApplication();

		//记录进入的日期
		SharedPreferences sp = getSharedPreferences(AppConstants.loginDataKey,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(AppConstants.lastLoginDateKey,DateUtil.getCurrentDate());
		// commit writes synchronously, storing the date under lastLoginDateKey in the loginDataKey
		// preferences file.
		editor.commit();

		// The application must already hold a LoginBean; this screen dereferences it in onCreate
		// and onResume without a null check.
		account = app.getLoginBean();
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 						// 去除默认标题栏
		metrics = new DisplayMetrics();  									// 初始化屏幕分辨率
		getWindowManager().getDefaultDisplay().getMetrics(metrics); 		// 获取屏幕分辨率
		screenWidth = metrics.widthPixels;									// 获取屏幕宽度
		screenHeight = metrics.heightPixels;								// 获取屏幕高度
		density = metrics.density;											// 获取屏幕的缩放密度
		bannerList = new ArrayList();  										// 初始化Banner容器
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_main2);
		pointText = (TextView) findViewById(R.id.tv_point);
		// Math.random() is in [0,1), so this gives 1 to 100; for example 0.537 becomes 54.7 and
		// then 54.
		pointText.setText(""+((int)(Math.abs(Math.random()*100)+1)));
		tagView = (RelativeLayout) findViewById(R.id.tag_view);
		userNameText = ((TextView) findViewById(R.id.activity_main_user));
		moneyText = (TextView) findViewById(R.id.activity_main_money);
		tabHomeLayout = (LinearLayout) findViewById(R.id.tab_home_linear);	
		userNameText.setText(account.getDeviceId());

		
		//获取本地保存的配置
		try {
			// Unparseable JSON leaves an empty array, so no banner views are built and setupBanner
			// never runs.
			bannerConfig = new JSONArray(app.getBannerImageUrls());
		} catch (JSONException e) {
			e.printStackTrace();
			bannerConfig = new JSONArray();		// 配置不可读时不显示Banner
		}
		//数据存入图片容器，和添加气泡
		for (int i = 0; i < bannerConfig.length(); i++) {
			try {
				// A missing "icon" or a bad entry throws JSONException, and only that entry is
				// skipped; its local path keys both the bitmap cache and the file check.
				JSONObject entry = bannerConfig.getJSONObject(i);
				
				//判断图片是否存在图片缓存中
				String localImageUrl = ApkFileUtil.getImagePath(entry.getString("icon"));
				Bitmap bm = BitmapCache.getBitmap(localImageUrl);
				
				//图片缓存中不存在该图片
				if(bm == null){
					//本地存在该文件,就设置该图片
					if(new File(localImageUrl).exists()){
						ImageView imageView = new ImageView(this);
						bm = BitmapFactory.decodeFile(localImageUrl);
						imageView.setBackgroundDrawable(new BitmapDrawable(bm));
						// Bitmaps decoded from a file get MainEntryClickListener, while cache hits
						// below get ActivityCodeClickListener.
						imageView.setOnClickListener(new MainEntryClickListener(this,entry));
						bannerList.add(imageView);
						// Caching the decoded bitmap lets a later onCreate take the cache branch.
						BitmapCache.putBitmap(localImageUrl, bm);
						// Only synchronous additions reach this check; when any entry goes to
						// IconLoadTask, the count here stays below the entry count.
						if (bannerConfig.length() == bannerList.size()) {
							setupBanner();
						}
					}else{
						//否则异步加载图片
						new IconLoadTask(this,entry,this).execute();
					}
						
				}else{
					//图片缓存中存在该图片
					ImageView imageView = new ImageView(this);
					imageView.setBackgroundDrawable(new BitmapDrawable(bm));
					imageView.setOnClickListener(new ActivityCodeClickListener(this, entry));
					bannerList.add(imageView);
					if (bannerConfig.length() == bannerList.size()) {
						setupBanner();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

        /**
		 * 是否是第一次签到
		 */
		if(account.getStatus().equals("true")){
			//对话框显示
			CueDialog cueDialog = new CueDialog(this,"register",metrics);			
			cueDialog.show();
		}

	//初始化
    AppConnect.getInstance( "APP_ID_PLACEHOLDER", "我的市场" ,this );
    //打印应用签名的MD5
    Log.e("debug","sign ="+AppConnect.getInstance(this).getSignatureMd5(this));
    //调用接口设置应用AppId
    AppConnect.getInstance(this).setWeixinAppId("WEIXIN_APP_ID_PLACEHOLDER",this);

    // 获取消息数据
    String msg =account.getLevel();
    // The level text is shown as a long toast only when it is non-null and non-empty.
    if(msg!=null&&!msg.equals("")){
    	 Toast.makeText(this, msg, Toast.LENGTH_LONG).show(); 	
    }	
}

	/**
	 * 连续两次退出
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{ 
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			if(firstBackPress){
				Timer timer = new Timer();
				// The timer runs DelayTask after 1000 ms and is handed to it; a second press while
				// firstBackPress is false finishes the activity.
				timer.schedule(new DelayTask(this,timer), 1000);
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				firstBackPress = false;						
			}else{
				finish();						
			}
		} 
		return false; 
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(app.isFirstRun()){
			pointText.setVisibility(View.VISIBLE);
		}else{
			pointText.setVisibility(View.GONE);
		}
		boolean exPref = PrefsUtil.getBooleanPref(this, "old_exchange", false);
		Log.d(LOG_TAG, exPref+"   "+account.getSignature());
		if(account.getSignature().equals("false") && !exPref){
			// The channel must be a number, or parseFloat throws NumberFormatException.
			// Coins are shown as yuan at 100 to 1: 1234 becomes "12.34元".
			float exchangeMoney = Float.parseFloat(account.getChannel()); 		// 获取币数量
			float rmb = exchangeMoney/100f;
			DecimalFormat df = new DecimalFormat("##0.00");
			String rmbStr = df.format(rmb);
			moneyText.setText(rmbStr + "元");
			// The flag is set before the dialog is shown, so OldExchangeDialog appears only once.
			PrefsUtil.setBooleanPref(this, "old_exchange", true);
			OldExchangeDialog oldExchangeDialog = new OldExchangeDialog(this,metrics,this);			
			oldExchangeDialog.show();			
		}else{
			// On this path the coin amount is truncated: "12.9" shows as 12 followed by coinUnit.
			int money = (int) Float.parseFloat(account.getChannel()); 		// 获取币数量
			moneyText.setText(money+AppConstants.coinUnit);
		}

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// firstTask is cleared before the dialog is shown, so the cue appears once for each time
		// the flag is true.
		if(PrefsUtil.getBooleanPref(this, "firstTask", false)){
			//保存值
			PrefsUtil.setBooleanPref(this, "firstTask", false);
			//对话框显示
			CueDialog cueDialog = new CueDialog(this,"firstTask",metrics);			
			cueDialog.show();
		}
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag is the only stop signal given here; nothing waits for the banner
		// thread to end.
		autoPlaying = false;			// 结束自动切换线程
	}

}
