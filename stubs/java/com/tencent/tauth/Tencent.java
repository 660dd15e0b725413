// Stand-in for the QQ SDK's entry point (stubs/). QQ is the app com.tencent.mobileqq, installed when
// Android's PackageManager finds it. shareToQQ / shareToQzone hand the share to it as an
// ACTION_SEND Intent: "title" as EXTRA_SUBJECT, "summary" and "targetUrl" as EXTRA_TEXT, every
// entry of the caller's Bundle as an extra, plus "appId" and "qzone" (true for Qzone). When QQ is
// not installed or can't take it, the listener's onError gets a UiError. Once handed over, QQ's
// own result does not come back through this stand-in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
	private static final String PACKAGE = "com.tencent.mobileqq";

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share(activity, params, false, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share(activity, params, true, listener);
	}

	/**
	 * onComplete and onCancel are never called here; the QQ SDK reports a finished or cancelled
	 * share to the listener.
	 */
	private void share(Activity activity, Bundle params, boolean qzone, IUiListener listener) {
		try {
			activity.getPackageManager().getPackageInfo(PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onError(new UiError("QQ is not installed"));
			return;
		}
		String text = params.getString("summary");
		String url = params.getString("targetUrl");
		if (url != null) {
			text = (text == null) ? url : text + " " + url;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(PACKAGE);
		intent.setType("text/plain");
		intent.putExtras(params);
		intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra("appId", appId);
		intent.putExtra("qzone", qzone);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			listener.onError(new UiError("QQ can't take the share"));
		}
	}
}
