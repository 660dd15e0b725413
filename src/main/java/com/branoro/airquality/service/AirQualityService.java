package com.branoro.airquality.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Local service; binding clients get a ServiceBinder that reaches this instance.
 */
public class AirQualityService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder holding this service instance.
        return new ServiceBinder(this);
    }
}
