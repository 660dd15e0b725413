/*
 * Binder holding a fixed AirQualityService reference, readable by code in this package.
 */
package com.branoro.airquality.service;

import android.os.Binder;

public class ServiceBinder extends Binder {

    final AirQualityService service;

    public ServiceBinder(AirQualityService service) {
        this.service = service;
    }
}
