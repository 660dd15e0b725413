// Stand-in for the WeChat SDK's API factory (stubs/). WeChat is the app com.tencent.mm: it is
// installed when Android's PackageManager finds it, and its API level is its versionCode (0 when
// absent). sendReq hands a message to it as an ACTION_SEND Intent (title as EXTRA_SUBJECT,
// description and page URL as EXTRA_TEXT, plus "appId", "transaction" and "scene") and returns false
// when it is not installed or can't take it. handleIntent reads WeChat's reply Intent, extras
// "errCode" (int) and "errStr", into a SendMessageToWX.Resp for the handler's onResp.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

public final class WXAPIFactory {

	private WXAPIFactory() {
	}

	/** The signature check flag is accepted and not used. */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context, appId);
	}

	private static final class Api implements IWXAPI {
		private static final String PACKAGE = "com.tencent.mm";

		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			// Only the id is kept here; the SDK's registerApp registers it with the WeChat app.
			return true;
		}

		@Override
		public void unregisterApp() {
			appId = null;
		}

		private PackageInfo packageInfo() {
			try {
				return context.getPackageManager().getPackageInfo(PACKAGE, 0);
			} catch (PackageManager.NameNotFoundException e) {
				return null;
			}
		}

		@Override
		public boolean isWXAppInstalled() {
			return packageInfo() != null;
		}

		@Override
		@SuppressWarnings("deprecation")
		public int getWXAppSupportAPI() {
			PackageInfo info = packageInfo();
			return (info == null) ? 0 : info.versionCode;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!(req instanceof SendMessageToWX.Req) || !isWXAppInstalled()) {
				return false;
			}
			SendMessageToWX.Req send = (SendMessageToWX.Req) req;
			WXMediaMessage message = send.message;
			// thumbData is dropped here, unlike the SDK, which sends the icon with the message.
			String text = message.description;
			if (message.mediaObject != null && message.mediaObject.webpageUrl != null) {
				text = (text == null) ? message.mediaObject.webpageUrl : text + " " + message.mediaObject.webpageUrl;
			}
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setPackage(PACKAGE);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, message.title);
			intent.putExtra(Intent.EXTRA_TEXT, text);
			intent.putExtra("appId", appId);
			intent.putExtra("transaction", send.transaction);
			intent.putExtra("scene", send.scene);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			try {
				context.startActivity(intent);
				return true;
			} catch (ActivityNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra("errCode")) {
				return false;
			}
			SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
			resp.errCode = intent.getIntExtra("errCode", 0);
			resp.errStr = intent.getStringExtra("errStr");
			handler.onResp(resp);
			return true;
		}
	}
}
