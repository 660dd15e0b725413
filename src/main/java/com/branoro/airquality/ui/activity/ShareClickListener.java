/*
 * Click handler that starts sharing by calling the activity's shareCity; it holds no state beyond
 * the activity.
 */
package com.branoro.airquality.ui.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final MainActivity activity;

    ShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareCity();
    }
}
