/*
 * Sends the typed number and the lottery id as a GET query built on AppConstants.baseUrl, with
 * ResponseParser turning the reply into JSON off the main thread. On the main thread it restores
 * the submit flag, then shows a toast and dismisses the dialog whenever the reply carries a "flag"
 * value.
 */
package com.evrafen.zlq.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.model.UserBean;
import com.evrafen.zlq.util.PrefsUtil;
import com.evrafen.zlq.util.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

final class SubmitQqTask extends AsyncTask<Void, Void, JSONObject> {
	final QqNumberDialog dialog;

	SubmitQqTask(QqNumberDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected final JSONObject doInBackground(Void... params) {
		Context context = dialog.context;
		String lotteryId = dialog.lotteryId;
		String qqNumber = dialog.qq;
		ZlqApplication app = (ZlqApplication) context
				.getApplicationContext();
		UserBean user = app.getUserBean();
		StringBuilder url = new StringBuilder();
		// Only the typed number is passed through Uri.encode; the user id, device id and lottery
		// id are appended as they are, e.g. a tail of "&lotteryId=7&qq=12345".
		url.append(AppConstants.baseUrl).append(
				"android/zlqSimple/submitLotteryQq.do?imei=").append(
				user.getUserId()).append("&u=").append(
				app.getLoginBean().getDeviceId()).append("&").append(
				"lotteryId=").append(lotteryId).append("&qq=").append(
				Uri.encode(qqNumber));
		return ResponseParser.parseResult(url.toString());
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		// Whatever the answer, the next submit is allowed again.
		PrefsUtil.setBooleanPref(dialog.context, "",
				true);
		try {
			// With a null result the dialog stays open, and because the flag was already reset the
			// user can submit again.
			if (result != null) {
				Log.d("result", result.toString());
				// getString throws when "flag" is missing; the catch below then skips dismiss, so
				// the dialog stays open in that case too.
				if (result.getString("flag").equals("true")) {
					Toast.makeText(dialog.context, "",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(dialog.context, "",
							Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
