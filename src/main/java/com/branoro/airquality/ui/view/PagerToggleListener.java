/*
 * Maps checks in the chart toggle group to CityPagerView.showChartForDays. The yesterday toggle
 * requests 1 day and the 30-days toggle requests 30; any other checked id is ignored.
 */
package com.branoro.airquality.ui.view;

import android.widget.RadioGroup;

import com.branoro.airquality.R;

class PagerToggleListener implements RadioGroup.OnCheckedChangeListener {

	final CityPagerView pager;

	PagerToggleListener(CityPagerView pager) {
		this.pager = pager;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.viewToggleYesterday:
			pager.showChartForDays(1);
			break;
		case R.id.viewToggle30Days:
			pager.showChartForDays(30);
			break;
		}
	}

}
