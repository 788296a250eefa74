package com.evrafen.zlq.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.evrafen.zlq.api.check.checkmodel.AppVo;
import com.evrafen.zlq.api.net.EncryptUtil;
import com.evrafen.zlq.api.net.PathUtil;
import com.evrafen.zlq.receiver.AlarmScheduler;
import com.evrafen.zlq.util.PrefsUtil;

/**
 * 安装广播
 */
public class CheckAdapter$InstallReceiver extends BroadcastReceiver {
    private AppVo appVo;

    public CheckAdapter$InstallReceiver(AppVo appVo) {
        this.appVo = appVo;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            String packageName = intent.getDataString().substring(8);
            Log.d("packageName", "packageName:" + packageName);
            if (appVo.getPackageName().equals(packageName)) {
                // Its package has arrived: this receiver is done.
                context.unregisterReceiver(this);
                PackageManager mPackageManager = context
                        .getPackageManager();
                PackageInfo packageInfo = null;
                if (appVo.getSourceType().equals("0")) {
                    if (EncryptUtil.isFullUrl(appVo.getFileUrl())) {
                        packageInfo = mPackageManager
                                .getPackageArchiveInfo(
                                        PathUtil.getFilePath("download/" + appVo.getAppName() + ".apk"),
                                        PackageManager.GET_ACTIVITIES);
                    } else {
                        packageInfo = mPackageManager
                                .getPackageArchiveInfo(
                                        PathUtil.getBaseDir() + appVo.getFileUrl(),
                                        PackageManager.GET_ACTIVITIES);
                    }
                } else if (appVo.getSourceType().equals("1")) {
                    packageInfo = mPackageManager
                            .getPackageArchiveInfo(
                                    PathUtil.getFilePath("download/" + appVo.getFileUrl() + ".apk"),
                                    PackageManager.GET_ACTIVITIES);
                }
                if (packageInfo != null) {

                    if (!PrefsUtil.getBooleanPref(context, appVo.getAppId()+ "issuccess", false)) {
                        PrefsUtil.setBooleanPref(context, appVo.getAppId()+ "issuccess", true);
                        AlarmScheduler.scheduleAlarm(
                                context, Integer.parseInt(appVo.getAppId()),
                                "check", appVo.getPackageName());
                        Toast.makeText(context, "体验1分钟获得奖励", Toast.LENGTH_SHORT)
                                .show();
                    }

                    Intent mIntent = mPackageManager
                            .getLaunchIntentForPackage(packageInfo.applicationInfo.packageName);
                    context.startActivity(mIntent);
                }
            }
        }
    }

}
