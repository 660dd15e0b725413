/*
 * Forwards a click to onSinaWeiboClick of the dialog's ShareListener with the dialog itself; a
 * null listener makes it a no-op.
 */
package com.branoro.airquality.ui.share;

import android.view.View;

class SinaWeiboClickListener implements View.OnClickListener {

    final ShareDialog dialog;

    SinaWeiboClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null)
            dialog.listener.onSinaWeiboClick(dialog);
    }
}
