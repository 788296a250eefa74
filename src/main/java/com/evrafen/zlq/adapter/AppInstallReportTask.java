/*
 * Reports an app install event to the server in the background and logs the outcome on the main
 * thread. The request is a GET url built from the logged-in user's id, the device id and the
 * constructor arguments, passed through EncryptUtil.encode before ResponseParser reads the reply.
 */
package com.evrafen.zlq.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.api.net.EncryptUtil;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.model.UserBean;
import com.evrafen.zlq.util.ResponseParser;

import org.json.JSONObject;

public final class AppInstallReportTask extends AsyncTask {
    private Context context;
    private String type;
    private String packageName;
    private String appName;
    private String channel;

    public AppInstallReportTask(Context context, String type, String packageName, String appName, String channel) {
        this.context = context;
        this.type = type;
        this.packageName = packageName;
        this.appName = appName;
        this.channel = channel;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        ZlqApplication application = (ZlqApplication) context.getApplicationContext();
        UserBean user = application.getUserBean();
        // Only appName is uri-encoded; the other values go into the query as given, so they must
        // already be url-safe.
        String url = AppConstants.baseUrl + "android/zlqSimple/appInstall.do?imei=" + user.getUserId() + "&u=" + application.getLoginBean().getDeviceId() + "&type=" + type + "&packageName=" + packageName + "&appName=" + Uri.encode(appName) + "&channel=" + channel;
        return ResponseParser.parseResult(EncryptUtil.encode(url, EncryptUtil.encoding));
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject json = (JSONObject) result;
        super.onPostExecute(json);
        // A null result logs failure, a flag of "true" logs success, and any other reply logs
        // nothing.
        if (json != null) {
            if (json.optString("flag").equals("true")) {
                Log.d("app", "-----------应用下载进度提交成功---------------");
                return;
            }
        } else {
            Log.d("app", "-----------应用下载进度提交失败---------------");
        }

    }
}
