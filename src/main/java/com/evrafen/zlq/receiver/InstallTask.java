/*
 * Claims an install reward for a task whose app is in the foreground: doInBackground posts the
 * claim, and onPostExecute applies a successful reply. Tasks with remark "waps" are capped by two
 * counters kept as strings in the login bean. Tasks with remark "mali" are always rewarded. A
 * rewarded task is saved as a check-in record of type "one" and removed from the receiver's
 * taskList. That list is then written back to the application, so the install is not offered
 * again. The receiver's app, deviceInfo and taskList must already be filled by
 * ClockReceiver.onReceive.
 */
package com.evrafen.zlq.receiver;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evrafen.zlq.api.check.dao.TaskDao;
import com.evrafen.zlq.api.check.checkmodel.AppVo;
import com.evrafen.zlq.api.net.FileDownloadUtil;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.model.AccountDetailBean;
import com.evrafen.zlq.model.LoginBean;
import com.evrafen.zlq.util.AdTypeResolver;
import com.evrafen.zlq.util.ApiClient;
import com.evrafen.zlq.util.DateUtil;
import com.evrafen.zlq.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstallTask extends AsyncTask {

    private AccountDetailBean task;
    final ClockReceiver receiver;

    public InstallTask(ClockReceiver receiver, Context context, String packageName, AccountDetailBean task) {
        this.receiver = receiver;
        this.context = context;
        this.packageName = packageName;
        this.task = task;
    }

    private Context context;
    private String packageName;

    /**
     * The form type "0" marks an install claim. The score comes from getProvince, the app name
     * from getAvatarUrl, and the channel code from AdTypeResolver. An unparseable reply becomes
     * null.
     */
    private JSONObject requestInstallScore() {
        JSONObject jsonObject = null;
        String channel = AdTypeResolver.getAdTypeCode(task);
        Map<String, String> params2 = new HashMap<String, String>();
        params2.put("sid", receiver.app.getLoginBean().getAppVersion());
        params2.put("imei", receiver.deviceInfo.getUserId());
        params2.put("u", receiver.app.getLoginBean()
                .getDeviceId());
        params2.put("type", "0");
        params2.put("score", task.getProvince());
        params2.put("packageName", packageName);
        params2.put("appName", task.getAvatarUrl());
        params2.put("channel", channel);
        String result = FileDownloadUtil.postForm(ApiClient.getUserEditUrl(),
                params2);
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestInstallScore();
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject object = (JSONObject) result;
        super.onPostExecute(object);
        // The reply is null when the request or JSON parsing failed, and then nothing changes.
        if (object != null) {
            try {
                if (object.getString("flag").equals("true")) {
                    ZlqApplication app = (ZlqApplication) context
                            .getApplicationContext();
                    LoginBean bean = app.getLoginBean();
                    // A remark other than "waps" or "mali" grants nothing, yet the unchanged task
                    // list is still written back below.
                    if (task.getRemark().equals("waps")) {
                        // The counters are stored as strings. A non-numeric value throws
                        // NumberFormatException, which the catch below handles, and the reward is
                        // skipped. For example, with "2" installed and a limit of "5", the count
                        // becomes "3" and the reward applies. At "5" of "5" nothing is recorded,
                        // and the task stays in the list.
                        int installedWapNum = Integer.parseInt(bean
                                .getLoginDevice());
                        int wapLimitNum = Integer.parseInt(bean
                                .getLoginIp());
                        Log.d("addScore", "-------wapsInstallTime -------"
                                + installedWapNum);
                        if (installedWapNum < wapLimitNum) {
                            installedWapNum++;
                            bean.setLoginDevice("" + installedWapNum);
                            app.setLoginBean(bean);
                            ApiClient.applyScoreResponse(context, object);
                            Toast.makeText(
                                    context,
                                    task.getAvatarUrl() + "安装成功,获得"
                                            + task.getProvince()
                                            + AppConstants.coinUnit,
                                    Toast.LENGTH_SHORT).show();
                            if (ClockReceiver.soundPool != null && ClockReceiver.soundId != 0) {
                                ClockReceiver.soundPool.play(ClockReceiver.soundId, 1, 1, 0, 0, 1);
                            }
                            // Records the app for its first check-in. The last argument is "1" for
                            // waps tasks and "0" for mali tasks.
                            AppVo appVo = new AppVo(task.getNickname(),
                                    task.getBankCard(), "one",
                                    DateUtil.getNow(), task.getAvatarUrl(),
                                    task.getEmail(), task.getCity(),
                                    task.getBirthday(), task.getGender(),
                                    task.getBankName(), task.getRealName(),"1");
                            TaskDao.saveTask(appVo, context);
                            // Removes entries with the same nickname, so the receiver's list, and
                            // the application's list once it is stored below, no longer offer this
                            // install.
                            for (int i = 0; i < receiver.taskList.size(); i++) {
                                if (((AccountDetailBean) receiver.taskList.get(i))
                                        .getNickname()
                                        .equals(task.getNickname())) {
                                    receiver.taskList.remove(i);
                                }
                            }
                        }
                    } else if (task.getRemark().equals("mali")) {
                        ApiClient.applyScoreResponse(context, object);
                        Toast.makeText(
                                context,
                                task.getAvatarUrl() + "安装成功,获得"
                                        + task.getProvince()
                                        + AppConstants.coinUnit,
                                Toast.LENGTH_SHORT).show();
                        if (ClockReceiver.soundPool != null && ClockReceiver.soundId != 0) {
                            ClockReceiver.soundPool.play(ClockReceiver.soundId, 1, 1, 0, 0, 1);
                        }
                        AppVo appVo = new AppVo(task.getNickname(),
                                task.getBankCard(), "one", DateUtil.getNow(),
                                task.getAvatarUrl(), task.getEmail(),
                                task.getCity(), task.getBirthday(),
                                task.getGender(), task.getBankName(),
                                task.getRealName(),"0");
                        TaskDao.saveTask(appVo, context);
                        for (int i = 0; i < receiver.taskList.size(); i++) {
                            if (((AccountDetailBean) receiver.taskList.get(i))
                                    .getNickname().equals(task.getNickname())) {
                                receiver.taskList.remove(i);
                            }
                        }
                        // Only mali tasks set the "<nickname>status" preference to "0".
                        PrefsUtil.setStringPref(context, task.getNickname()
                                + "status", "0");
                    }
                    // 保存有效任务
                    app.setInternetPackages(receiver.taskList);
                    Log.d("addScore", "-------result-------" + object);

                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();

            }

        }
    }

}
