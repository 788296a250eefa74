/*
 * Sends the user id and device id to the makeApk endpoint in the background, using the same
 * encoding as other requests, and on any non-null parsed reply sets the makeApk_frist preference
 * to true.
 */
package com.evrafen.zlq.activity;

import android.os.AsyncTask;

import com.evrafen.zlq.api.net.EncryptUtil;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.model.UserBean;
import com.evrafen.zlq.util.PrefsUtil;
import com.evrafen.zlq.util.ResponseParser;

final class MakeApkTask extends AsyncTask {
    final InviteActivity activity;

    MakeApkTask(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        ZlqApplication application = (ZlqApplication) activity.getApplicationContext();
        UserBean userBean = application.getUserBean();
        return ResponseParser.parseResult(EncryptUtil.encode(AppConstants.baseUrl + "android/zlqSimple/makeApk.do?imei=" + userBean.getUserId() + "&u=" + application.getLoginBean().getDeviceId(), EncryptUtil.encoding));
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        // A null reply leaves the preference unchanged, so the flag only records a request that
        // produced a parsed response.
        if (obj != null)
            PrefsUtil.setBooleanPref(activity, "makeApk_frist", true);
    }
}
