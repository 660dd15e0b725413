/*
 * Dismisses the ShareDialog it was built with; unlike the share buttons, it works even when no
 * ShareListener is set.
 */
package com.branoro.airquality.ui.share;

import android.view.View;

/**
 * 分享窗口的"取消"按钮的点击监听.
 */
class CancelClickListener implements View.OnClickListener {

    final ShareDialog dialog;

    CancelClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
