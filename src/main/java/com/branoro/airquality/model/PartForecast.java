/*
 * Weather for the day or night half of a DailyForecast; temperature stays Integer.MIN_VALUE when
 * no value was set.
 */
package com.branoro.airquality.model;

import java.io.Serializable;

/**
 * 天气的白天黑夜
 */

public class PartForecast implements Serializable {
    private static final long serialVersionUID = -1421043686687318637L;
    public WeatherType weather;
    public int temperature = Integer.MIN_VALUE;
    public WindDirection wind;
    public WindForce windPower;


}
