/*
 * Downloads one app's apk on a worker thread and posts the outcome to the check adapter's handler
 * as one message: 10020 for a positive result from downloadFile, 10030 otherwise or on an
 * exception. The message is obtained when the task is built and carries the list position in arg2.
 */
package com.evrafen.zlq.adapter;

import android.os.Message;

import com.evrafen.zlq.api.check.checkmodel.AppVo;
import com.evrafen.zlq.api.net.EncryptUtil;
import com.evrafen.zlq.api.net.FileWriter;
import com.evrafen.zlq.util.DirUtil;
import com.evrafen.zlq.util.PrefsUtil;

import java.io.File;

final class CheckDownloadTask implements Runnable {
    final CheckAdapter adapter;
    Message message;
    private int position;
    private AppVo vo;
    private File file;

    public CheckDownloadTask(CheckAdapter adapter, int position, AppVo vo, File file) {
        this.adapter = adapter;
        this.message = adapter.handler.obtainMessage();
        this.position = position;
        this.vo = vo;
        this.file = file;
    }

    @Override
    public final void run() {
        long downloaded = 0L;
        try {
            if (!this.file.exists()) {
                DirUtil.makeDirs(this.file.getParentFile().getAbsolutePath());
                this.file.createNewFile();
            }

            // A relative file address is joined to the adapter's base url; a full one is used as
            // is.
            if (!EncryptUtil.isFullUrl(this.vo.getFileUrl())) {
                downloaded = this.adapter.downloadFile(this.position, FileWriter.joinUrl(this.adapter.baseUrl, this.vo.getFileUrl()), this.file);
            } else {
                downloaded = this.adapter.downloadFile(this.position, this.vo.getFileUrl(), this.file);
            }

            if (downloaded > 0L) {
                this.message.what = 10020;
                this.message.arg2 = this.position;
                this.adapter.handler.sendMessage(this.message);
            } else {
                this.message.what = 10030;
                this.message.arg2 = this.position;
                this.adapter.handler.sendMessage(this.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.message.what = 10030;
            this.message.arg2 = this.position;
            this.adapter.handler.sendMessage(this.message);
            // The status is reset for the app found at this position in the shared list, not for
            // the stored vo, after the failure message has been queued.
            PrefsUtil.setStringPref(CheckAdapter.context, ((AppVo) CheckAdapter.appVos.get(this.position)).getAppId() + "status", "0");
        }

    }
}
