// Stand-in for the Weibo SDK's sign-in settings (stubs/): redirect URL and scope (the app key is the
// share API's own).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

	private final String redirectUrl;
	private final String scope;

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public String getScope() {
		return scope;
	}
}
