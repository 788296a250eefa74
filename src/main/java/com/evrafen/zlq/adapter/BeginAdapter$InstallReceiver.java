package com.evrafen.zlq.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.evrafen.zlq.model.AccountDetailBean;
import com.evrafen.zlq.receiver.AlarmScheduler;
import com.evrafen.zlq.util.AdTypeResolver;
import com.evrafen.zlq.util.ApkFileUtil;
import com.evrafen.zlq.util.PrefsUtil;

/**
 * 安装广播
 */
public class BeginAdapter$InstallReceiver extends BroadcastReceiver {

    private AccountDetailBean task;

    public BeginAdapter$InstallReceiver(AccountDetailBean task) {
        this.task = task;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            String packageName = intent.getDataString().substring(8);
            Log.d("packageName", "packageName:" + packageName);

            if (task.getBankCard().equals(packageName)) {
                PrefsUtil.setStringPref(context, task.getNickname() + "status",
                        "2");

                String adType = AdTypeResolver.getAdTypeCode(task);

                PackageManager mPackageManager = context.getPackageManager();
                PackageInfo packageInfo = null;
                if (task.getRemark().equals("mali")) {
                    packageInfo = ApkFileUtil.getApkPackageInfo(
                            mPackageManager, task);
                }
                if (packageInfo != null) {
                    new AppInstallReportTask(context, "2",
                            packageName, task.getAvatarUrl(), adType).execute();

                    AlarmScheduler.scheduleAlarm(
                            context, Integer.parseInt(task.getNickname()),
                            "install", task.getBankCard());

                    if (BeginAdapter.mNotityAppChangeInterf != null) {
                        BeginAdapter.mNotityAppChangeInterf.onBegin();
                    }
                    Intent mIntent = mPackageManager
                            .getLaunchIntentForPackage(packageInfo.applicationInfo.packageName);
                    context.startActivity(mIntent);
                    Toast.makeText(context, "体验1分钟获得奖励", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

}
