/*
 * Builds Tencent SDK share bundles from a ShareContent and hands them to the QQ friend or Qzone
 * share calls. The constructor creates one Tencent instance for the given app id, and both share
 * methods reuse it. For a friend share that has no imageUrl, the thumbnail bytes are decoded and
 * written as a PNG under the cache path, and that local path is sent as the image. Qzone shares
 * use only imageUrl, wrapped in a one-element list.
 */
package com.telvarex.app.share.qq;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.telvarex.app.share.BitmapUtils;
import com.telvarex.app.share.ShareContent;
import com.telvarex.app.util.PathUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqShare {
    private Context context;
    private Tencent tencent;

    public QqShare(Context context, String appId) {
        this.context = context;
        tencent = Tencent.createInstance(appId, this.context);
    }

    /**
     * Returns an empty string when thumbData is null or empty, cannot be decoded, or cannot be
     * saved; otherwise it returns a cache path ending in share-icon- followed by the current
     * milliseconds and .png.
     */
    private String saveIcon(byte[] thumbData) {
        String thumbPath = "";
        if (thumbData != null && thumbData.length >= 1) {
            String iconFileName = String.format("share-icon-%s.png", System.currentTimeMillis());
            thumbPath = PathUtils.getCachePath(context, iconFileName);
            Bitmap bitmap = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length);
            // The null check comes first so saveAsPng is never given a null bitmap; on a
            // successful save it also recycles the decoded bitmap.
            if (bitmap == null || !BitmapUtils.saveAsPng(bitmap, thumbPath)) {
                thumbPath = "";
            }
        }

        return thumbPath;
    }

    /**
     * 分享给QQ好友
     */
    public void shareToQq(Activity activity, ShareContent content, IUiListener listener) {
        String title = content.title;
        String summary = content.summary;
        String targetUrl = content.targetUrl;
        String appName = content.appName;
        String imageUrl = content.imageUrl;
        // A remote imageUrl takes precedence, and an empty string counts as missing, so the
        // thumbnail file is written only when no URL was given.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = saveIcon(content.thumbData);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("appName", appName);
        // The key is left out when there is no image, so the SDK never receives an empty image
        // value.
        if (!TextUtils.isEmpty(imageUrl)) {
            bundle.putString("imageUrl", imageUrl);
        }

        tencent.shareToQQ(activity, bundle, listener);
    }

    /**
     * 分享给QQ空间好友
     */
    public void shareToQzone(Activity activity, ShareContent content, IUiListener listener) {
        String title = content.title;
        String summary = content.summary;
        String targetUrl = content.targetUrl;
        String appName = content.appName;
        String thumbUrl = content.imageUrl;

        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("appName", appName);

        // Qzone expects the image under the same key but as a string list, and it does not fall
        // back to thumbData.
        if (!TextUtils.isEmpty(thumbUrl)) {
            ArrayList<String> images = new ArrayList<>();
            images.add(thumbUrl);
            bundle.putStringArrayList("imageUrl", images);
        }

        tencent.shareToQzone(activity, bundle, listener);
    }
}
