/*
 * Receives download events posted by the ad download thread and turns them into notification,
 * preference and list updates on the thread that owns this handler. Each message carries the list
 * position in arg2, which picks the bean from the adapter's shared static list, and progress
 * messages carry a percentage in arg1. A finished download sends an install report, registers a
 * receiver for package installs and opens the system installer, while a failure resets the stored
 * status.
 */
package com.evrafen.zlq.adapter;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evrafen.zlq.model.AccountDetailBean;
import com.evrafen.zlq.util.AdTypeResolver;
import com.evrafen.zlq.util.ApkFileUtil;
import com.evrafen.zlq.util.PrefsUtil;

final class ApkDownloadHandler extends Handler {
    final BeginAdapter adapter;

    ApkDownloadHandler(BeginAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // arg2 must still index the same entry in the shared list as when the download began,
        // because every branch below reads from this bean.
        AccountDetailBean bean = BeginAdapter.apkTaskBeans.get(message.arg2);
        switch (message.what) {
            // download progress
            case 1001:
                if (this.adapter.notification != null) {
                    // The nickname doubles as the notification id, so it must parse as an int; for
                    // nickname "17" and arg1 40, notification 17 shows 下载:40%.
                    this.adapter.notification.updateNotification(bean.getAvatarUrl(), "下载:" + message.arg1 + "%", Integer.parseInt(bean.getNickname()));
                }
                break;
            // download finished: report, wait for the install and open the installer
            case 1002:
                String channel = AdTypeResolver.getAdTypeCode(bean);
                new AppInstallReportTask(BeginAdapter.context, "1", bean.getBankCard(), bean.getAvatarUrl(), channel).execute();
                BeginAdapter.InstallReceiver receiver = new BeginAdapter.InstallReceiver(bean);
                IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                // PACKAGE_ADDED broadcasts carry a package: data uri, so without this scheme the
                // filter would never match.
                filter.addDataScheme("package");
                BeginAdapter.context.registerReceiver(receiver, filter);
                Uri uri = Uri.fromFile(ApkFileUtil.getApkFileFromAd(bean));
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                BeginAdapter.context.startActivity(intent);
                if (this.adapter.notification != null) {
                    this.adapter.notification.cancelNotification(Integer.parseInt(bean.getNickname()));
                }
                // The status key is the nickname plus "status", e.g. "17status"; "2" is written
                // once the installer has been opened.
                PrefsUtil.setStringPref(BeginAdapter.context, bean.getNickname() + "status", "2");
                this.adapter.notifyDataSetChanged();
                break;
            // download failed
            case 1003:
                if (this.adapter.notification != null) {
                    this.adapter.notification.cancelNotification(Integer.parseInt(bean.getNickname()));
                    PrefsUtil.setStringPref(BeginAdapter.context, bean.getNickname() + "status", "0");
                    this.adapter.notifyDataSetChanged();
                }
                break;
            default:
                if (this.adapter.notification != null) {
                    this.adapter.notification.cancelNotification(Integer.parseInt(bean.getNickname()));
                    PrefsUtil.setStringPref(BeginAdapter.context, bean.getNickname() + "status", "0");
                    this.adapter.notifyDataSetChanged();
                }
        }
    }
}
