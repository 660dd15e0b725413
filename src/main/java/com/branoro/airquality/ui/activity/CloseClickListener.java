/*
 * Title bar close action for AddCityActivity: marks the result RESULT_CANCELED, which
 * MainActivity's onActivityResult ignores, then finishes.
 */
package com.branoro.airquality.ui.activity;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final AddCityActivity activity;

    CloseClickListener(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

}
