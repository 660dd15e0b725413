/*
 * On each layout pass of the launcher's root view, stores the root height minus the title bar
 * height as CityPagerView's static top frame height; for example, 1920 px minus 144 px gives 1776.
 */
package com.branoro.airquality.ui.activity;

import android.view.ViewTreeObserver;

import com.branoro.airquality.R;
import com.branoro.airquality.ui.view.CityPagerView;

class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LauncherActivity activity;

    RootLayoutListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // 高度等于根布局中内容的高度减去标题栏的高度.
        int height = activity.rootView.getMeasuredHeight() - activity.getResources().getDimensionPixelSize(R.dimen.titleBarHeight);
        CityPagerView.setTopFrameContainerHeight(height);
    }
}
