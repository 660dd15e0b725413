/*
 * One day of a forecast, split into day and night parts; ForecastUtils picks the part that matches
 * the current hour.
 */
package com.branoro.airquality.model;

import java.io.Serializable;

/**
 * 天气
 */
public class DailyForecast implements Serializable {
    private static final long serialVersionUID = -1421043686687318637L;
    public String week;
    public String date;
    public PartForecast dayPart;
    public PartForecast nightPart;


}
