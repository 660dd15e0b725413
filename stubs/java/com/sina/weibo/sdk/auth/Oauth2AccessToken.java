// Stand-in for the Weibo SDK's access token (stubs/): the token string of a sign-in result.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {

	private final String token;

	private Oauth2AccessToken(String token) {
		this.token = token;
	}

	/** Reads a sign-in result's "access_token"; null when there is none. */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		String token = (values == null) ? null : values.getString("access_token");
		return (token == null || token.isEmpty()) ? null : new Oauth2AccessToken(token);
	}

	public String getToken() {
		return token;
	}
}
