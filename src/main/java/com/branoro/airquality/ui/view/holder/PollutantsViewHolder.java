/*
 * Holds a label view and a value view for each of six pollutants: PM2.5, PM10, O3, SO2, NO2 and
 * CO. All are found by id once in the constructor, so later updates need no further lookups.
 */
package com.branoro.airquality.ui.view.holder;

import android.view.View;
import android.widget.TextView;

import com.branoro.airquality.R;

public class PollutantsViewHolder {

	public final View view;

	/**
	 * Labels and values form matching pairs, one pair per pollutant. If the layout lacks an id,
	 * that field stays null.
	 */
	public PollutantsViewHolder(View view) {
		this.view = view;

		// Labels
		this.pm25LabelView = (TextView) view.findViewById(R.id.viewLabelPM2_5);
		this.pm10LabelView = (TextView) view.findViewById(R.id.viewLabelPM10);
		this.o3LabelView = (TextView) view.findViewById(R.id.viewLabelO3);
		this.so2LabelView = (TextView) view.findViewById(R.id.viewLabelSO2);
		this.no2LabelView = (TextView) view.findViewById(R.id.viewLabelNO2);
		this.coLabelView = (TextView) view.findViewById(R.id.viewLabelCO);

		// Values
		this.pm25ValueView = (TextView) view.findViewById(R.id.viewValuePM2_5);
		this.pm10ValueView = (TextView) view.findViewById(R.id.viewValuePM10);
		this.o3ValueView = (TextView) view.findViewById(R.id.viewValueO3);
		this.so2ValueView = (TextView) view.findViewById(R.id.viewValueSO2);
		this.no2ValueView = (TextView) view.findViewById(R.id.viewValueNO2);
		this.coValueView = (TextView) view.findViewById(R.id.viewValueCO);
	}

	/**
	 * Label fields, in the same pollutant order as the value fields below.
	 */
	public final TextView pm25LabelView;
	public final TextView pm10LabelView;
	public final TextView o3LabelView;
	public final TextView so2LabelView;
	public final TextView no2LabelView;
	public final TextView coLabelView;

	/**
	 * Value fields, one for each label above, in the same order.
	 */
	public final TextView pm25ValueView;
	public final TextView pm10ValueView;
	public final TextView o3ValueView;
	public final TextView so2ValueView;
	public final TextView no2ValueView;
	public final TextView coValueView;

}
