/*
 * Keeps one access token as a string under a single key in a private preferences file, and
 * rebuilds a token object from that string on read; writeToken and readToken share only that file
 * and key.
 */
package com.telvarex.app.share.weibo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in SharedPreferences.
 */
class TokenStore {
    private static final String PREFERENCES_NAME = "weibo_token";
    private static final String KEY_TOKEN = "access_token";

    static void writeToken(Context context, Oauth2AccessToken token) {
        if (token != null) {
            SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            // Only the token string is stored, and commit writes it synchronously before
            // returning.
            pref.edit().putString(KEY_TOKEN, token.getToken()).commit();
        }
    }

    /**
     * Returns null when no token has been written.
     */
    static Oauth2AccessToken readToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String token = pref.getString(KEY_TOKEN, null);
        if (token == null) {
            return null;
        }
        // The stored string goes back into a Bundle under the same key so the SDK's parser can
        // build the token from it.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TOKEN, token);
        return Oauth2AccessToken.parseAccessToken(bundle);
    }
}
