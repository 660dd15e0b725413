/*
 * Maps a Weibo share response code to a toast: 0 shows success, 1 shows cancel, and 2 shows a
 * failure message formatted with the response's errMsg.
 */
package com.branoro.airquality.ui.activity;

import com.branoro.airquality.R;
import com.telvarex.app.util.ToastUtils;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

class WeiboShareCallback implements IWeiboHandler.Response {

    final MainActivity activity;

    WeiboShareCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResponse response) {
        // Any other code matches no case and shows nothing.
        switch (response.errCode) {
            case 0:
                ToastUtils.showResToast(activity, R.string.shareSuccess);
                break;
            case 1:
                ToastUtils.showResToast(activity, R.string.shareCancel);
                break;
            case 2:
                ToastUtils.showToast(activity, activity.getString(R.string.shareFailedFormat, response.errMsg));
                break;
        }
    }
}
