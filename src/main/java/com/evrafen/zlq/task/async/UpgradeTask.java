/*
 * Downloads an upgrade APK in the background and, on success, opens it with an ACTION_VIEW intent
 * of the package-archive type, then finishes the activity. info must contain "apkUrl" and
 * "baseUrl"; the local path is the external storage directory followed by apkUrl, and an existing
 * file there is reused without downloading. On any exception a toast is posted to the UI thread
 * and any file already on disk is deleted; on a false result onPostExecute shows a failure toast
 * and deletes the file too.
 */
package com.evrafen.zlq.task.async;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.evrafen.zlq.api.net.FileDownloadUtil;
import com.evrafen.zlq.api.net.FileWriter;
import com.evrafen.zlq.api.net.PathUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 版本升级异步任务
 */
public final class UpgradeTask extends AsyncTask {

    private JSONObject info;

    private File apkFile;

    private String apkPath;

    private Activity activity;

    public UpgradeTask(JSONObject info,
                       Activity activity)
    {
        this.info = info;
        this.activity = activity;
    }

    private Boolean downloadApk() {

        Boolean downloadFlag = false;
        try{
            //获得文件路径
            this.apkPath = Environment.getExternalStorageDirectory() + this.info.getString("apkUrl");
            this.apkFile = new File(this.apkPath);
            //判断文件是否存在
            if(this.apkFile.exists()){
                downloadFlag = true;
            }else{
                downloadFlag = FileDownloadUtil.download(FileWriter.joinUrl(this.info.getString("baseUrl"), this.info.getString("apkUrl")), PathUtil.getLocalPath(this.info.getString("apkUrl")));
            }
        }catch(Exception e){
            e.printStackTrace();
            //Toast需在主线程显示
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "升级异常，请重试", Toast.LENGTH_SHORT).show();
                }
            });
            // apkFile is still null when the exception came from reading "apkUrl", hence the null
            // check before deleting.
            if(this.apkFile != null && this.apkFile.exists()){
                this.apkFile.delete();
            }
        }

        return downloadFlag;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return downloadApk();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Boolean success = (Boolean)result;
        super.onPostExecute(success);

        // downloadApk returns false on every failure path, so unboxing here gets a non-null value.
        if (success) {
            Toast.makeText(this.activity, "升级成功,请更新后再进入", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(this.apkFile), "application/vnd.android.package-archive");
            this.activity.startActivity(intent);
            this.activity.finish();
        }
        else {
            Toast.makeText(this.activity, "升级失败，请重试", Toast.LENGTH_SHORT).show();
            if (this.apkFile != null && this.apkFile.exists())
                this.apkFile.delete();
        }
    }
}
