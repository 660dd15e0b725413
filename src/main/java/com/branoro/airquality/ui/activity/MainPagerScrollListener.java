package com.branoro.airquality.ui.activity;

import android.graphics.Color;

import com.branoro.airquality.ui.view.PagerScrollListener;

class MainPagerScrollListener implements PagerScrollListener {

    final MainActivity activity;

    MainPagerScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStop() {
    }

    /**
     * A negative scroll position is ignored.
     */
    @Override
    public void onPageScrolled(int scrollY, float progress) {
        if (scrollY >= 0) {
            // The background moves the opposite way to the scroll.
            activity.backgroundFragment.setOffsetY(-scrollY);

            // progress is expected in 0 to 1; for example, 0.5 gives alpha 127, a half-white title
            // bar.
            int transparency = (int) (255.0F * progress);
            int bgColor = Color.argb(transparency, 255, 255, 255);
            activity.titleBar.setBackgroundColor(bgColor);
        }
    }
}
