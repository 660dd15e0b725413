/*
 * Handles Baidu geocoder results for a LocationHelper. Only reverse results are used: the handler
 * reports the address or a failure through the helper's callback, and it then ends the locate
 * cycle.
 */
package com.branoro.airquality.weather;

import android.util.Log;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.telvarex.app.util.ProguardCheck;

/**
 * 百度地址解析接收回调接口
 *
 */
class GeoCodeReceiver implements OnGetGeoCoderResultListener {

    final LocationHelper locationHelper;

    GeoCodeReceiver(LocationHelper locationHelper) {
        this.locationHelper = locationHelper;
    }

    /**
     * Forward geocoding is not used, so this callback does nothing.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A result that arrives after a timeout or a stop is dropped, since locating is already
        // false; the stopLocating call below is then a no-op.
        if (locationHelper.locating) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (ProguardCheck.DEBUG)
                    Log.i(getClass().getSimpleName(), String.format("find address : %s", result.getAddress()));
                // The address is stored on the helper before the callback runs, so the callback
                // can read it there.
                locationHelper.addressComponent = result.getAddressDetail();
                if (locationHelper.callback != null) {
                    locationHelper.callback.onLocated(locationHelper.location, locationHelper.addressComponent);
                }
            } else {
                if (ProguardCheck.DEBUG)
                    Log.i(getClass().getSimpleName(), "no GEO result.");
                if (locationHelper.callback != null) {
                    locationHelper.callback.onLocateFailed();
                }
            }
        }
        locationHelper.stopLocating();
    }
}
