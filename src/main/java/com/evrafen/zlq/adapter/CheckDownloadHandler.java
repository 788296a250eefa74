/*
 * Handles download messages for the check list on the thread that owns this handler: progress
 * updates the notification, completion opens the installer, failure clears the notification and
 * resets the stored status. arg2 holds the list position into the adapter's shared app list, and
 * the app id serves as both notification id and status-key prefix, matching the keys written when
 * the download was started.
 */
package com.evrafen.zlq.adapter;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evrafen.zlq.api.check.checkmodel.AppVo;
import com.evrafen.zlq.util.ApkFileUtil;
import com.evrafen.zlq.util.PrefsUtil;

final class CheckDownloadHandler extends Handler {
    final CheckAdapter adapter;

    CheckDownloadHandler(CheckAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        AppVo vo = (AppVo) CheckAdapter.appVos.get(message.arg2);
        switch (message.what) {
            // download progress
            case 10010:
                if (this.adapter.notification != null) {
                    // For app id "42" and arg1 75, notification 42 shows the app name with 下载:75%.
                    this.adapter.notification.updateNotification(vo.getAppName(), "下载:" + message.arg1 + "%", Integer.parseInt(vo.getAppId()));
                }
                break;
            // download finished: wait for the install and open the installer
            case 10020:
                CheckAdapter.InstallReceiver receiver = new CheckAdapter.InstallReceiver(vo);
                IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                // PACKAGE_ADDED broadcasts carry a package: data uri, so the filter needs this
                // scheme to match.
                filter.addDataScheme("package");
                CheckAdapter.context.registerReceiver(receiver, filter);
                Uri uri = Uri.fromFile(ApkFileUtil.getApkFileFromDownload(vo));
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                CheckAdapter.context.startActivity(intent);
                if (this.adapter.notification != null) {
                    this.adapter.notification.cancelNotification(Integer.parseInt(vo.getAppId()));
                }
                // Status "2" is stored under e.g. "42status" once the installer is opened, so the
                // click listener's "1" check no longer blocks a later download.
                PrefsUtil.setStringPref(CheckAdapter.context, vo.getAppId() + "status", "2");
                this.adapter.notifyDataSetChanged();
                break;
            // download failed
            case 10030:
                // Both the reset to "0" and the list refresh sit inside the notifier check.
                if (this.adapter.notification != null) {
                    this.adapter.notification.cancelNotification(Integer.parseInt(vo.getAppId()));
                    PrefsUtil.setStringPref(CheckAdapter.context, vo.getAppId() + "status", "0");
                    this.adapter.notifyDataSetChanged();
                }
                break;
            default:
                if (this.adapter.notification != null) {
                    this.adapter.notification.cancelNotification(Integer.parseInt(vo.getAppId()));
                    PrefsUtil.setStringPref(CheckAdapter.context, vo.getAppId() + "status", "0");
                    this.adapter.notifyDataSetChanged();
                }
        }
    }
}
