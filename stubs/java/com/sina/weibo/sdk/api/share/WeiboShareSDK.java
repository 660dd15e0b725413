// Stand-in for the Weibo SDK's share API factory (stubs/). Weibo is the app com.sina.weibo: it is
// installed when Android's PackageManager finds it, its API level is its versionCode (0 when
// absent), and it is supported from MIN_SUPPORTED_API on. sendRequest hands the message to it as an
// ACTION_SEND Intent (title as EXTRA_SUBJECT, text and page URL as EXTRA_TEXT, plus "appKey" and
// "transaction"; with sign-in settings also "access_token", "redirectUrl" and "scope") and returns
// false when it is not supported or can't take it; the sign-in listener then gets a WeiboException.
// handleWeiboResponse reads Weibo's reply Intent: extras "errCode" (int) and "errMsg" into a
// BaseResponse for the handler, and an "access_token" to the sign-in listener of the last request,
// as a completed sign-in.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public final class WeiboShareSDK {

	private WeiboShareSDK() {
	}

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new Api(context, appKey);
	}

	private static final class Api implements IWeiboShareAPI {
		private static final String PACKAGE = "com.sina.weibo";
		/** The lowest versionCode of Weibo that takes shares. */
		private static final int MIN_SUPPORTED_API = 1;

		private final Context context;
		private final String appKey;
		private WeiboAuthListener authListener;

		Api(Context context, String appKey) {
			this.context = context;
			this.appKey = appKey;
		}

		@Override
		public boolean registerApp() {
			// Nothing is registered here; the SDK's registerApp registers the app key with the
			// Weibo app.
			return true;
		}

		@Override
		@SuppressWarnings("deprecation")
		public int getWeiboAppSupportAPI() {
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(PACKAGE, 0);
				return info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				return 0;
			}
		}

		@Override
		public boolean isWeiboAppSupportAPI() {
			return getWeiboAppSupportAPI() >= MIN_SUPPORTED_API;
		}

		@Override
		public boolean sendRequest(Activity activity, BaseRequest request) {
			return isWeiboAppSupportAPI() && start(activity, toIntent(request));
		}

		@Override
		public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
				WeiboAuthListener listener) {
			authListener = listener;
			Intent intent = toIntent(request);
			intent.putExtra("access_token", token);
			intent.putExtra("redirectUrl", authInfo.getRedirectUrl());
			intent.putExtra("scope", authInfo.getScope());
			if (isWeiboAppSupportAPI() && start(activity, intent)) {
				return true;
			}
			if (listener != null) {
				listener.onWeiboException(new WeiboException("Weibo is not installed or can't take the share"));
			}
			return false;
		}

		private Intent toIntent(BaseRequest request) {
			String title = null;
			String text = null;
			WebpageObject page = null;
			if (request instanceof SendMessageToWeiboRequest) {
				page = ((SendMessageToWeiboRequest) request).message.mediaObject;
				if (page != null) {
					title = page.title;
					text = page.description;
				}
			} else if (request instanceof SendMultiMessageToWeiboRequest) {
				SendMultiMessageToWeiboRequest multi = (SendMultiMessageToWeiboRequest) request;
				page = multi.multiMessage.mediaObject;
				if (multi.multiMessage.textObject != null) {
					title = multi.multiMessage.textObject.title;
					text = multi.multiMessage.textObject.text;
				}
			}
			// Image bytes and thumbnails are not passed on here, unlike the SDK, which sends them
			// with the message.
			if (page != null && page.actionUrl != null) {
				text = (text == null) ? page.actionUrl : text + " " + page.actionUrl;
			}
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setPackage(PACKAGE);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			intent.putExtra(Intent.EXTRA_TEXT, text);
			intent.putExtra("appKey", appKey);
			intent.putExtra("transaction", request.transaction);
			return intent;
		}

		private static boolean start(Activity activity, Intent intent) {
			try {
				activity.startActivity(intent);
				return true;
			} catch (ActivityNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
			if (intent == null) {
				return false;
			}
			boolean handled = false;
			if (intent.hasExtra("access_token") && authListener != null) {
				authListener.onComplete(intent.getExtras());
				authListener = null;
				handled = true;
			}
			if (intent.hasExtra("errCode")) {
				BaseResponse resp = new BaseResponse();
				resp.errCode = intent.getIntExtra("errCode", 0);
				resp.errMsg = intent.getStringExtra("errMsg");
				response.onResponse(resp);
				handled = true;
			}
			return handled;
		}
	}
}
