/*
 * Downloads one ad's apk file on a worker thread and reports the result to the adapter's handler
 * as a single message. The message is taken from the handler when the task is built and sent once
 * per run, with the list position in arg2 so the handler can find the bean again.
 */
package com.evrafen.zlq.adapter;

import android.os.Message;

import com.evrafen.zlq.api.net.EncryptUtil;
import com.evrafen.zlq.api.net.FileWriter;
import com.evrafen.zlq.model.AccountDetailBean;
import com.evrafen.zlq.util.DirUtil;
import com.evrafen.zlq.util.PrefsUtil;

import java.io.File;

final class BeginDownloadTask implements Runnable {
    final BeginAdapter adapter;
    Message message;
    private int position;
    private AccountDetailBean bean;
    private File file;

    public BeginDownloadTask(BeginAdapter adapter, int position, AccountDetailBean bean, File file) {
        this.adapter = adapter;
        this.message = adapter.handler.obtainMessage();
        this.position = position;
        this.bean = bean;
        this.file = file;
    }

    @Override
    public final void run() {
        long downloaded = 0L;
        try {
            // A missing target file is created first, along with its parent folders, so the
            // download writes into an existing file.
            if (!this.file.exists()) {
                DirUtil.makeDirs(this.file.getParentFile().getAbsolutePath());
                this.file.createNewFile();
            }

            if (!EncryptUtil.isFullUrl(this.bean.getRealName())) {
                downloaded = this.adapter.downloadFile(this.position, FileWriter.joinUrl(this.adapter.baseUrl, this.bean.getRealName()), this.file);
            } else {
                downloaded = this.adapter.downloadFile(this.position, this.bean.getRealName(), this.file);
            }

            // Only a positive result from downloadFile counts as success (1002); zero or a
            // negative value becomes a failure (1003).
            if (downloaded > 0L) {
                this.message.what = 1002;
                this.message.arg2 = this.position;
                this.adapter.handler.sendMessage(this.message);
            } else {
                this.message.what = 1003;
                this.message.arg2 = this.position;
                this.adapter.handler.sendMessage(this.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception the stored status is reset to "0" here, before the handler sees the
            // failure.
            PrefsUtil.setStringPref(BeginAdapter.context, this.bean.getNickname() + "status", "0");
            this.message.what = 1003;
            this.message.arg2 = this.position;
            this.adapter.handler.sendMessage(this.message);
        }
    }
}
