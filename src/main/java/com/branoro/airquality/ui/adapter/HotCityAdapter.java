/*
 * Builds each row of the hot city list: the city name, a location marker when the city matches the
 * current city, and a check mark when the city is chosen. Views are reused through a holder kept
 * in the row's tag. Both markers are set visible or invisible on every bind, so recycled rows
 * never keep old state.
 */
package com.branoro.airquality.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.R;
import com.branoro.airquality.model.City;
import com.branoro.airquality.weather.CityManager;
import com.telvarex.app.adapter.BaseListAdapter;

public class HotCityAdapter extends BaseListAdapter<City> {

    /**
     * Fetched once when the adapter is created; getCurrentCity is read again for each row, so a
     * newly set current city shows on the next bind.
     */
    private CityManager cityManager = AirQualityApp.getInstance().getDataManager();

    @Override
    public View getView(int position, View hotCityItemV, ViewGroup hotCityV, City city) {
        Context context = hotCityV.getContext();

        HotCityViewHolder holder;
        if (hotCityItemV == null) {
            hotCityItemV = View.inflate(context, R.layout.layout_hot_city_item, null);

            holder = new HotCityViewHolder(this);
            holder.location = (ImageView) hotCityItemV.findViewById(R.id.viewLocation);
            holder.cityName = (TextView) hotCityItemV.findViewById(R.id.viewCityName);
            holder.checked = (ImageView) hotCityItemV.findViewById(R.id.viewChecked);
            hotCityItemV.setTag(R.id.tagViewHolder, holder);
        } else {
            holder = (HotCityViewHolder) hotCityItemV.getTag(R.id.tagViewHolder);
        }

        String curCity = cityManager.getCurrentCity();
        // A null or empty current city marks no row. Names are compared ignoring case, so a
        // current city "abc" marks the row named "ABC".
        if (!TextUtils.isEmpty(curCity) && curCity.equalsIgnoreCase(city.name)) {
            holder.location.setVisibility(View.VISIBLE);
        } else {
            holder.location.setVisibility(View.INVISIBLE);
        }

        holder.cityName.setText(city.name);

        if (city.chosen) {
            holder.checked.setVisibility(View.VISIBLE);
        } else {
            holder.checked.setVisibility(View.INVISIBLE);
        }

        return hotCityItemV;
    }
}
