/*
 * Auth listener passed to an authorized Weibo share request. On success it parses the returned
 * bundle into an access token and saves it through TokenStore using the owning share's context,
 * for reuse by later requests; on an error or a cancellation it leaves the stored token as it was.
 */
package com.telvarex.app.share.weibo;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {
    final WeiboShare weiboShare;

    WeiboAuthCallback(WeiboShare weiboShare) {
        this.weiboShare = weiboShare;
    }

    @Override
    public void onComplete(Bundle bundle) {
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(bundle);
        TokenStore.writeToken(weiboShare.context, accessToken);
    }

    @Override
    public void onWeiboException(WeiboException e) {

    }

    @Override
    public void onCancel() {

    }
}
