/*
 * Checks the server for another app version from the menu screen. doInBackground builds the
 * version URL, encodes it and parses the reply into a JSONObject. onPostExecute, on the UI thread,
 * opens UpdateDialog or shows an up-to-date toast; on a null reply it shows a toast and closes the
 * menu screen.
 */
package com.evrafen.zlq.activity.more;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evrafen.zlq.api.net.EncryptUtil;
import com.evrafen.zlq.util.ApiClient;
import com.evrafen.zlq.util.AppVersion;
import com.evrafen.zlq.util.ResponseParser;
import com.evrafen.zlq.view.UpdateDialog;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateTask extends AsyncTask<Object, Object, Object> {
    final MoreActivity activity;

    UpdateTask(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return ResponseParser.parseResult(EncryptUtil.encode(ApiClient.getVersionUrl(activity), EncryptUtil.encoding));
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        super.onPostExecute(jsonObject);

        String nowVersion;

        if (jsonObject != null) {
            Log.d(MoreActivity.TAG, "------update------" + jsonObject);
            try {
                if (jsonObject.getString("flag").equals("true")) {
                    nowVersion = AppVersion.getVersionCode(this.activity);
                    // Any mismatch with vCode opens the dialog, whether the server code is higher
                    // or lower; the values compare as strings, so 12 and 012 differ.
                    if (!nowVersion.equals(jsonObject.getString("vCode"))) {
                        new UpdateDialog(this.activity, jsonObject);
                    } else {
                        Toast.makeText(this.activity, "已是最新版本,不需要更新", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this.activity, "已是最新版本,不需要更新", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();
            this.activity.finish();
        }
    }
}
