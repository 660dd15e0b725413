/*
 * Sends shares to Weibo through its SDK, either as a request to the installed client or as an
 * authorized request. The constructor creates the share API and registers it. share picks a
 * multi-part message of text, image and webpage, or a webpage-only message, depending on the
 * client's API level, and shows a toast when the client reports no support. On the authorized
 * path, it builds auth info from the app key, the default redirect URL and the scope, reuses any
 * stored token, and attaches a WeiboAuthCallback that saves a newly granted token.
 */
package com.telvarex.app.share.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telvarex.app.StringIds;
import com.telvarex.app.share.ShareContent;
import com.telvarex.app.util.ToastUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShare {
    /**
     * Used only when building AuthInfo on the non-intent path.
     */
    private static final String DEFAULT_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * Comma-separated permission list that the two-argument constructor uses as the scope.
     */
    private static final String DEFAULT_SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,invitation_write";

    /**
     * Package-private so WeiboAuthCallback can read it when storing a token.
     */
    Context context;
    private IWeiboShareAPI shareApi;
    private String appKey;
    private String scope;

    public WeiboShare(Context context, String appKey) {
        this(context, appKey, DEFAULT_SCOPE);
    }

    public WeiboShare(Context context, String appKey, String scope) {
        this.context = context;
        this.appKey = appKey;
        this.scope = scope;
        shareApi = WeiboShareSDK.createWeiboAPI(context, appKey);
        shareApi.registerApp();
    }

    /**
     * 分享URL到新浪微博
     */
    private void shareWebpage(Activity activity, ShareContent content) {
        // 1. 初始化微博的分享消息
        String title = content.title;
        String summary = content.summary;
        String targetUrl = content.targetUrl;
        byte[] thumbData = content.thumbData;
        WebpageObject mediaObject = new WebpageObject();
        // Each message gets a fresh GUID as its identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = summary;
        // 设置缩略图数据
        mediaObject.thumbData = thumbData;
        mediaObject.actionUrl = targetUrl;

        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = mediaObject;

        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // The current milliseconds serve as the request id, so two requests in the same
        // millisecond share an id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        shareApi.sendRequest(activity, request);
    }

    private void shareMulti(Activity activity, ShareContent content, boolean isIntent) {
        String title = content.title;
        String summary = content.summary;
        String targetUrl = content.targetUrl;
        byte[] thumbData = content.thumbData;
        // 1. 初始化微博的分享消息
        // 文本
        TextObject textObject = new TextObject();
        textObject.title = title;
        textObject.text = summary;
        // 图片
        ImageObject imageObject = new ImageObject();
        // The same thumbnail bytes serve as both the attached image and the webpage thumbnail.
        imageObject.imageData = thumbData;
        // Web
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = summary;
        // 设置缩略图数据
        mediaObject.thumbData = thumbData;
        mediaObject.actionUrl = targetUrl;

        final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = textObject;
        weiboMessage.imageObject = imageObject;
        weiboMessage.mediaObject = mediaObject;

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // When true, the request goes straight to the client. When false, it goes out with auth
        // info, a token and a callback.
        if (isIntent) {
            shareApi.sendRequest(activity, request);
        } else {
            // 3. 发送请求消息到微博，唤起微博分享界面
            AuthInfo authInfo = new AuthInfo(activity, appKey, DEFAULT_REDIRECT_URL, scope);
            Oauth2AccessToken accessToken = TokenStore.readToken(context);
            // With no stored token, an empty string is passed rather than null.
            String token = "";
            if (accessToken != null) {
                token = accessToken.getToken();
            }
            // A new callback is created per request; on success it overwrites the stored token.
            shareApi.sendRequest(activity, request, authInfo, token, new WeiboAuthCallback(this));
        }
    }

    /**
     * 分享到微博。isIntent 为 true 时通过微博客户端分享, 客户端不支持时提示;
     * 否则通过授权后的请求分享
     */
    public void share(Activity activity, ShareContent content, boolean isIntent) {
        if (isIntent) {
            if (isSupported()) {
                // Clients reporting an API level of at least 10351 get the multi-part message;
                // lower levels get only the webpage object, with no separate text or image.
                if (shareApi.getWeiboAppSupportAPI() >= 10351) {
                    shareMulti(activity, content, true);
                } else {
                    shareWebpage(activity, content);
                }
            } else {
                ToastUtils.showResToast(activity, StringIds.sinaNotSupportApiHint);
            }
        } else {
            // The authorized path skips the isSupported check and always sends the multi-part
            // message.
            shareMulti(activity, content, false);
        }
    }

    /**
     * Passes the result intent from the client to the given response handler; this should be
     * called from the activity that receives that intent.
     */
    public void handleResponse(Intent intent, IWeiboHandler.Response response) {
        shareApi.handleWeiboResponse(intent, response);
    }

    public boolean isSupported() {
        return shareApi.isWeiboAppSupportAPI();
    }
}
