/*
 * Dialog button handler that starts downloading the update described by info. The which argument
 * is not checked, so any button wired to it triggers the download.
 */
package com.branoro.airquality.ui.activity;

import android.content.DialogInterface;

import com.branoro.airquality.model.CityInfo;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    private final CityInfo info;

    UpdateDialogClickListener(MainActivity activity, CityInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.invokeDownloadUpdate(activity, info);
    }
}
