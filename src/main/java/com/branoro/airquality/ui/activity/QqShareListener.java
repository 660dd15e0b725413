/*
 * Turns QQ share callbacks into toasts: cancel and a successful completion show fixed messages,
 * and errors show the SDK's message text.
 */
package com.branoro.airquality.ui.activity;

import com.branoro.airquality.R;
import com.telvarex.app.util.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqShareListener implements IUiListener {

    final MainActivity activity;

    QqShareListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        ToastUtils.showResToast(activity, R.string.shareCancel);
    }

    @Override
    public void onComplete(Object o) {
        // The result is cast to JSONObject. A ret of 0 shows success; any other value, including
        // -1 for a missing ret, shows nothing.
        JSONObject data = (JSONObject) o;
        int resultCode = data.optInt("ret", -1);
        if (resultCode == 0) {
            ToastUtils.showResToast(activity, R.string.shareSuccess);
        }
    }

    @Override
    public void onError(UiError uiError) {
        String msg = uiError.errorMessage;
        ToastUtils.showToast(activity, msg);
    }
}
