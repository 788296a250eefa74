/*
 * Submits an install-reward score to the server on a background thread and reports the result on
 * the UI thread. addScore, run from doInBackground, merges the newly installed packages into a
 * reward list, clears the four cached "instro_" preferences, joins up to three app titles and
 * package names, and posts them with the score and channel as a form. onPostExecute reads the
 * "flag" field: "true" applies the response, shows a toast, may play a sound and clears the cache;
 * "false" clears the cache; a null response or a JSON error writes the current values back into
 * the cache. soundPool and soundId are static, so every instance shares them.
 */
package com.evrafen.zlq.task.async;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evrafen.zlq.R;
import com.evrafen.zlq.api.net.FileDownloadUtil;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.model.MessageBean;
import com.evrafen.zlq.util.ApiClient;
import com.evrafen.zlq.util.PackageUtil;
import com.evrafen.zlq.util.PrefsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddScoreTask extends AsyncTask
{
    public final static String TAG = AddScoreTask.class.getSimpleName();

    private Activity activity;

    private String channel, score, appName, packageName;

    /**
     * Both start as one space, and each appended name is followed by a space, so titles "A" and
     * "B" give " A B ", which the success toast shows as written.
     */
    private String appNames = " ", packageNames = " ";

    private SharedPreferences prefs;
    /**
     * rewardList holds the result of mergeNewPackages; each entry is cast to MessageBean, with its
     * title used as the app name and its content as the package name.
     */
    private List lastPackages, rewardList;

    /**
     * Shared by every task: each addScore call releases the pool left by the previous task before
     * creating its own.
     */
    public static SoundPool soundPool;
    public static int soundId;

    public AddScoreTask(Activity activity, String score, String channel, List lastPackages, String appName, String packageName)
    {
        this.activity = activity;
        this.channel = channel;
        this.score = score;
        this.lastPackages = lastPackages;
        this.appName = appName;
        this.packageName = packageName;
    }

    /**
     * 合并新安装的应用并向服务器提交积分
     * @return 服务器返回的结果,解析失败时为null
     */
    private JSONObject addScore() {
        // prefs is assigned only here, in the background step; onPostExecute reads the sound
        // switch from it, so it depends on addScore having run first.
        prefs = activity.getSharedPreferences(AppConstants.loginDataKey, Context.MODE_PRIVATE);
        // The last task's pool is released before this one replaces it.
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(activity,R.raw.key_sound, 1);

        Log.d(TAG, "-------AddWapsDileScoreTask------");

        this.rewardList = PackageUtil.mergeNewPackages(activity,lastPackages,appName,packageName);

        // The cache is cleared before submitting; onPostExecute writes the values back when
        // submission fails, so they survive only a failed attempt.
        clearInstroCache();

        // Both branches join at most three entries: with five entries, only indices 0, 1 and 2 are
        // used; with two entries, both are used.
        if (this.rewardList.size() > 3) {
            for (int i = 0; i<3; i++) {
                MessageBean packageInfo = (MessageBean)this.rewardList.get(i);
                this.appNames = (this.appNames + packageInfo.getTitle() + " ");
                this.packageNames = (this.packageNames + packageInfo.getContent() + " ");
            }
        } else {
            for (int i = 0; i < this.rewardList.size(); i++) {
                MessageBean packageInfo = (MessageBean)this.rewardList.get(i);
                this.appNames = (this.appNames + packageInfo.getTitle() + " ");
                this.packageNames = (this.packageNames + packageInfo.getContent() + " ");
            }

        }

        Log.d(TAG, this.appNames);

        // The 200-character cut counts the leading space, so at most 199 characters of names are
        // kept.
        if (this.appNames.length() > 200) {
            this.appNames = this.appNames.substring(0, 200);
        }
        if (this.packageNames.length() > 200) {
            this.packageNames = this.packageNames.substring(0, 200);
        }

        Log.d(TAG, this.packageNames);

        ZlqApplication zlqApp = (ZlqApplication)this.activity.getApplication();

        Map params = new HashMap();

        params.put("sid", zlqApp.getLoginBean().getAppVersion());
        params.put("imei", zlqApp.getUserBean().getUserId());
        params.put("u", zlqApp.getLoginBean().getDeviceId());
        params.put("type", "0");
        params.put("score", this.score);
        params.put("packageName", this.packageNames);
        params.put("appName", this.appNames);
        params.put("channel", this.channel);

        // A blocking network call, allowed here because addScore runs inside doInBackground.
        String responseText = FileDownloadUtil.postForm(ApiClient.getUserEditUrl(), params);

        JSONObject response = null;
        try {
            // If the reply is not valid JSON, the JSONException is caught and null is returned,
            // and onPostExecute then caches the data for a later try.
            response = new JSONObject(responseText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Sets the four cached fields to null; called before submission and again after a reply whose
     * flag is "true" or "false".
     */
    private void clearInstroCache() {
        PrefsUtil.setStringPref(this.activity, "instro_PackageName", null);
        PrefsUtil.setStringPref(this.activity, "instro_AppName", null);
        PrefsUtil.setStringPref(this.activity, "instro_Score", null);
        PrefsUtil.setStringPref(this.activity, "instro_Channel", null);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return addScore();
    }

    @Override
    protected void onPostExecute(Object result) {
        // result is the value returned by addScore, so it is null when the reply could not be
        // parsed.
        JSONObject response = (JSONObject) result;
        super.onPostExecute(response);
        if (response != null) {
            try {
                Log.d(TAG, response.toString());
                // getString throws JSONException when "flag" is missing; the catch then falls
                // through to the caching steps below.
                if (response.getString("flag").equals("true")) {
                    ApiClient.applyScoreResponse(this.activity, response);
                    Toast.makeText(this.activity,this.appNames + "应用安装成功,获得" + this.score + "金币", Toast.LENGTH_SHORT).show();
                    // The sound plays only when a sound was loaded (soundId not 0) and the sound
                    // switch is 1; a missing switch counts as 1.
                    if (this.soundPool != null)
                        if ((this.soundId != 0) && (this.prefs.getInt(AppConstants.soundSwitchKey, 1) == 1)) {
                            this.soundPool.play(this.soundId, 1.0F, 1.0F, 0, 0, 1.0F);
                        }
                    clearInstroCache();
                    return;
                }
                // A flag that is neither "true" nor "false" returns without clearing or caching
                // anything.
                if (response.getString("flag").equals("false")) {
                    clearInstroCache();
                }
                return;
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // 提交失败时缓存本次数据
        PrefsUtil.setStringPref(this.activity, "instro_PackageName", this.packageNames);
        // Reached only for a null response or a JSON error, so that the same names, score and
        // channel are kept in preferences.
        PrefsUtil.setStringPref(this.activity, "instro_AppName", this.appNames);
        PrefsUtil.setStringPref(this.activity, "instro_Score", this.score);
        PrefsUtil.setStringPref(this.activity, "instro_Channel", this.channel);
    }
}
