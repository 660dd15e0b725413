/*
 * Click handler that opens the drawer holding the city list fragment's view.
 */
package com.branoro.airquality.ui.activity;

import android.view.View;

class OpenDrawerClickListener implements View.OnClickListener {

    final MainActivity activity;

    OpenDrawerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // DrawerLayout needs this view to be one of its drawer children.
        activity.drawerLayout.openDrawer(activity.cityListFragment.getView());
    }
}
