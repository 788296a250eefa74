/*
 * Runs off the UI thread: sends inputText through the feedback URL, parses the response and posts
 * message 0 or 1 to the activity's handler.
 */
package com.evrafen.zlq.activity.more;

import com.evrafen.zlq.util.ApiClient;
import com.evrafen.zlq.util.ResponseParser;

import org.json.JSONObject;

final class SubmitRunnable implements Runnable {
	final SubmitClickListener listener;

	SubmitRunnable(SubmitClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
			System.out.println(">>>>>>>>"+ApiClient.getFeedbackUrl(this.listener.activity, this.listener.activity.inputText));
			JSONObject result = ResponseParser.parseResult(ApiClient
					.getFeedbackUrl(this.listener.activity, this.listener.activity.inputText));
			if (result != null) {
				// opt returns the raw value, so only the string "true" counts as success; any
				// other value sends 1.
				if (result.opt("flag").equals("true")) {
					this.listener.activity.handler.sendEmptyMessage(0);
				} else {
					this.listener.activity.handler.sendEmptyMessage(1);
				}

			} else {
				this.listener.activity.handler.sendEmptyMessage(1);
			}
	}
}
