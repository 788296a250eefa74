// Stand-in for the datouniao offer wall SDK: the settings given to AppConnect.getInstance.
package com.datouniao.AdPublisher;

import android.content.Context;

public class AppConfig {

	private String appId;
	private String secretKey;
	private Context ctx;

	public void setAppID(String appId) {
		this.appId = appId;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}
}
