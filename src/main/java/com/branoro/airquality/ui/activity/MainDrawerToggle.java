/*
 * Drawer toggle for the main activity: when the drawer finishes closing, it passes the activity's
 * pending selectedCity to aqiFragment.selectCity and then clears it.
 */
package com.branoro.airquality.ui.activity;

import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.branoro.airquality.R;

class MainDrawerToggle extends ActionBarDrawerToggle {

    final MainActivity activity;

    public MainDrawerToggle(MainActivity activity, DrawerLayout layout) {
        super(activity, layout, R.drawable.ic_launcher, R.string.appName, R.string.appName);
        this.activity = activity;
    }

    /**
     * Does not call super, so the base class gets no slide updates for its indicator.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);

        activity.aqiFragment.selectCity(activity.selectedCity, true);
        // Cleared after use, so the next close passes null unless a new city is picked.
        activity.selectedCity = null;
    }
}
