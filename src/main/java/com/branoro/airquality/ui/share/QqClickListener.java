/*
 * Forwards a click to the dialog's ShareListener through onQqClick; with no listener set, the
 * click is ignored.
 */
package com.branoro.airquality.ui.share;

import android.view.View;

class QqClickListener implements View.OnClickListener {

    final ShareDialog dialog;

    QqClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null)
            dialog.listener.onQqClick(dialog);
    }
}
