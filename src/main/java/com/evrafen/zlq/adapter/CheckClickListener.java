/*
 * Handles a tap on an app row in the check list: an installed app gets a check alarm and is
 * launched, otherwise it may be downloaded again. The install test scans every installed package,
 * and a new download starts only when the stored status is not "1" and the source type is "0".
 * Before the worker thread starts, the status becomes "1" and a new notifier replaces the
 * adapter's shared one, which the handler then uses for progress.
 */
package com.evrafen.zlq.adapter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.evrafen.zlq.api.check.checkmodel.AppVo;
import com.evrafen.zlq.receiver.AlarmScheduler;
import com.evrafen.zlq.util.ApkFileUtil;
import com.evrafen.zlq.util.DownloadNotifier;
import com.evrafen.zlq.util.PrefsUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;

final class CheckClickListener implements View.OnClickListener {
    final CheckAdapter adapter;
    final AppVo vo;
    final int position;

    CheckClickListener(CheckAdapter adapter, AppVo vo, int position) {
        this.adapter = adapter;
        this.vo = vo;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PackageManager packageManager = CheckAdapter.context.getPackageManager();
        boolean installed = false;
        List packages = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        Iterator iterator = packages.iterator();
        // The loop only collects a flag; the decision below is made once, after every package has
        // been checked.
        while (true) {
            if (!iterator.hasNext()) {
                if (installed) {
                    // The app id is parsed as the alarm id, so it must be numeric, e.g. id "42"
                    // gives alarm id 42 tagged "check" for that package.
                    AlarmScheduler.scheduleAlarm(CheckAdapter.context, Integer.parseInt(this.vo.getAppId()), "check", this.vo.getPackageName());
                    PackageManager launchManager = CheckAdapter.context.getPackageManager();
                    String packageName = this.vo.getPackageName();
                    Intent launchIntent = launchManager.getLaunchIntentForPackage(packageName);
                    // Apps without a launcher activity yield a null intent; they are not started,
                    // but the reward toast still shows.
                    if (launchIntent != null) {
                        CheckAdapter.context.startActivity(launchIntent);
                    }
                    Toast.makeText(CheckAdapter.context, "体验1分钟获得奖励", Toast.LENGTH_SHORT).show();
                } else {
                    // not installed and not already downloading: download again
                    if (!PrefsUtil.getStringPref(CheckAdapter.context, this.vo.getAppId() + "status", "0").equals("1")) {
                        if (this.vo.getSourceType().equals("0")) {
                            Toast.makeText(CheckAdapter.context, this.vo.getAppName() + "正在重新下载", Toast.LENGTH_SHORT).show();
                            this.adapter.notification = new DownloadNotifier(CheckAdapter.context);
                            this.adapter.notification.showDownloadNotification(Integer.parseInt(this.vo.getAppId()), this.vo.getAppName());
                            File apkFile = ApkFileUtil.getApkFileFromDownload(this.vo);
                            if (!apkFile.exists()) {
                                apkFile.delete();
                            }

                            // Writing "1" before the thread starts makes a second tap during the
                            // download skip this branch until the handler writes another status.
                            PrefsUtil.setStringPref(CheckAdapter.context, this.vo.getAppId() + "status", "1");
                            (new Thread(new CheckDownloadTask(this.adapter, this.position, this.vo, apkFile))).start();
                        }
                    }
                }
                break;
            }

            PackageInfo info = (PackageInfo) iterator.next();
            if (info.packageName.equals(this.vo.getPackageName())) {
                installed = true;
            }
        }

    }
}
