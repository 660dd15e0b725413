/*
 * Handles a city chosen in AddCityActivity: adds it through the CityManager, optionally requests
 * its data, and returns it to the caller as the activity result.
 */
package com.branoro.airquality.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.model.City;
import com.branoro.airquality.ui.fragment.CitySelectListener;
import com.branoro.airquality.weather.CityManager;

class CitySelectCallback implements CitySelectListener {

    final AddCityActivity activity;

    CitySelectCallback(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelect(City city) {
        CityManager cityManager = AirQualityApp.getInstance().getDataManager();
        cityManager.addCity(city);
        // 如果请求数据，则需要更新该城市的数据.
        boolean requestData = activity.getIntent().getBooleanExtra("INTENT_REQUEST_DATA", false);
        // The flag defaults to false here, so only intents that set INTENT_REQUEST_DATA trigger
        // updateCity.
        if (requestData)
            cityManager.updateCity(city);

        Intent data = new Intent();
        // MainActivity reads this under the same key with getSerializableExtra when the result
        // code is RESULT_OK.
        data.putExtra("INTENT_DATA_CITY", city);
        activity.setResult(Activity.RESULT_OK, data);
        // 关闭添加城市的界面.
        activity.finish();
    }

}
