/*
 * Caches the chart section's radio group, its yesterday and 30-day toggles, and the ChartView. All
 * of them are found by id once, in the constructor.
 */
package com.branoro.airquality.ui.view.holder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.branoro.airquality.R;
import com.branoro.airquality.ui.view.ChartView;

public class ChartPartViewHolder {

	public final View view;

	public ChartPartViewHolder(View view) {
		this.view = view;
		this.radioGroup = (RadioGroup) view.findViewById(R.id.viewRadioGroup);
		// These toggle ids are the ones PagerToggleListener maps to 1 and 30 days.
		this.yesterdayToggle = (RadioButton) view
				.findViewById(R.id.viewToggleYesterday);
		this.thirtyDaysToggle = (RadioButton) view
				.findViewById(R.id.viewToggle30Days);
		this.chart = (ChartView) view.findViewById(R.id.viewChart);
	}

	public final RadioGroup radioGroup;
	public final RadioButton yesterdayToggle;
	public final RadioButton thirtyDaysToggle;
	public final ChartView chart;

}
