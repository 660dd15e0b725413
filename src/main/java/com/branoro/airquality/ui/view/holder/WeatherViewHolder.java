/*
 * Caches the views of a city page's weather section. These are an AQI panel with quality
 * description, index and label; two title images for suitable and unsuitable; a fit description;
 * and a weather panel with weather and wind texts for today and tomorrow.
 */
package com.branoro.airquality.ui.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branoro.airquality.R;

public class WeatherViewHolder {

	public final View view;

	public WeatherViewHolder(View view) {
		this.view = view;

		// The two containers are cast to their concrete classes. The layout must therefore use a
		// RelativeLayout and a LinearLayout at these ids, or the cast throws ClassCastException.
		this.aqiPanel = (RelativeLayout) view.findViewById(R.id.viewAQIPanel);
		this.qualityDescView = (TextView) view
				.findViewById(R.id.viewQualityDesc);
		this.aqiView = (TextView) view.findViewById(R.id.viewAQI);
		this.aqiLabelView = (TextView) view.findViewById(R.id.viewLabelAQI);
		// Both title images are held here; which of them is shown is left to the caller.
		this.unsuitableTitleView = (ImageView) view
				.findViewById(R.id.viewUnsuitableTitle);
		this.suitableTitleView = (ImageView) view
				.findViewById(R.id.viewSuitableTitle);
		this.fitDescView = (TextView) view.findViewById(R.id.viewFitDesc);
		this.weatherPanel = (LinearLayout) view
				.findViewById(R.id.viewWeatherPanel);
		// Today and tomorrow each get one weather view and one wind view.
		this.weatherTodayView = (TextView) view
				.findViewById(R.id.viewWeatherToday);
		this.windTodayView = (TextView) view.findViewById(R.id.viewWindToday);
		this.weatherTomorrowView = (TextView) view
				.findViewById(R.id.viewWeatherTomorrow);
		this.windTomorrowView = (TextView) view
				.findViewById(R.id.viewWindTomorrow);
	}

	public final RelativeLayout aqiPanel;
	public final TextView qualityDescView;
	public final TextView aqiView;
	public final TextView aqiLabelView;
	public final ImageView unsuitableTitleView;
	public final ImageView suitableTitleView;
	public final TextView fitDescView;
	public final LinearLayout weatherPanel;
	public final TextView weatherTodayView;
	public final TextView windTodayView;
	public final TextView weatherTomorrowView;
	public final TextView windTomorrowView;

}
