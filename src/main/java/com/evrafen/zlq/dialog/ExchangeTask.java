/*
 * Posts one redemption request as a form off the main thread, then applies the reply on the main
 * thread. On success it stores the returned lastTask and totalScore values in the login bean,
 * shows a toast and asks the dialog's callback to reload. Every outcome ends by dismissing the
 * dialog. Its constructor arguments come from ExchangeSubmitListener, already checked against the
 * balance.
 */
package com.evrafen.zlq.dialog;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.model.LoginBean;
import com.evrafen.zlq.api.net.FileDownloadUtil;
import com.evrafen.zlq.util.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ExchangeTask extends AsyncTask<Void, Void, JSONObject> {
	private String exchangeType;
	private String score;
	private String money;
	private String number;
	final ExchangeDialog dialog;

	public ExchangeTask(ExchangeDialog dialog, String exchangeType
,String score,
			String money, String number) {
		this.dialog = dialog;
		this.exchangeType = exchangeType;
		this.money = money;
		this.score = score;
		this.number = number;
	}

	/**
	 * Combines values from the login bean and user bean with the fixed type "2" and the four
	 * exchange fields; a reply that is not valid JSON is logged and returned as null.
	 */
	private JSONObject requestExchange() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sid", dialog.app.getLoginBean()
				.getAppVersion());
		params.put("imei", dialog.app.getUserBean().getUserId());
		params.put("u", dialog.app.getLoginBean()
				.getDeviceId());
		params.put("type", "2");
		params.put("exchangeType", exchangeType);
		params.put("score", score);
		params.put("money", money);
		params.put("number", number);

		String response = FileDownloadUtil.postForm(
				ApiClient.getUserEditUrl(), params);

		JSONObject result = null;
		try {
			result = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected final JSONObject doInBackground(Void... params) {
		return requestExchange();
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		// A null result, from a reply that failed to parse, gets an empty toast, and the dialog
		// still closes below.
		if (result != null) {
			// A refusal, or a reply without the flag, shows the server's errorMsg.
			if (result.optString("flag").equals("true")) {
				LoginBean user = ((ZlqApplication) dialog.context
						.getApplicationContext()).getLoginBean();
				// getString throws on a missing key, so if "lastTask" is absent "totalScore" is
				// not stored either, yet the success toast and the reload still run.
				try {
					user.setRegisterTime(result.getString("lastTask"));
					user.setChannel(result.getString("totalScore"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Toast.makeText(dialog.context, "兑换成功，申请已提交，将在一个工作日内为您兑换",
						Toast.LENGTH_SHORT).show();
				dialog.callback.onReload();
			} else {
				Toast.makeText(dialog.context, result.optString("errorMsg"),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(dialog.context, "", Toast.LENGTH_SHORT)
					.show();
		}
		// Runs on every path, which is why the submit button disabled by the listener never needs
		// to be turned back on.
		dialog.dismiss();
	}
}
