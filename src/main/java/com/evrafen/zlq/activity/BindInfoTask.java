/*
 * Sends the personal-info form to the server off the main thread and applies the reply on the main
 * thread. doInBackground reads the temp nickname, sex and phone that PersonalActivity set before
 * execute, then builds the request URL and parses the response. onPostExecute handles the reply.
 * On "true" it stores the form values in the app's LoginBean and finishes the screen. On "false"
 * it shows each server message as a toast. The "presonaltask" preference works as a switch: while
 * it is false, doInBackground sends nothing and returns null.
 */
package com.evrafen.zlq.activity;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.model.LoginBean;
import com.evrafen.zlq.model.UserBean;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.util.PrefsUtil;
import com.evrafen.zlq.util.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

final class BindInfoTask extends AsyncTask {

  final PersonalActivity activity;

  BindInfoTask(PersonalActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    JSONObject responseJson = null;
    // The default of true lets the first save send. The switch is cleared before the request, so a
    // second task started meanwhile returns null.
    boolean b = PrefsUtil.getBooleanPref(activity, "presonaltask", true);
    if (b) {
      PrefsUtil.setBooleanPref(activity, "presonaltask", false);

			Context context = activity;
			String nickname = activity.tempNickname;
      String sex = activity.tempSex;
			String phone = activity.tempPhone;
      UserBean userBean = ((ZlqApplication) context.getApplicationContext()).getUserBean();
      LoginBean bean = ((ZlqApplication) context.getApplicationContext())
              .getLoginBean();

      StringBuilder requestUrl = new StringBuilder();

      // The imei parameter carries the user id, and u carries the device id. The nickname is
      // URL-encoded, so spaces, "&" or "#" in it reach the server as typed.
      requestUrl.append(AppConstants.baseUrl)
              .append("android/zlqSimple/bindPersonalInfo.do?imei=")
              .append(userBean.getUserId()).append("&u=")
              .append(bean.getDeviceId())
              .append("&nickname=").append(Uri.encode(nickname))
              .append("&sex=").append(sex)
              .append("&phoneNo=").append(phone);

      responseJson = ResponseParser.parseResult(requestUrl.toString());
    }
    // A null result means the switch was off or the parser returned nothing. onPostExecute shows
    // the same failure toast in both cases.
    return responseJson;
  }

  @Override
  protected void onPostExecute(Object result) {
    JSONObject responseJson = (JSONObject) result;
    super.onPostExecute(responseJson);

    if (responseJson != null) {
      Activity activity = BindInfoTask.this.activity;
      // These values are read again from the form views, not from the temp fields. So sex here is
      // the shown text, such as "男", not the "0" or "1" that was sent.
      String nickname = BindInfoTask.this.activity.nicknameEdit.getText().toString();
      String sex = BindInfoTask.this.activity.sexText.getText().toString();
      String phone = BindInfoTask.this.activity.phoneEdit.getText().toString();
      LoginBean bean = ((ZlqApplication) activity.getApplication())
              .getLoginBean();

      try {
        String flag = responseJson.getString("flag");
        if (flag.equals("true")) {
          // If totalScore is missing, getString throws JSONException. That skips the toast, the
          // bean updates and finish.
          String totalScore = responseJson.getString("totalScore");
          bean.setChannel(totalScore);
          Toast.makeText(activity, "绑定信息成功，送您50金币",
                  Toast.LENGTH_SHORT).show();
          // The nickname, phone and sex text go into the bean through setQq, setAlipay and
          // setWechat.
          bean.setQq(nickname);
          bean.setAlipay(phone);
          bean.setWechat(sex);

          activity.finish();

        } else if (flag.equals("false")) {
          String errorMsg = responseJson.optString("errorMsg");
          String nicknameErrorMsg = responseJson.optString("nicknameErrorMsg");
          String phoneNoErrorMsg = responseJson.optString("phoneNoErrorMsg");

          if ((errorMsg != null) && (!errorMsg.equals(""))) {
            Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT)
                    .show();
          }

          if ((nicknameErrorMsg != null) && (!nicknameErrorMsg.equals(""))) {
            Toast.makeText(activity, nicknameErrorMsg, Toast.LENGTH_SHORT)
                    .show();
          }

          if ((phoneNoErrorMsg != null) && (!phoneNoErrorMsg.equals(""))) {
            Toast.makeText(activity, phoneNoErrorMsg, Toast.LENGTH_SHORT)
                    .show();
          }
          // Turning the switch back on here lets the user correct the form and save again. The
          // other outcomes leave it off.
          PrefsUtil.setBooleanPref(activity, "presonaltask", true);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      // This runs whenever doInBackground returned null, including when the switch was already
      // off.
      Toast.makeText(BindInfoTask.this.activity, "绑定失败", Toast.LENGTH_SHORT).show();
    }
  }

}
