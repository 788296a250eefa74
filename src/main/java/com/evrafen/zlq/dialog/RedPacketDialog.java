/*
 * Shows a red-packet dialog with an amount taken from the login bean. Pressing open asks the
 * server to grant the packet on a background task. A successful reply writes the new amounts into
 * the login bean, tells the listener to refresh and closes the dialog. Any other outcome shows a
 * toast and re-enables the button. The button stays disabled while a request runs, so one press
 * sends at most one request.
 */
package com.evrafen.zlq.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evrafen.zlq.R;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.model.LoginBean;
import com.evrafen.zlq.task.callback.RefreshListener;
import com.evrafen.zlq.util.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 今日红包：显示红包金额，拆开后领取并刷新活动页
 */
public final class RedPacketDialog extends Dialog {
	Activity activity;
	private DisplayMetrics metrics;
	/**
	 * Called after the login bean is updated so the owning screen can redraw the new totals.
	 */
	RefreshListener listener;
	private Button openButton;

	public RedPacketDialog(Activity activity, DisplayMetrics metrics,
			RefreshListener listener) {
		super(activity, R.style.MyDialog);
		this.activity = activity;
		this.metrics = metrics;
		this.listener = listener;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A transparent window background lets the layout's own shape show instead of the default
		// dialog frame.
		this.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.dialog_red_packet, null);
		this.setContentView(contentView, new ViewGroup.LayoutParams(
				metrics.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
		LoginBean bean = ((ZlqApplication) activity.getApplication()).getLoginBean();
		((TextView) contentView.findViewById(R.id.dialog_red_packet_money))
				.setText(bean.getBalance() + AppConstants.coinUnit);
		openButton = (Button) contentView.findViewById(R.id.dialog_red_packet_open);
		openButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled before the task starts so repeated taps cannot start a second request.
				// It is re-enabled only on failure.
				openButton.setEnabled(false);
				new GetRedPacketTask().execute();
			}
		});
	}

	/**
	 * 领取红包
	 */
	final class GetRedPacketTask extends AsyncTask<Void, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(Void... params) {
			ZlqApplication app = (ZlqApplication) activity.getApplication();
			StringBuilder url = new StringBuilder();
			// The user id from the user bean goes in the imei parameter, and the login bean's
			// device id goes in u.
			url.append(AppConstants.baseUrl)
					.append("android/zlqSimple/getHongbao.do?imei=")
					.append(app.getUserBean().getUserId()).append("&u=")
					.append(app.getLoginBean().getDeviceId());
			// Runs off the main thread and passes ResponseParser's result to onPostExecute, where
			// null counts as failure.
			return ResponseParser.parseResult(url.toString());
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			try {
				// Only the exact string true in flag counts as success. A missing flag throws
				// JSONException and falls through to the failure toast.
				if (result != null && result.getString("flag").equals("true")) {
					ZlqApplication app = (ZlqApplication) activity.getApplication();
					LoginBean bean = app.getLoginBean();
					// The login bean's balance, rank and channel fields are reused to hold the
					// packet amount, the total packet amount and the total score. Any of these
					// keys missing throws and leads to the failure path.
					bean.setBalance(result.getString("hongbaoMoney"));
					bean.setRank(result.getString("hongbaoTotalMoney"));
					bean.setChannel(result.getString("totalScore"));
					app.setLoginBean(bean);
					listener.onRefresh();
					dismiss();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached on a null result, on a flag other than true, or on any missing key in the
			// reply.
			Toast.makeText(activity, "领取失败，请重试", Toast.LENGTH_SHORT).show();
			openButton.setEnabled(true);
		}
	}
}
