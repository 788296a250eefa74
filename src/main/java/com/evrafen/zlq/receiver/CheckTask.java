/*
 * Claims a check-in reward for one app: doInBackground posts the claim to the server, and
 * onPostExecute applies a successful reply locally. On success it updates the login bean, moves
 * the app's local check state forward, shows a toast, may play the shared sound, and reloads
 * today's records into the receiver. The task reads app, deviceInfo, prefs and the static sound
 * fields of the ClockReceiver that created it, and writes its recordList. So it must be built only
 * after ClockReceiver.onReceive has filled those fields.
 */
package com.evrafen.zlq.receiver;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evrafen.zlq.api.check.dao.TaskDao;
import com.evrafen.zlq.api.check.db.TaskDbHelper;
import com.evrafen.zlq.api.check.checkmodel.AppVo;
import com.evrafen.zlq.api.net.FileDownloadUtil;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.model.LoginBean;
import com.evrafen.zlq.util.ApiClient;
import com.evrafen.zlq.util.DateUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckTask extends AsyncTask {
    private AppVo appVo;
    /**
     * Expected to be "one" or "two"; any other value makes requestSignScore return null, and
     * onPostExecute then does nothing.
     */
    private String type;
    final ClockReceiver receiver;

    public CheckTask(ClockReceiver receiver, Context context, AppVo appVo,
            String type) {
        this.receiver = receiver;
        this.appVo = appVo;
        this.type = type;
        this.context = context;

    }

    private Context context;

    /**
     * Both branches send the same form and differ only in the score: scoreOne for the first
     * check-in, scoreTwo for the second. The form type is "1" here, while InstallTask sends "0". A
     * reply that is not valid JSON is logged and becomes null.
     */
    private JSONObject requestSignScore() {
        JSONObject jsonObject = null;
        String result;
        Map<String, String> params2;
        if (type.equals("one")) {
            params2 = new HashMap<String, String>();
            params2.put("sid", receiver.app.getLoginBean().getAppVersion());
            params2.put("imei", receiver.deviceInfo.getUserId());
            params2.put("u", receiver.app.getLoginBean()
                    .getDeviceId());
            params2.put("type", "1");
            params2.put("score", appVo.getScoreOne());
            params2.put("packageName", appVo.getPackageName());
            params2.put("appName", appVo.getAppName());
            params2.put("channel", appVo.getSourceType());
            result = FileDownloadUtil.postForm(ApiClient.getUserEditUrl(),
                    params2);
            try {
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type.equals("two")) {
            params2 = new HashMap<String, String>();
            params2.put("sid", receiver.app.getLoginBean().getAppVersion());
            params2.put("imei", receiver.deviceInfo.getUserId());
            params2.put("u", receiver.app.getLoginBean()
                    .getDeviceId());
            params2.put("type", "1");
            params2.put("score", appVo.getScoreTwo());
            params2.put("packageName", appVo.getPackageName());
            params2.put("appName", appVo.getAppName());
            params2.put("channel", appVo.getSourceType());
            result = FileDownloadUtil.postForm(ApiClient.getUserEditUrl(),
                    params2);
            try {
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestSignScore();
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject object = (JSONObject) result;
        super.onPostExecute(object);
        try {
            // If "flag" is missing, getString throws a JSONException, which the outer catch
            // handles, so no local state changes.
            if (object != null && object.getString("flag").equals("true")) {
                ZlqApplication app = (ZlqApplication) context
                        .getApplicationContext();
                LoginBean bean = app.getLoginBean();

                // The reply's totalScore and lastTask are stored in the bean's channel and
                // avatarUrl fields. A failure here is swallowed, so the check state below still
                // advances.
                try {
                    bean.setChannel(object.getString("totalScore"));
                    bean.setAvatarUrl(object.getString("lastTask"));
                    app.setLoginBean(bean);
                } catch (Exception e) {

                    e.printStackTrace();
                }

                // After the first check-in the app's row moves to check type "two", stamped with
                // the current time, so the next alarm claims scoreTwo. The second check-in is
                // handed to TaskDao.markChecked instead.
                if ("one".equals(type)) {
                    String signDate = DateUtil.getNow();
                    String packageName = appVo.getPackageName();
                    TaskDbHelper dbHelper = new TaskDbHelper(context);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    db.execSQL(
                            "update zhuanlingqiannew set appchecktype=? , appchecktime=?  where apppackagename=? ",
                            new Object[] { "two", signDate, packageName });
                    db.close();
                    dbHelper.close();
                    Toast.makeText(
                            context,
                            appVo.getAppName() + "签到成功,获得"
                                    + appVo.getScoreOne()
                                    + AppConstants.coinUnit,
                            Toast.LENGTH_SHORT).show();
                } else if ("two".equals(type)) {
                    TaskDao.markChecked(appVo.getPackageName(), context);

                    Toast.makeText(
                            context,
                            appVo.getAppName() + "签到成功,获得"
                                    + appVo.getScoreTwo()
                                    + AppConstants.coinUnit, Toast.LENGTH_SHORT)
                            .show();
                }
                // A soundId of 0 means no sound was loaded. The sound plays only when
                // soundSwitchKey is 1, which is also the default when the key is unset.
                if (ClockReceiver.soundPool != null && ClockReceiver.soundId != 0) {
                    int check = receiver.prefs.getInt(
                            AppConstants.soundSwitchKey, 1);
                    if (check == 1)
                        ClockReceiver.soundPool.play(ClockReceiver.soundId, 1, 1, 0, 0, 1);
                }

                // Reloads today's records, so later reads of recordList see the check type written
                // above.
                receiver.recordList = TaskDao.queryByDate(context,
                        DateUtil.getCurrentDate());

            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

}
