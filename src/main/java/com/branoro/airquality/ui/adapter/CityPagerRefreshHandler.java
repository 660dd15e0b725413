/*
 * Pull-to-refresh handler for one city page. A pull starts a data update of the city it was built
 * with, and a pull is allowed only when the library's default check finds the content can be
 * pulled down.
 */
package com.branoro.airquality.ui.adapter;

import android.view.View;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.model.City;
import com.branoro.airquality.weather.CityManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CityPagerRefreshHandler implements PtrHandler {

    final CityPagerAdapter adapter;

    private final City city;

    CityPagerRefreshHandler(CityPagerAdapter adapter, City city) {
        this.adapter = adapter;
        this.city = city;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout root) {
        CityManager cityManager = AirQualityApp.getInstance().getDataManager();
        // No call here ends the refresh, so the indicator stays until refreshComplete is called on
        // the layout.
        cityManager.updateCity(city);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
