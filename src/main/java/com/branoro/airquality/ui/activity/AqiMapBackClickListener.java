/*
 * Click listener that finishes the AQIMapActivity it was built with, used for the title bar's back
 * button.
 */
package com.branoro.airquality.ui.activity;

import android.view.View;

class AqiMapBackClickListener implements View.OnClickListener {

    final AQIMapActivity activity;

    AqiMapBackClickListener(AQIMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
