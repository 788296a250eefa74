/*
 * Handles the alarm broadcast sent by AlarmScheduler. On every delivery it rebuilds the sound,
 * preferences, application, user and task state. For type "install" it matches the package name
 * against the app's task list. For type "check" it matches it against today's check-in records. A
 * task starts only when the named package is in the foreground: an InstallTask for an install
 * match, a CheckTask for a check match. Both task types read these package-level fields after
 * onReceive returns, and they replace or update the lists.
 */
package com.evrafen.zlq.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.evrafen.zlq.R;
import com.evrafen.zlq.api.check.dao.TaskDao;
import com.evrafen.zlq.api.check.checkmodel.AppVo;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.model.AccountDetailBean;
import com.evrafen.zlq.model.UserBean;
import com.evrafen.zlq.util.DateUtil;
import com.evrafen.zlq.util.PackageUtil;

import java.util.List;

public class ClockReceiver extends BroadcastReceiver {

    /**
     * taskList holds AccountDetailBean entries and recordList holds AppVo entries, as the casts
     * below require.
     */
    List taskList, recordList;
    UserBean deviceInfo;
    ZlqApplication app;
    SharedPreferences prefs;
    /**
     * Static so the tasks can play the sound. Each broadcast releases the previous pool before
     * replacing it, so only one pool is held at a time.
     */
    public static SoundPool soundPool;
    public static int soundId;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("time", System.currentTimeMillis() + "");
        // The last alarm's pool is released before this one replaces it.
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(context, R.raw.key_sound, 1);
        prefs = context.getSharedPreferences(AppConstants.loginDataKey,
                Context.MODE_PRIVATE);
        app = (ZlqApplication) context.getApplicationContext();
        deviceInfo = app.getUserBean();
        taskList = app.getInternetPackages();
        recordList = TaskDao.queryByDate(context, DateUtil.getCurrentDate());
        // Types other than "install" and "check" fall through both branches and start nothing.
        String type = intent.getStringExtra("type");
        String packageName = intent.getStringExtra("packageName");
        if (type.equals("install")) {
            for (int i = 0; i < taskList.size(); i++) {
                AccountDetailBean task = (AccountDetailBean) taskList.get(i);
                // A task matches when its getBankCard value equals the broadcast's package name.
                // Every matching entry starts its own InstallTask.
                if (task.getBankCard().equals(packageName)) {
                    Log.d("runnable", "------PackageRunnable---------");
                    if (PackageUtil.isAppOnTop(context, packageName)) {
                        Log.d("runnable", "------PackageRunnable---------"
                                + "isRunning");
                        Log.d("runnable", "------PackageRunnable---------"
                                + System.currentTimeMillis());
                        new InstallTask(this, context, packageName, task).execute();
                    }
                }
            }
        } else if (type.equals("check")) {
            for (int i = 0; i < recordList.size(); i++) {
                AppVo task = (AppVo) recordList.get(i);
                Log.d("runnable", "------PackageRunnable---------");
                // 包名相等并且程序处于运行状态
                if (task.getPackageName().equals(packageName)
                        && PackageUtil.isAppOnTop(context, packageName)) {
                    Log.d("runnable", "------PackageRunnable---------"
                            + "isRunning");
                    Log.d("runnable", "------PackageRunnable---------"
                            + System.currentTimeMillis());
                    // Uses each record's own stored check type, not the broadcast's type, so
                    // CheckTask knows whether this is the first or second check-in.
                    new CheckTask(this, context, task, task.getCheckType())
                            .execute();
                }
            }
        }
    }
}
