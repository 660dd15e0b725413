package com.branoro.airquality.weather;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.AddressComponent;

/**
 * Only one of these methods is called for each locate cycle that LocationHelper runs.
 */
public interface LocationCallback {

    void onTimeout();

    void onLocated(LatLng location, AddressComponent address);

    void onLocateFailed();
}
