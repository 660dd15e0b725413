/*
 * Holds the text views of one city list row. They are found once on inflation and stored as the
 * row's tag, so later binds skip the lookups.
 */
package com.branoro.airquality.ui.adapter;

import android.widget.TextView;

class CityListViewHolder {

    public TextView cityName;

    public TextView fitDesc;

    public TextView temperature;

    public TextView airQuality;

    public TextView aqi;

    public TextView labelAqi;

    final CityListAdapter adapter;

    CityListViewHolder(CityListAdapter adapter) {
        this.adapter = adapter;
    }
}
