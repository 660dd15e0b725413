/*
 * Serializable forecast load result; ForecastUtils reads dailyForecasts as DailyForecast items
 * with today first, and details as ForecastDetail items.
 */
package com.branoro.airquality.model;

import java.io.Serializable;
import java.util.List;

public class Forecast implements Serializable {
    private static final long serialVersionUID = -1421043686687318637L;
    public String cityName;
    public long timestamp;
    public int days;
    public List dailyForecasts;
    public List details;
    public int code;
    public String message;

}
