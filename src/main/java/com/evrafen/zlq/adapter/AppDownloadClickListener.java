/*
 * Handles a tap on a trial-list row's action button by branching on the status preference stored
 * under the task's getNickname value plus "status". At "0" it reports a download event, shows the
 * downloading label, sets status "1" and starts a BeginDownloadTask thread. At "2" it launches the
 * installed package, or, if the package is absent, registers an InstallReceiver and opens the
 * saved APK with the system installer. Status "1" matches neither branch, so taps during a
 * download do nothing. BeginAdapter's constructor must already have set its static context.
 */
package com.evrafen.zlq.adapter;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.evrafen.zlq.R;
import com.evrafen.zlq.model.AccountDetailBean;
import com.evrafen.zlq.receiver.AlarmScheduler;
import com.evrafen.zlq.util.AdTypeResolver;
import com.evrafen.zlq.util.ApkFileUtil;
import com.evrafen.zlq.util.DownloadNotifier;
import com.evrafen.zlq.util.PackageUtil;
import com.evrafen.zlq.util.PrefsUtil;

import java.io.File;

final class AppDownloadClickListener implements View.OnClickListener {
    final BeginAdapter adapter;
    final AccountDetailBean task;
    final int position;

    AppDownloadClickListener(BeginAdapter adapter, AccountDetailBean task,
                             int position) {
        this.adapter = adapter;
        this.task = task;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        String status = PrefsUtil.getStringPref(BeginAdapter.context, task.getNickname()
                + "status", "0");
        if (status.equals("0")) {

            // DOWN
            String adType = AdTypeResolver.getAdTypeCode(task);
            new AppInstallReportTask(BeginAdapter.context, "0",
                    task.getBankCard(), task.getAvatarUrl(), adType).execute();

            ((Button) v).setText("下载中");
            // The clicked button is restyled directly rather than through notifyDataSetChanged, so
            // the row shows the downloading label and icon at once.
            Drawable d = BeginAdapter.context.getResources().getDrawable(
                    R.drawable.item_down_loading);
            ((Button) v).setCompoundDrawablesWithIntrinsicBounds(d, null,
                    null, null);

            // Status moves to "1" before the thread starts, so a rebind during the download keeps
            // the downloading label.
            PrefsUtil.setStringPref(BeginAdapter.context, task.getNickname() + "status", "1");
            adapter.notification = new DownloadNotifier(
                    BeginAdapter.context);
            // The notification id is the getNickname value parsed as an int. A non-numeric value
            // throws NumberFormatException here, after status has already become "1".
            adapter.notification.showDownloadNotification(
                    Integer.parseInt(task.getNickname()), task.getAvatarUrl());
            File apkFile = ApkFileUtil.getApkFileFromAd(task);
            new Thread(new BeginDownloadTask(adapter, position, task, apkFile)).start();
        } else if (status.equals("2")) {
            if (PackageUtil.isPackageInstalled(
                    BeginAdapter.context, task.getBankCard())) {
                PackageManager packageManager = BeginAdapter.context
                        .getPackageManager();
                PackageInfo packageInfo = ApkFileUtil.getApkPackageInfo(
                        packageManager, task);
                // When getApkPackageInfo returns null nothing happens: no alarm, no launch and no
                // toast.
                if (packageInfo != null) {
                    AlarmScheduler.scheduleAlarm(
                            BeginAdapter.context, 111,
                            "install", task.getBankCard());
                    Intent launchIntent = packageManager
                            .getLaunchIntentForPackage(packageInfo.applicationInfo.packageName);
                    BeginAdapter.context.startActivity(launchIntent);
                    Toast.makeText(BeginAdapter.context, "体验1分钟获得奖励", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                // Registered before the installer opens so the package-added broadcast for this
                // task is caught; the receiver then sets status "2" and launches the app.
                BeginAdapter.InstallReceiver installReceiver = new BeginAdapter.InstallReceiver(task);
                IntentFilter intentFilter = new IntentFilter(
                        Intent.ACTION_PACKAGE_ADDED);
                // Package-added broadcasts carry a package: URI, and a filter with no data scheme
                // does not match intents that have data, so this scheme is required.
                intentFilter.addDataScheme("package");
                BeginAdapter.context.registerReceiver(installReceiver,
                        intentFilter);
                File file = ApkFileUtil.getApkFileFromAd(task);
                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(uri,
                            "application/vnd.android.package-archive");
                    BeginAdapter.context.startActivity(installIntent);
                } else {
                    // With no saved APK the task returns to status "0" and the list is redrawn, so
                    // the button shows the download label again.
                    PrefsUtil.setStringPref(
                            BeginAdapter.context,
                            task.getNickname() + "status",
                            "0");
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
