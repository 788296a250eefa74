/*
 * Startup screen that builds the user record and then decides where the app goes. onCreate loads
 * the stored key-value list into the application. It takes invite data and channel id from
 * version.ini on storage, or else from this activity's manifest metadata, and writes them back to
 * the file. It then reads the phone number and device details. Phone type, SIM readability,
 * network and virtual-machine checks lead to one of three outcomes: finishing with a toast,
 * opening IntentActivity, or starting the frame animation and a CheckUpdateTask. onClear, the
 * ClearListener callback, starts a LoginTask.
 */
package com.evrafen.zlq.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.evrafen.zlq.R;
import com.evrafen.zlq.api.net.AccountChecker;
import com.evrafen.zlq.api.net.FileReader;
import com.evrafen.zlq.api.net.FileWriter;
import com.evrafen.zlq.api.net.PathUtil;
import com.evrafen.zlq.api.net.StreamCloser;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.model.KeyValueBean;
import com.evrafen.zlq.model.UserBean;
import com.evrafen.zlq.task.callback.ClearListener;
import com.evrafen.zlq.util.DateUtil;
import com.evrafen.zlq.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面
 *
 */
public class LoginActivity extends Activity implements ClearListener{
	public static final String LOG_TAG = LoginActivity.class.getSimpleName();

	private ZlqApplication app;
	private UserBean userInfo;

	// 动画
	private ImageView animView;
	private AnimationDrawable animation;
	private String checkDate;
	private boolean networkConnected;
	private boolean isVirtualMachine;
	

    /**
     * Built once per instance from PathUtil.getStoragePath() plus "/zlq/version.ini"; the read and
     * the rewrite below both use this one path.
     */
    private String versionFilePath = PathUtil.getStoragePath()+"/zlq/version.ini";
    private String encoding = "UTF-8";
    /**
     * inviteData and channelId stay empty when neither the file nor the manifest supplies them;
     * inviteData later goes into the user's head image field.
     */
    private String inviteData = "";
    String channelId = "";
    String deviceId = "";

    /**
	 * 清除监听
	 */
	@Override
	public void onClear() {
        // Each call builds a new LoginTask bound to this activity and executes it, so repeated
        // clears start repeated tasks.
        new LoginTask(this).execute();
	}

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		app = (ZlqApplication) getApplication();
		// The application may not hold a UserBean yet, so a fresh one is made; it is stored back
		// with setUserBean only on the readable-SIM path.
		userInfo = app.getUserBean();
		if(userInfo == null){
			userInfo = new UserBean();
		}
		
		//读取本地保存的键值对列表
		String listData = PrefsUtil.getStringPref(this, AppConstants.adviceDataKey, "");
		List<KeyValueBean> keyValueList = new ArrayList<KeyValueBean>();
		// Stored as entries joined by hashSeparator, each split into key and value by
		// entitySeparator. String.split takes a regular expression, so separators with regex
		// metacharacters must be escaped. Entries that do not split into exactly two parts are
		// dropped, so an empty pref gives an empty list.
		String[] entries = listData.split(AppConstants.hashSeparator);
		for (int i = 0; i < entries.length; i++) {
			String[] pair = entries[i].split(AppConstants.entitySeparator);
			KeyValueBean bean = new KeyValueBean();
			if (pair.length == 2) {
				bean.setKey(pair[0]);
				bean.setValue(pair[1]);
				keyValueList.add(bean);
			}
		}
		app.setItems(keyValueList);

        //判断version.ini文件是否存在，且写有两项
        String content = new File(versionFilePath).exists() ? FileReader.readText(versionFilePath,encoding) : null;
        // readText runs only when the file exists; otherwise content is null and the empty array
        // forces the manifest branch. Example: "abc,42" gives inviteData "abc" and channelId "42",
        // while "abc" alone has one field and falls through.
        String[] dataArray = content != null ? content.split(",") : new String[0];
		if(dataArray.length > 1){
            // Comma-separated file: the first field is invite data and the second is the channel
            // id. Any further fields are ignored. A file without both is rewritten from the
            // manifest below.
            inviteData = dataArray[0];
            channelId = dataArray[1];

        }else{
            //如果version.ini文件不存在或不完整，就读取manifest中的配置
            ActivityInfo appInfo = null;
            try {
                // Metadata is read from this activity's own component entry; get(...).toString()
                // needs both keys present there.
                appInfo = getPackageManager()
                        .getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
                inviteData = appInfo.metaData.get("invite_data").toString();
                channelId = appInfo.metaData.get("channel_id").toString();

                //创建version.ini文件，写入渠道信息
               if(inviteData != null && !"".equals(channelId) && channelId != null){

                   String path = versionFilePath;
                   String contentFormat = inviteData+","+channelId;
                   String format = encoding;
                   OutputStreamWriter outputStreamWriter = null;
                   FileOutputStream fileOutputStream = null;
                   try {
                       // Parent directories are created first, and an existing file is deleted and
                       // recreated before the single line, e.g. "abc,42", is written.
                       FileWriter.createParentDir(path);
                       File file = new File(path);
                       if (file.exists()) {
                           file.delete();
                       }
                       file.createNewFile();
                       fileOutputStream = new FileOutputStream(file);
                       outputStreamWriter = new OutputStreamWriter(fileOutputStream, format);
                       // A failed write is only printed; the manifest values are still used for
                       // this launch.
                       outputStreamWriter.write(contentFormat);
                   } catch (Exception e) {
                       e.printStackTrace();
                   } finally {
                       // The writer is closed before the byte stream so its buffered characters
                       // are flushed into the file.
                       StreamCloser.close(outputStreamWriter);
                       StreamCloser.close(fileOutputStream);
                   }
               }else{
                   Toast.makeText(this, "初始文件丢失，请下载官方版本", Toast.LENGTH_SHORT).show();
               }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        Log.d(LOG_TAG,"------------invite_data-------channel_id--------"+inviteData+"-----"+channelId);
		
		// The invite data is stored through setHeadImage on the user record.
		userInfo.setHeadImage(inviteData);


        //获取用户的唯一识别码
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Read before the layout is set; it becomes the user name below and may be null or empty
        // when the device does not expose a line number.
        String phone = tm.getLine1Number();  // 电话号码
        networkConnected = AccountChecker.isNetworkConnected(this);
        isVirtualMachine = AccountChecker.isVirtualMachine(this);
        deviceId = AccountChecker.getDeviceId(this);          // 唯一识别码
		setContentView(R.layout.activity_login);
		
		//判断手机状态是否开启
		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE); 
		int phoneType = mTelephonyMgr.getPhoneType();  
		int simState = mTelephonyMgr.getSimState();   
		
		// True only when the SIM state is known and the phone type is not NONE; for example, a
		// device reporting PHONE_TYPE_NONE ends in the unsupported toast and finishes.
		boolean phoneState = false;
		if(simState == TelephonyManager.SIM_STATE_UNKNOWN)  { 
			phoneState = false;
	    }else if(phoneType == TelephonyManager.PHONE_TYPE_NONE){  
	    	phoneState = false;  
	    }else{ 
	    	phoneState = true;  
	    } 

		if(phoneState){


			//判断SIM卡是否可读
			if(!AccountChecker.isSimReadable(this)){
				// An unreadable SIM ends the activity without storing userInfo in the application.
				Log.d(LOG_TAG,"------------phone-------------" + phone);
				Toast.makeText(this, "手机SIM不可读,请插入手机卡!", Toast.LENGTH_SHORT).show();
				finish();
			}else{
				// 手机号作为用户名
                userInfo.setUserName(phone);
                // 用户ID
                userInfo.setUserId(AccountChecker.getUserId(this));
                //手机型号赋值到userInfo.phone变量中
                userInfo.setPhone(android.os.Build.MODEL);
				// The user record is put on the application before any navigation, so the next
				// screen can read it.
				app.setUserBean(userInfo);
				// No active network: go straight to IntentActivity with where_from=login. Connected on a
				// virtual machine: refuse and finish. Connected otherwise: play the animation and check
				// for updates.
				if(!networkConnected){
					Intent intent = new Intent(this,IntentActivity.class); 
					intent.putExtra("where_from","login");
					
					startActivity(intent);
					finish();
				}else{
					if(isVirtualMachine){
						Toast.makeText(this, "本应用拒绝使用虚拟机!", Toast.LENGTH_SHORT).show();
						finish();
					}else{
						//动画加载
						animView = (ImageView) findViewById(R.id.first_anmi);
						// The layout must give first_anmi an AnimationDrawable background, or this
						// cast throws ClassCastException.
						animation = (AnimationDrawable) animView.getBackground();
						animation.start();
						
						// check_Date falls back to a fixed date string when unset; both branches
						// below start the same CheckUpdateTask, so every connected, non-virtual
						// launch checks for updates.
						checkDate = PrefsUtil.getStringPref(this,"check_Date","2014-10-28");				
						if(!checkDate.equals(DateUtil.getCurrentDate()))
						{
							CheckUpdateTask checkUpdateTask = new CheckUpdateTask(this);
							checkUpdateTask.execute();	
												
						}
						else
						{
							//检测更新
							CheckUpdateTask checkUpdateTask = new CheckUpdateTask(this);
							checkUpdateTask.execute();
						}
					}
				}
			}
		}else{
			Log.d(LOG_TAG,"------------phone-------------" + phone);
			Toast.makeText(this, "不支持该手机类型!", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
