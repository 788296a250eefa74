/*
 * Shows a task-centre screen whose entry rows are revealed by a comma-separated channel list, and
 * opens InstroActivity for whichever row is tapped. onCreate reads that list from the
 * application's LoginBean, looks up one LinearLayout and one divider View per entry, and sets both
 * to VISIBLE for each token it recognises. Each go_ method builds an Intent carrying a lowercase
 * "type" key and a zone title under "numStr", so InstroActivity can tell which entry launched it.
 * Nothing here hides a row, so a row whose token is absent keeps whatever visibility the
 * activity_task layout gives it.
 */
package com.evrafen.zlq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.evrafen.zlq.R;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.model.LoginBean;

public class ActivityCenterTaskAct extends Activity{

	/**
	 * Set from getApplication() in onCreate; it clears the first-run flag and supplies the
	 * LoginBean.
	 */
	private ZlqApplication app;
	private LinearLayout wapsLayout;
	private LinearLayout dileLayout;
	private LinearLayout maliLayout;
	private LinearLayout wapsShareLayout;
	private LinearLayout diancaiLayout;
	private LinearLayout beiduoLayout;
	private LinearLayout guomengLayout;
	private LinearLayout youmiLayout;
	private LinearLayout winadsLayout;
	private LinearLayout datouniaoLayout;
	private LinearLayout zhongyiLayout;
	private View wapsDivider;
	private View dileDivider;
	private View maliDivider;
	private View wapsShareDivider;
	private View diancaiDivider;
	private View beiduoDivider;
	private View guomengDivider;
	private View youmiDivider;
	private View winadsDivider;
	private View datouniaoDivider;
	private View zhongyiDivider;
	/**
	 * Raw comma-separated token list taken from config.getCreateTime(); it is read only once, in
	 * onCreate.
	 */
	private String channels;
	private LoginBean config;

	/**
	 * Closes this screen and returns to the activity that started it; the View parameter lets it
	 * serve as a layout onClick handler, like every go_ method here.
	 */
	public void go_Back(View view) {
		finish();
	}
	public void go_Waps(View view){
		Intent intent =new Intent(ActivityCenterTaskAct.this, InstroActivity.class);
		intent.putExtra("type", "waps");
		intent.putExtra("numStr", "赚钱任务一区");
		startActivity(intent);
	}
	/**
	 * The type extra here is "dile", while onCreate reveals this row for the channel token
	 * "dianle"; the two are separate strings.
	 */
	public void go_Dile(View view){
		Intent intent =new Intent(ActivityCenterTaskAct.this, InstroActivity.class);
		intent.putExtra("type", "dile");
		intent.putExtra("numStr", "赚钱任务二区");
		startActivity(intent);
	}
	public void go_Mali(View view){
		Intent intent =new Intent(ActivityCenterTaskAct.this, InstroActivity.class);
		intent.putExtra("type", "mali");
		intent.putExtra("numStr", "赚钱任务六区");
		startActivity(intent);
	}
	/**
	 * The row revealed by the token "waps_share" launches InstroActivity with type "share".
	 */
	public void go_Share(View view){
		Intent intent =new Intent(ActivityCenterTaskAct.this, InstroActivity.class);
		intent.putExtra("type", "share");
		intent.putExtra("numStr", "赚钱任务九区");
		startActivity(intent);
	}
	public void go_DianCai(View view){
		Intent intent =new Intent(ActivityCenterTaskAct.this, InstroActivity.class);
		intent.putExtra("type", "diancai");
		intent.putExtra("numStr", "赚钱任务五区");
		startActivity(intent);
	}
	public void go_BeiDuo(View view){
		Intent intent =new Intent(ActivityCenterTaskAct.this, InstroActivity.class);
		intent.putExtra("type", "beiduo");
		intent.putExtra("numStr", "赚钱任务三区");
		startActivity(intent);
	}
	/**
	 * The row revealed by the token "guomob" launches InstroActivity with type "guomeng".
	 */
	public void go_GuoMeng(View view){
		Intent intent =new Intent(ActivityCenterTaskAct.this, InstroActivity.class);
		intent.putExtra("type", "guomeng");
		intent.putExtra("numStr", "赚钱任务八区");
		startActivity(intent);
	}
	public void go_YouMi(View view){
		Intent intent =new Intent(ActivityCenterTaskAct.this, InstroActivity.class);
		intent.putExtra("type", "youmi");
		intent.putExtra("numStr", "赚钱任务七区");
		startActivity(intent);
	}
	public void go_Winads(View view){
		Intent intent =new Intent(ActivityCenterTaskAct.this, InstroActivity.class);
		intent.putExtra("type", "winads");
		intent.putExtra("numStr", "赚钱任务十区");
		startActivity(intent);
	}
	public void go_Datouniao(View view){
		Intent intent =new Intent(ActivityCenterTaskAct.this, InstroActivity.class);
		intent.putExtra("type", "datouniao");
		intent.putExtra("numStr", "赚钱任务四区");
		startActivity(intent);
	}
	public void go_Zhongyi(View view){
		Intent intent =new Intent(ActivityCenterTaskAct.this, InstroActivity.class);
		intent.putExtra("type", "zhongyi");
		intent.putExtra("numStr", "赚钱任务十一区");
		startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws; it removes the
		// title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_task);
		app = (ZlqApplication) getApplication();
		// Visiting the task centre clears the main screen's badge.
		app.finishFirstRun();
		// The channel list comes from this bean's getCreateTime value, so the bean must already be
		// set on the application.
		config = app.getLoginBean();
		channels = config.getCreateTime();//channel渠道
		// Each row id pairs with a divider id looked up below, and the two are toggled together,
		// so a revealed row gets its separator too.
		wapsLayout = (LinearLayout) findViewById(R.id.activity_main_waps_Linear);
		dileLayout = (LinearLayout) findViewById(R.id.activity_main_dile_Linear);
		maliLayout = (LinearLayout) findViewById(R.id.activity_main_mali_Linear);
		wapsShareLayout = (LinearLayout) findViewById(R.id.activity_main_waps_Share_Linear);
		diancaiLayout = (LinearLayout) findViewById(R.id.activity_main_diancai_Linear);
		beiduoLayout = (LinearLayout) findViewById(R.id.activity_main_beiduo_Linear);
		guomengLayout = (LinearLayout) findViewById(R.id.activity_main_guomeng_Linear);
		youmiLayout = (LinearLayout) findViewById(R.id.activity_main_youmi_Linear);
		winadsLayout = (LinearLayout) findViewById(R.id.activity_main_winads_Linear);
		datouniaoLayout = (LinearLayout) findViewById(R.id.activity_main_datouniao_Linear);
		zhongyiLayout = (LinearLayout) findViewById(R.id.activity_main_zhongyi_Linear);
		wapsDivider = findViewById(R.id.activity_main_waps_dividler);
		dileDivider = findViewById(R.id.activity_main_dile_dividler);
		maliDivider = findViewById(R.id.activity_main_mali_dividler);
		wapsShareDivider = findViewById(R.id.activity_main_waps_share_dividler);
		diancaiDivider = findViewById(R.id.activity_main_diancai_dividler);
		beiduoDivider = findViewById(R.id.activity_main_beiduo_dividler);
		guomengDivider = findViewById(R.id.activity_main_guomeng_dividler);
		youmiDivider = findViewById(R.id.activity_main_youmi_dividler);
		winadsDivider = findViewById(R.id.activity_main_winads_dividler);
		datouniaoDivider = findViewById(R.id.activity_main_datouniao_dividler);
		zhongyiDivider = findViewById(R.id.activity_main_zhongyi_dividler);
		//根据渠道列表显示对应的任务入口
		String[] channelNames = channels.split(",");
		// Example: channels "waps,youmi" splits into ["waps","youmi"], which reveals the waps and
		// youmi rows and their dividers. Matching is exact and case-sensitive, so " youmi" with a
		// leading space matches nothing. A repeated token only sets VISIBLE twice, and an empty
		// string splits to [""], which reveals nothing.
		for(int i =0;i<channelNames.length;i++){
			if(channelNames[i].equals("waps")){
				wapsLayout.setVisibility(View.VISIBLE);
				wapsDivider.setVisibility(View.VISIBLE);
			}
			if(channelNames[i].equals("dianle")){
				dileLayout.setVisibility(View.VISIBLE);
				dileDivider.setVisibility(View.VISIBLE);
			}
			if(channelNames[i].equals("mali")){
				maliLayout.setVisibility(View.VISIBLE);
				maliDivider.setVisibility(View.VISIBLE);
			}
			if(channelNames[i].equals("waps_share")){
				wapsShareLayout.setVisibility(View.VISIBLE);
				wapsShareDivider.setVisibility(View.VISIBLE);
			}
			if(channelNames[i].equals("diancai")){
				diancaiLayout.setVisibility(View.VISIBLE);
				diancaiDivider.setVisibility(View.VISIBLE);
			}
			if(channelNames[i].equals("beiduo")){
				beiduoLayout.setVisibility(View.VISIBLE);
				beiduoDivider.setVisibility(View.VISIBLE);
			}
			if(channelNames[i].equals("guomob")){
				guomengLayout.setVisibility(View.VISIBLE);
				guomengDivider.setVisibility(View.VISIBLE);
			}
			if(channelNames[i].equals("youmi")){
				youmiLayout.setVisibility(View.VISIBLE);
				youmiDivider.setVisibility(View.VISIBLE);
			}
			if(channelNames[i].equals("winads")){
				winadsLayout.setVisibility(View.VISIBLE);
				winadsDivider.setVisibility(View.VISIBLE);
			}
			if(channelNames[i].equals("datouniao")){
				datouniaoLayout.setVisibility(View.VISIBLE);
				datouniaoDivider.setVisibility(View.VISIBLE);
			}
			if(channelNames[i].equals("zhongyi")){
				zhongyiLayout.setVisibility(View.VISIBLE);
				zhongyiDivider.setVisibility(View.VISIBLE);
			}
		}
	}

}
