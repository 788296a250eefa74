/*
 * Sends a once-a-day retention report for this user and device, then marks the day as done. On a
 * successful reply it stores today's date under "keep". ZlqReceiver compares that date with today,
 * so no further reports start that day. A failed report leaves "keep" unchanged, and the next
 * broadcast tries again.
 */
package com.evrafen.zlq.receiver;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.evrafen.zlq.api.net.EncryptUtil;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.model.UserBean;
import com.evrafen.zlq.util.DateUtil;
import com.evrafen.zlq.util.PrefsUtil;
import com.evrafen.zlq.util.ResponseParser;

import org.json.JSONObject;

final class RemainRateTask extends AsyncTask {

    final ZlqReceiver receiver;

    public RemainRateTask(ZlqReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;

    }

    private Context context;

    @Override
    protected final Object doInBackground(Object... params) {
        ZlqApplication app = (ZlqApplication) context.getApplicationContext();
        UserBean deviceInfo = app.getUserBean();
        // 从未登录时没有loginBean，与没有uid一样不上报
        String deviceId = app.getLoginBean() == null ? null : app.getLoginBean().getDeviceId();
        String url = null;
        if (deviceId != null)
            url = AppConstants.baseUrl
                    + "android/zlqSimple/checkAppRemain.do?imei="
                    + deviceInfo.getUserId() + "&u=" + deviceId;
        // The query URL is encoded before ResponseParser fetches and parses it. The parsed result
        // reaches onPostExecute, which treats it as a JSONObject or null.
        String encodedUrl = EncryptUtil.encode(url, EncryptUtil.encoding);
        return ResponseParser.parseResult(encodedUrl);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject object = (JSONObject) result;
        super.onPostExecute(object);
        if (object != null) {
            // optString returns an empty string when "flag" is missing, so a reply without a flag
            // counts as a failure and throws nothing.
            if (object.optString("flag").equals("true")) {
                Log.d(ZlqReceiver.logTag,
                        "-------------留存率返回成功---------------");
                PrefsUtil.setStringPref(context, "keep", DateUtil.getCurrentDate());
            }
        } else
            Log.d(ZlqReceiver.logTag,
                    "-------------留存率返回失败---------------");
    }

}
