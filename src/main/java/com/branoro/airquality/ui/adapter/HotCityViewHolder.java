/*
 * Holds the location marker, name and check mark views of one hot city row, stored as the row's
 * tag for reuse.
 */
package com.branoro.airquality.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HotCityViewHolder {

    public ImageView location;

    public TextView cityName;

    public ImageView checked;

    final HotCityAdapter adapter;

    HotCityViewHolder(HotCityAdapter adapter) {
        this.adapter = adapter;
    }
}
