/*
 * Runs the version check for LoginActivity: the background step fetches and parses the encoded
 * version URL, and the UI step chooses between a maintenance message, a forced upgrade, or handing
 * control back to the activity through onClear. When the server's flag is not "true" it starts a
 * LoginTask instead. A null response shows a short toast and finishes the activity.
 */
package com.evrafen.zlq.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.evrafen.zlq.api.net.EncryptUtil;
import com.evrafen.zlq.task.callback.ClearListener;
import com.evrafen.zlq.dialog.MessageDialog;
import com.evrafen.zlq.task.async.UpgradeTask;
import com.evrafen.zlq.util.ApiClient;
import com.evrafen.zlq.util.AppVersion;
import com.evrafen.zlq.util.DateUtil;
import com.evrafen.zlq.util.PrefsUtil;
import com.evrafen.zlq.util.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckUpdateTask extends AsyncTask {
    final LoginActivity activity;

    CheckUpdateTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        // Returns whatever ResponseParser yields; onPostExecute treats a null here as a failed
        // check.
        return ResponseParser.parseResult(EncryptUtil.encode(ApiClient.getVersionUrl(activity), EncryptUtil.encoding));
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject)result;
        super.onPostExecute(response);
        if (response != null) {
            Log.d(LoginActivity.LOG_TAG, "------update------" + response);
            try {
                // getString throws JSONException if the key is absent; the outer catch logs it and
                // nothing further runs.
                if (response.getString("flag").equals("true")) {
                    Activity activity1 = activity;
                    // The activity also acts as the ClearListener that continues startup once no
                    // upgrade is needed.
                    ClearListener listener = this.activity;
                    try {
                        String maintain = response.optString("maintain");
                        // A non-empty maintain value takes precedence over the version comparison,
                        // and the dialog cannot be dismissed by a touch outside it.
                        if (maintain != null && !maintain.equals("")) {
                            // Server is under maintenance: show its message and stop here
                            DisplayMetrics displaymetrics = new DisplayMetrics();
                            activity1.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                            MessageDialog dialog = new MessageDialog(activity1, displaymetrics, maintain);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            String version = AppVersion.getVersionCode(activity1);
                            Log.d("version", "------version-------" + version);
                            // An upgrade runs only when the local code differs from vCode and
                            // force is "1"; for example, local "12", server "13" and force "0"
                            // fall through to the else branch and startup continues.
                            if (!version.equals(response.getString("vCode")) && response.getString("force").equals("1")) {
                                (new UpgradeTask(response, activity1)).execute();
                            } else {
                                // Stores the date of this check under check_Date, then signals the
                                // activity through onClear.
                                PrefsUtil.setStringPref(activity1, "check_Date", DateUtil.getCurrentDate());
                                listener.onClear();
                            }
                        }
                    } catch (JSONException jsonexception) {
                        jsonexception.printStackTrace();
                    }
                } else {
                    (new LoginTask(activity)).execute();
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        } else {
            // A null result means the request or the parsing failed, so the activity closes after
            // the toast.
            Toast.makeText(activity, "\u68C0\u67E5\u66F4\u65B0\u5931\u8D25,\u8BF7\u91CD\u65B0\u767B\u5F55", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
