/*
 * Looks up the six advice text views of an inflated advice layout once, in the constructor. It
 * keeps them in final fields along with the root view, so later binding needs no further lookups.
 */
package com.branoro.airquality.ui.view.holder;

import android.view.View;
import android.widget.TextView;

import com.branoro.airquality.R;

public class AdviceViewHolder {

	public final View view;

	/**
	 * The passed view must contain every id. findViewById returns null for an id that is missing,
	 * and that field then stays null.
	 */
	public AdviceViewHolder(View view) {
		this.view = view;
		this.sportView = (TextView) view.findViewById(R.id.viewAdviceSport);
		this.dressingView = (TextView) view
				.findViewById(R.id.viewAdviceDressing);
		this.windowView = (TextView) view.findViewById(R.id.viewAdviceWindow);
		this.breathingMaskView = (TextView) view
				.findViewById(R.id.viewAdviceBreathingMask);
		this.travelView = (TextView) view.findViewById(R.id.viewAdviceTravel);
		this.airCleanerView = (TextView) view
				.findViewById(R.id.viewAdviceAirCleaner);
	}

	public final TextView sportView;
	public final TextView dressingView;
	public final TextView windowView;
	public final TextView breathingMaskView;
	public final TextView travelView;
	public final TextView airCleanerView;

}
