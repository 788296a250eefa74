// Stand-in for the WeChat open SDK (share): isWXAppInstalled asks PackageManager for the WeChat
// package; sendReq hands a page share to that package (ACTION_SEND, title and URL) and is refused
// (false) when it is absent; handleIntent hands an errCode carried by the intent to onResp.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

public class WXAPIFactory {

	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	/** The intent extra that carries WeChat's answer code. */
	public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApi(context);
	}

	private static class WXApi implements IWXAPI {

		private final Context context;

		WXApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		/** The stand-in knows no WeChat versions: an installed WeChat supports the API. */
		@Override
		public boolean isWXAppSupportAPI() {
			return isWXAppInstalled();
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!isWXAppInstalled() || !(req instanceof SendMessageToWX.Req)) {
				return false;
			}
			WXMediaMessage msg = ((SendMessageToWX.Req) req).message;
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setPackage(WECHAT_PACKAGE);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, msg.title);
			intent.putExtra(Intent.EXTRA_TEXT, msg.mediaObject.webpageUrl);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
				return true;
			} catch (ActivityNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
			handler.onResp(resp);
			return true;
		}
	}
}
