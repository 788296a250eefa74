/*
 * Performs the login request for LoginActivity: the URL is built from the device id, channel id
 * and network type, then encoded, fetched and parsed in the background, and ApiClient applies the
 * JSON result to the activity.
 */
package com.evrafen.zlq.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evrafen.zlq.api.net.AccountChecker;
import com.evrafen.zlq.api.net.EncryptUtil;
import com.evrafen.zlq.util.ApiClient;
import com.evrafen.zlq.util.ResponseParser;

import org.json.JSONObject;

final class LoginTask extends AsyncTask {
    final LoginActivity activity;

    LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        // Builds and logs the encoded URL; the next line builds it a second time for the actual
        // request.
        Log.d(LoginActivity.LOG_TAG, EncryptUtil.encode(ApiClient.getLoginUrl(activity, activity.deviceId, activity.channelId, AccountChecker.getNetworkType(activity)), EncryptUtil.encoding));
        return ResponseParser.parseResult(EncryptUtil.encode(ApiClient.getLoginUrl(activity, activity.deviceId, activity.channelId, AccountChecker.getNetworkType(activity)), EncryptUtil.encoding));
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        if (obj != null) {
            Log.d(LoginActivity.LOG_TAG, "------login-------" + obj);
            ApiClient.applyLoginResponse(activity, (JSONObject) obj);
        } else {
            // A null result shows a short toast and closes the activity.
            Toast.makeText(activity, "\u767B\u9646\u5931\u8D25,\u8BF7\u91CD\u65B0\u767B\u9646", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
