/*
 * Requests a lottery draw for CrazyActivity in the background, then lets ApiClient turn the parsed
 * reply into a prize index that drives the wheel animation. The user id and device id from the
 * application object are sent as query parameters. A null response shows a toast and sets the
 * drawlotterytask preference instead of spinning.
 */
package com.evrafen.zlq.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.model.UserBean;
import com.evrafen.zlq.util.ApiClient;
import com.evrafen.zlq.util.PrefsUtil;
import com.evrafen.zlq.util.ResponseParser;

import org.json.JSONObject;

final class DrawLotteryTask extends AsyncTask {
    final CrazyActivity activity;

    DrawLotteryTask(CrazyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        ZlqApplication application = (ZlqApplication) activity.getApplicationContext();
        UserBean userBean = application.getUserBean();
        return ResponseParser.parseResult(AppConstants.baseUrl + "android/zlqSimple/drawLottery.do?imei=" + userBean.getUserId() + "&u=" + application.getLoginBean().getDeviceId());
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject) result;
        super.onPostExecute(response);
        if (response != null) {
            int lotteryResult = ApiClient.handleLotteryResponse(activity, response);
            // The wheel text is shown only when the config's bank card flag is "1"; any other
            // value hides it while keeping its layout space.
            if (activity.config.getBankCard().equals("1")) {
                activity.wheelText.setVisibility(View.VISIBLE);
            } else {
                activity.wheelText.setVisibility(View.INVISIBLE);
            }
            activity.spinToPrize(lotteryResult);
        } else {
            Toast.makeText(activity, "\u5F02\u5E38\uFF0C\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
            PrefsUtil.setBooleanPref(activity, "drawlotterytask", true);
        }
    }
}
