/*
 * Wraps the WeChat SDK API object to send webpage messages to a chat session or to the timeline,
 * to check installation and supported API level, and to route callback intents to a handler. The
 * constructor creates the API for the app id and registers it. unregister releases it and sets the
 * field to null; the other methods use api without a null check, so unregister must be the last
 * call. Both share entry points go through sendWebpage, and they differ only in the scene and in
 * which field becomes the message title.
 */
package com.telvarex.app.share.wechat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telvarex.app.StringIds;
import com.telvarex.app.share.ShareContent;
import com.telvarex.app.util.ProguardCheck;
import com.telvarex.app.util.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatShare {
    /**
     * Lowest value of getWXAppSupportAPI that counts as timeline support; the check uses >=, so
     * this exact value passes.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 553779201;

    private Context context;
    private IWXAPI api;

    public WeChatShare(Context context, String wechatAppId) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(this.context, wechatAppId, true);
        api.registerApp(wechatAppId);

        if (ProguardCheck.DEBUG) {
            Log.i(getClass().getSimpleName(), "register app");
        }
    }

    /**
     * Appends the current milliseconds to the type, so "webpage" becomes "webpage" followed by
     * digits such as 1234567890123; a null type yields the bare digits. Two calls in the same
     * millisecond with the same type produce equal ids.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * @param scene SendMessageToWX.Req.WXSceneSession 或 SendMessageToWX.Req.WXSceneTimeline (朋友圈）,
     *              朋友圈时以摘要作为标题
     */
    private void sendWebpage(ShareContent content, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.targetUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.description = content.summary;

        // For the timeline, the summary becomes both the title and the description. Any other
        // scene value, including session, uses the content title.
        switch (scene) {
            case SendMessageToWX.Req.WXSceneTimeline:
                msg.title = content.summary;
                break;
            case SendMessageToWX.Req.WXSceneSession:
            default:
                msg.title = content.title;
                break;
        }

        // The bytes are passed through as given with no resizing here; when they are null, the
        // message is sent without a thumbnail.
        if (content.thumbData != null) {
            msg.thumbData = content.thumbData;
        } else {
            if (ProguardCheck.DEBUG) {
                Log.i(getClass().getSimpleName(), "share without icon.");
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        api.handleIntent(intent, handler);
    }

    public void shareToSession(ShareContent content) {
        sendWebpage(content, SendMessageToWX.Req.WXSceneSession);
    }

    public boolean isInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * The toast uses the context passed in here, not the one stored at construction, so an
     * activity can show it.
     */
    public boolean checkInstalled(Context context) {
        boolean isInstalled = isInstalled();
        if (!isInstalled) {
            ToastUtils.showResToast(context, StringIds.wechatIsNotInstalled);
        }

        return isInstalled;
    }

    public void shareToTimeline(ShareContent content) {
        sendWebpage(content, SendMessageToWX.Req.WXSceneTimeline);
    }

    public boolean isTimelineSupported() {
        return (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION);
    }

    /**
     * Shows a toast through the caller's context when the installed client reports a lower API
     * level than TIMELINE_SUPPORTED_VERSION.
     */
    public boolean checkTimelineSupported(Context context) {
        boolean isTimelineSupported = isTimelineSupported();
        if (!isTimelineSupported) {
            ToastUtils.showResToast(context, StringIds.wechatIsNotSupportTimeline);
        }

        return isTimelineSupported;
    }

    public void unregister() {
        // The null check lets unregister be called more than once without error.
        if (api != null) {
            if (ProguardCheck.DEBUG) {
                Log.i(getClass().getSimpleName(), "unregister app");
            }
            api.unregisterApp();
            api = null;
        }
    }
}
