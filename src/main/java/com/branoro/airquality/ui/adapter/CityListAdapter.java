/*
 * Builds each row of the city list: the city name, weather text from today's forecast, the AQI
 * number with its quality badge, and an outdoor-sport hint when the quality level counts as
 * healthy. Rows reuse views through a holder stored as a tag. Each path writes or hides every
 * view, so a recycled row never shows another city's values. A missing forecast or missing air
 * data leaves the matching fields blank or hidden.
 */
package com.branoro.airquality.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branoro.airquality.R;
import com.branoro.airquality.model.AirQualityDetail;
import com.branoro.airquality.model.AirQualityLevel;
import com.branoro.airquality.model.City;
import com.branoro.airquality.model.PartForecast;
import com.branoro.airquality.update.AirQualityHelper;
import com.branoro.airquality.weather.ForecastUtils;
import com.telvarex.app.adapter.BaseListAdapter;

public class CityListAdapter extends BaseListAdapter<City> {

    @Override
    public View getView(int position, View cityListItemV, ViewGroup cityListV, City city) {
        Context context = cityListV.getContext();

        CityListViewHolder holder;
        // A null view means there is no row to recycle, so one is inflated and its child views are
        // looked up once into a holder.
        if (cityListItemV == null) {
            cityListItemV = View.inflate(context, R.layout.layout_city_list_item, null);

            holder = new CityListViewHolder(this);
            holder.cityName = (TextView) cityListItemV.findViewById(R.id.viewCityName);
            holder.fitDesc = (TextView) cityListItemV.findViewById(R.id.viewFitDesc);
            holder.temperature = (TextView) cityListItemV.findViewById(R.id.viewTemperature);
            holder.aqi = (TextView) cityListItemV.findViewById(R.id.viewAQI);
            holder.labelAqi = (TextView) cityListItemV.findViewById(R.id.viewLabelAQI);
            holder.airQuality = (TextView) cityListItemV.findViewById(R.id.viewAirQuality);
            // The reuse branch reads the holder back with the same R.id.tagViewHolder key, so both
            // keys must match.
            cityListItemV.setTag(R.id.tagViewHolder, holder);
        } else {
            holder = (CityListViewHolder) cityListItemV.getTag(R.id.tagViewHolder);
        }

        holder.cityName.setText(city.name);

        if (city.forecast != null) {
            // getToday picks today's entry from the forecast, and getCurrentPart picks one part of
            // it, which is formatted as the temperature text.
            PartForecast current = ForecastUtils.getCurrentPart(ForecastUtils.getToday(city.forecast));
            holder.temperature.setText(AirQualityHelper.getWeatherText(context, current));
        } else {
            // Cleared so a recycled row does not keep another city's temperature.
            holder.temperature.setText("");
        }

        // Both airData and its quality must be non-null; otherwise the else branch blanks every
        // AQI field.
        if (city.airData != null && city.airData.quality != null) {
            AirQualityDetail detail = city.airData.quality;
            int aqi = detail.aqi;
            AirQualityLevel quality = detail.qualityLevel;
            holder.aqi.setText(String.valueOf(aqi));
            holder.labelAqi.setVisibility(View.VISIBLE);

            String qualityDesc = AirQualityHelper.getQualityText(context, quality);
            // An empty quality description hides the badge instead of showing an empty coloured
            // box.
            if (TextUtils.isEmpty(qualityDesc)) {
                holder.airQuality.setVisibility(View.INVISIBLE);
            } else {
                holder.airQuality.setText(qualityDesc);
                holder.airQuality.setBackgroundResource(AirQualityHelper.getQualityBackgroundRes(context, quality));
                holder.airQuality.setVisibility(View.VISIBLE);
            }

            // The hint depends only on whether the level counts as healthy; the numeric AQI is not
            // used.
            if (AirQualityHelper.isHealthyQuality(context, quality)) {
                String fit = AirQualityHelper.getOutdoorSportText(context, context.getString(R.string.cityListFitDescSplitChar));
                holder.fitDesc.setText(fit);
            } else {
                holder.fitDesc.setText("");
            }
        } else {
            holder.fitDesc.setText("");
            holder.aqi.setText("");
            // INVISIBLE keeps the label's space, so the row layout does not shift when data
            // arrives later.
            holder.labelAqi.setVisibility(View.INVISIBLE);
            holder.airQuality.setVisibility(View.INVISIBLE);
        }
        return cityListItemV;
    }
}
