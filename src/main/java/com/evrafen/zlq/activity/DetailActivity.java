/*
 * Shows one offer item received in the "detail" extra and steps it through download, install and
 * launch. onCreate fills the views from the bean, loads the icon and two screenshots, and labels
 * the button from a per-item status preference ("0" 立即下载, "1" 立即返回, "2" 打开). handleAction reads
 * that same preference to choose its next step and may write it back. onResume re-reads it, so a
 * "2" stored while the screen was hidden relabels the button. One package-install receiver is
 * registered on demand and released in onDestroy.
 */
package com.evrafen.zlq.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrafen.zlq.R;
import com.evrafen.zlq.adapter.AppInstallReportTask;
import com.evrafen.zlq.adapter.BeginAdapter;
import com.evrafen.zlq.api.net.AccountChecker;
import com.evrafen.zlq.api.net.PathUtil;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.model.AccountDetailBean;
import com.evrafen.zlq.model.LoginBean;
import com.evrafen.zlq.o.AppConnect;
import com.evrafen.zlq.receiver.AlarmScheduler;
import com.evrafen.zlq.util.AdTypeResolver;
import com.evrafen.zlq.util.ApkFileUtil;
import com.evrafen.zlq.util.BitmapCache;
import com.evrafen.zlq.util.PackageUtil;
import com.evrafen.zlq.util.PrefsUtil;

import java.io.File;
import java.text.DecimalFormat;

public class DetailActivity extends Activity {
	
	private BeginAdapter adapter;
	private TextView my_name ; 
	private ImageView  my_rating;
	private ImageView	my_pic ;
	private Button my_downLoad;
	private ImageView my_downLoad_img ;
	/**
	 * Taken from getRemark(); "mali" and "waps" pick separate image and download paths. Any other
	 * value loads no images, and handleAction then only reports and relabels on status "0" and
	 * does nothing on "2".
	 */
	private String source ;
	private ImageView ima_1 ;
	private ImageView ima_2 ;
	private TextView dex_view_1 ; 
	private TextView dex_view_2 ; 
	private TextView dex_view_3 ; 
	private TextView content ;
	private TextView version ;
	private TextView size ;
	private TextView downnum ;
	private ZlqApplication app;
	LoginBean userInfo;
	private AccountDetailBean detailBean;
	private boolean networkConnected;
	/** The one receiver that waits for this item's install; released when the screen is destroyed. */
	private BeginAdapter.InstallReceiver installReceiver;
	
	/**返回键*/
	public void go_Back(View v) {
		finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (ZlqApplication) this.getApplication();
		userInfo = app.getLoginBean();
		Intent intent = getIntent();
		// Every later step dereferences this bean, so the activity cannot start without the
		// "detail" extra.
		detailBean = (AccountDetailBean) intent.getSerializableExtra("detail");
		adapter  = app.getBeginAdapter();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_detail);
		my_pic = (ImageView) this.findViewById(  R.id.activity_detail_icon); 
		my_name = (TextView) this.findViewById(  R.id.activity_detail_name); 
		version = (TextView) this.findViewById(  R.id.activity_detail_version); 
		my_rating = (ImageView) this.findViewById(  R.id.activity_detail_star); 
		size = (TextView) this.findViewById(  R.id.activity_detail_size); 
		downnum = (TextView) this.findViewById(  R.id.activity_detail_downNum); 
		my_downLoad_img = (ImageView) this.findViewById(  R.id.activity_detail_downLoad1); 
		dex_view_1 = (TextView) this.findViewById(  R.id.activity_detail_instro1); 
		dex_view_2 = (TextView) this.findViewById(  R.id.activity_detail_instro2); 
		dex_view_3 = (TextView) this.findViewById(  R.id.activity_detail_instro3); 
		ima_1 = (ImageView) this.findViewById(  R.id.activity_detail_image1); 
		ima_2 = (ImageView) this.findViewById(  R.id.activity_detail_image2); 
		content = (TextView) this.findViewById(  R.id.activity_detail_des); 
		my_downLoad = (Button) this.findViewById(  R.id.activity_detail_downLoad2); 
		my_rating.setImageResource(R.drawable.refresh1);
		// Only the exact string "4" shows four stars; every other value, including an empty one,
		// shows five.
		if(detailBean.getEmail().equals("4")){
			my_rating.setImageResource(R.drawable.star_four);
		}else{
			my_rating.setImageResource(R.drawable.star_five);
		}
		
		String name = detailBean.getAvatarUrl().replace("（马力）","");
		my_name.setText(name);
		version.setText(detailBean.getIdCard());
		
		// The getRegisterTime() value is parsed as a byte count and scaled with strict
		// greater-than tests, so an exact boundary falls to the smaller unit. For example, 1572864
		// gives "1.5M", 1048576 gives "1024.0K" and 500 gives "500Byte". A non-numeric value
		// throws NumberFormatException.
		long size_long = Long.parseLong(detailBean.getRegisterTime());
		String sizeText = null;
		if(size_long>1024*1024*1024){
			sizeText = new DecimalFormat("0.0").format(size_long/(1024*1024*1024.0F))+"G";
		}else if(size_long>1024*1024){
			sizeText = new DecimalFormat("0.0").format(size_long/(1024*1024.0F))+"M";
		}else if(size_long>1024){
			sizeText = new DecimalFormat("0.0").format(size_long/(1024.0F))+"K";
		}else{
			sizeText = size_long+"Byte";
		}
		size.setText(sizeText);
		downnum.setText(detailBean.getAddress()+ "万人已下载");
		dex_view_1.setText("  在应用内体验1分钟，可赚取"+detailBean.getProvince()+AppConstants.coinUnit);
		dex_view_2.setText("  第二天体验应用，可赚取"+detailBean.getBirthday()+AppConstants.coinUnit);
		dex_view_3.setText("  第3天体验应用，可赚取"+detailBean.getGender()+AppConstants.coinUnit);
		
		String contentStr = detailBean.getMobile();
		content.setText(Html.fromHtml(contentStr));
		// Both the mali and waps branches below read arr[0] and arr[1], so the comma-separated
		// value needs at least two entries.
		String[] arr = detailBean.getInviteCode().split(",");
		source = detailBean.getRemark();
		// Lookup order for a mali image: BitmapCache by local path, then the file on disk (decoded
		// and cached), and otherwise DetailImageLoadTask fetched with the raw getBankName() value.
		if(source.equals("mali")){
			String icon = ApkFileUtil.getImagePath(detailBean.getBankName());
			Bitmap bitmap = BitmapCache.getBitmap(icon);
			if (bitmap == null) {
				if (new File(icon).exists()) {
					bitmap =BitmapFactory.decodeFile(icon);
					BitmapCache.putBitmap(icon, bitmap);
					my_pic.setImageBitmap(bitmap);
				}else{
					new DetailImageLoadTask(DetailActivity.this, my_pic,detailBean.getBankName()).execute();
					Log.d("pictureUrl", userInfo.getPhoneNumber()+"   ---    "+detailBean.getBankName());
				}
			}else{
				my_pic.setImageBitmap(bitmap);
			}
		}else if(source.equals("waps")){
			// For waps, getBankName() is used directly as the file path and cache key, with no
			// existence check before decoding.
			String icon = detailBean.getBankName();
			Bitmap bitmap = BitmapCache.getBitmap(icon);
			if (bitmap == null) {
				bitmap =BitmapFactory.decodeFile(icon);
				BitmapCache.putBitmap(icon, bitmap);
			}
			my_pic.setImageBitmap(bitmap);
		}
		
		
		
		if(source.equals("mali")){
			String ima1 = ApkFileUtil.getImagePath(arr[0]);
			Bitmap bitmap = BitmapCache.getBitmap(ima1);
			if (bitmap == null) {
				if (new File(ima1).exists()) {
					bitmap =BitmapFactory.decodeFile(ima1);
					BitmapCache.putBitmap(ima1, bitmap);
					ima_1.setImageBitmap(bitmap);
				}else{
					new DetailImageLoadTask(DetailActivity.this, ima_1,arr[0]).execute();
				}
			}else{
				ima_1.setImageBitmap(bitmap);
			}
			String ima2 = ApkFileUtil.getImagePath(arr[1]);
			Bitmap bitmap2 = BitmapCache.getBitmap(ima2);
			if (bitmap2 == null) {
				if (new File(ima2).exists()) {
					bitmap2 =BitmapFactory.decodeFile(ima2);
					BitmapCache.putBitmap(ima2, bitmap2);
					ima_2.setImageBitmap(bitmap2);
				}else{
					new DetailImageLoadTask(DetailActivity.this, ima_2,arr[1]).execute();
				}
			}else{
				ima_2.setImageBitmap(bitmap2);
			}
		}else if (source.equals("waps")){
			// Waps screenshots live under a per-item path built from getNickname(). When a file is
			// absent, LocalImageLoadTask gets both the target path and the entry from arr.
			String ima1 = AppConstants.getCommFilePath(DetailActivity.this, detailBean.getNickname(), arr[0].toString());
			Bitmap bitmap = BitmapCache.getBitmap(ima1);
			if (bitmap == null) {
				if (new File(ima1).exists()) {
					bitmap =BitmapFactory.decodeFile(ima1);
					BitmapCache.putBitmap(ima1, bitmap);
					ima_1.setImageBitmap(bitmap);
				}else{
					new LocalImageLoadTask(DetailActivity.this, ima_1,ima1,arr[0]).execute();
				}
			}else{
				ima_1.setImageBitmap(bitmap);
			}
			String ima2 =  AppConstants.getCommFilePath(DetailActivity.this, detailBean.getNickname(), arr[1].toString());;
			Bitmap bitmap2 = BitmapCache.getBitmap(ima2);
			if (bitmap2 == null) {
				if (new File(ima2).exists()) {
					bitmap2 =BitmapFactory.decodeFile(ima2);
					BitmapCache.putBitmap(ima2, bitmap2);
					ima_2.setImageBitmap(bitmap2);
				}else{
					new LocalImageLoadTask(DetailActivity.this, ima_2,ima2,arr[1]).execute();
				}
			}else{
				ima_2.setImageBitmap(bitmap2);
			}
		}
		
		
		// The key is getNickname() plus "status"; for example, "17" reads "17status". An unseen
		// item defaults to "0", and a value other than 0, 1 or 2 keeps the layout's own text.
		String status = PrefsUtil.getStringPref(DetailActivity.this, detailBean.getNickname()+"status", "0");
		if(status.equals("0")){
			my_downLoad.setText("立即下载");}
			else if(status.equals("1")){
			my_downLoad.setText("立即返回");}else if(status.equals("2")){
			my_downLoad.setText("打开");} 
		
		my_downLoad_img.setOnClickListener(new DetailBackClickListener(DetailActivity.this));
		my_downLoad.setOnClickListener(new DetailCloseClickListener(DetailActivity.this));
		
	}


	/**
	 * Advances the item according to its stored status: "1" closes the screen, "0" reports and
	 * starts the download, and "2" either launches the installed package or reopens the installer.
	 */
	public final void handleAction(){
		String status = PrefsUtil.getStringPref(DetailActivity.this, detailBean.getNickname()+"status", "0");
		
		 if(status.equals("1")){
			 finish();
		}else if(status.equals("0")){
			// The install report is sent before any download starts, for both sources.
			String chaoPingType = AdTypeResolver.getAdTypeCode(detailBean);
			new AppInstallReportTask(this, "0", detailBean.getBankCard(),detailBean.getAvatarUrl(),chaoPingType).execute();
			my_downLoad.setText("立即返回");
			if(source.equals("waps")){
				// Only the waps branch stores "1" at this point; the mali branch leaves the status
				// unchanged here.
				PrefsUtil.setStringPref(DetailActivity.this, detailBean.getNickname()+"status", "1");
				// The null check keeps repeated presses from registering a second receiver, which
				// onDestroy would not unregister.
				if (installReceiver == null) {
					installReceiver = new BeginAdapter.InstallReceiver(detailBean);
					IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
					filter.addDataScheme("package");
					registerReceiver(installReceiver, filter);
				}
				// Any older apk at the path that status "2" later opens is removed, so the
				// installer opens the file from this download.
				String uri = PathUtil.getFilePath("download/"+detailBean.getAvatarUrl()+".apk");
				File file = new File(uri);
				if(file.exists()){
					file.delete();
				}
				AppConnect.getInstance(DetailActivity.this).downloadAd(DetailActivity.this, detailBean.getNickname());
			}else if(source.equals("mali")){
				File mApkFile = ApkFileUtil.getApkFileFromAd(detailBean);
				adapter.startDownload(detailBean, mApkFile);
			}
		}else if(status.equals("2")){
			if(source.equals("mali")){
				//打开App
				if(PackageUtil.isPackageInstalled(DetailActivity.this,detailBean.getBankCard())){
					PackageManager pm = getPackageManager();
					PackageInfo pi =ApkFileUtil.getApkPackageInfo(pm, detailBean);
					if (pi != null) {
						//设置闹钟
						AlarmScheduler.scheduleAlarm(DetailActivity.this,Integer.parseInt(detailBean.getNickname()),"install",detailBean.getBankCard());
						Intent intent2 = pm.getLaunchIntentForPackage(pi.applicationInfo.packageName);
						startActivity(intent2);
						Toast.makeText(DetailActivity.this, "体验1分钟获得奖励", Toast.LENGTH_SHORT).show();
					}
				}else{
					// The receiver is registered before the installer opens so that the
					// package-added broadcast from this install can be caught.
					if (installReceiver == null) {
						installReceiver = new BeginAdapter.InstallReceiver(detailBean);
						IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
						filter.addDataScheme("package");
						registerReceiver(installReceiver, filter);
					}

					File apkfile = ApkFileUtil.getApkFileFromAd(detailBean);
					if (apkfile.exists()) {
						Uri uri = Uri.fromFile(apkfile);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(uri,"application/vnd.android.package-archive");
						startActivity(intent);
					} else {
					   // With the apk gone, the status falls back to "0" so the next press
					   // downloads it again.
					   PrefsUtil.setStringPref(DetailActivity.this, detailBean.getNickname() + "status", "0");
					}
				}
			}else if(source.equals("waps")){
				if(PackageUtil.isPackageInstalled(DetailActivity.this,detailBean.getBankCard())){
					PackageManager pm = getPackageManager();
					// Waps reads the package name from the downloaded apk, so the launch happens
					// only while that file is still on disk.
					PackageInfo pi =pm.getPackageArchiveInfo(PathUtil.getFilePath("download/"+detailBean.getAvatarUrl()+".apk"),PackageManager.GET_ACTIVITIES);
					if (pi != null) {
						//设置闹钟
						AlarmScheduler.scheduleAlarm(DetailActivity.this,Integer.parseInt(detailBean.getNickname()),"install",detailBean.getBankCard());
						Intent intent2 = pm.getLaunchIntentForPackage(pi.applicationInfo.packageName);
						startActivity(intent2);
						Toast.makeText(DetailActivity.this, "体验1分钟获得奖励", Toast.LENGTH_SHORT).show();
					}
				}else{
					if (installReceiver == null) {
						installReceiver = new BeginAdapter.InstallReceiver(detailBean);
						IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
						filter.addDataScheme("package");
						registerReceiver(installReceiver, filter);
					}
					String flnam = PathUtil.getFilePath("download/"+detailBean.getAvatarUrl()+".apk");
					File apkfile = new File(flnam);
					if (apkfile.exists()) {
						Uri uri = Uri.fromFile(apkfile);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(uri,"application/vnd.android.package-archive");
						startActivity(intent);
						
					} else {
						PrefsUtil.setStringPref(DetailActivity.this, detailBean.getNickname() + "status", "0");
						// The shared adapter is redrawn so that other lists show the reset status.
						DetailActivity.this.adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		networkConnected = AccountChecker.isNetworkConnected(this);
		// Without a network, IntentActivity opens with where_from "main" and this screen finishes.
		// The status check below still runs on this instance.
		if (!networkConnected) {
			Intent intent2=new Intent(DetailActivity.this,	IntentActivity.class);
			intent2.putExtra("where_from", "main");
			startActivity(intent2);
			finish();
		}
		String  status = PrefsUtil.getStringPref(this, detailBean.getNickname()+"status", "0");	
		if(status.equals("2")){
			my_downLoad.setText("打开");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a registered receiver is unregistered, because unregistering one that was never
		// registered throws IllegalArgumentException.
		if (installReceiver != null) {
			unregisterReceiver(installReceiver);
		}
	}
	

}
