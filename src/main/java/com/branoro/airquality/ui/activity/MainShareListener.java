/*
 * Handles clicks in the share dialog. Each handler dismisses the dialog and sends the stored
 * content to one platform: WeChat session or timeline, Sina Weibo, QQ or Qzone. The content is set
 * once in the constructor, so one listener shares exactly one piece of content. QQ and Qzone
 * results are reported through the activity's qqShareListener.
 */
package com.branoro.airquality.ui.activity;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.ui.share.ShareDialog;
import com.branoro.airquality.ui.share.ShareListener;
import com.telvarex.app.share.ShareContent;
import com.telvarex.app.share.wechat.WeChatShare;

class MainShareListener implements ShareListener {

    final MainActivity activity;

    /**
     * Passed unchanged to whichever platform is chosen.
     */
    private ShareContent content;

    public MainShareListener(MainActivity activity, ShareContent content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onWeChatSessionClick(ShareDialog dialog) {
        // Dismissed before any checks, so the dialog closes even when sharing is then skipped.
        dialog.dismiss();

        WeChatShare platform = AirQualityApp.getInstance().getWxApi();
        // Nothing is sent when WeChat is unavailable; checkInstalled shows a toast.
        if (!platform.checkInstalled(activity)) {
            return;
        }

        platform.shareToSession(content);
    }

    @Override
    public void onWeChatTimelineClick(ShareDialog dialog) {
        dialog.dismiss();

        WeChatShare platform = AirQualityApp.getInstance().getWxApi();
        if (!platform.checkInstalled(activity)) {
            return;
        }

        // Timeline sharing also needs timeline support, or it is skipped with a toast.
        if (!platform.checkTimelineSupported(activity)) {
            return;
        }

        platform.shareToTimeline(content);
    }

    @Override
    public void onSinaWeiboClick(ShareDialog dialog) {
        dialog.dismiss();
        AirQualityApp.getInstance().getWeiboApi().share(activity, content, false);
    }

    @Override
    public void onQqClick(ShareDialog dialog) {
        dialog.dismiss();
        // The QQ result is delivered to the activity's qqShareListener.
        AirQualityApp.getInstance().getQqApi().shareToQq(activity, content, activity.qqShareListener);
    }

    @Override
    public void onQzoneClick(ShareDialog dialog) {
        dialog.dismiss();
        // Uses the same listener as QQ, so Qzone results are handled the same way.
        AirQualityApp.getInstance().getQqApi().shareToQzone(activity, content, activity.qqShareListener);
    }
}
