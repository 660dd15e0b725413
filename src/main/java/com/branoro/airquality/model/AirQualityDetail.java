package com.branoro.airquality.model;

import java.io.Serializable;

/**
 * The quality block of an air-quality result: the index, its level and the six pollutants.
 */
public class AirQualityDetail implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -1421043686687318637L;
    public int aqi;
    public AirQualityLevel qualityLevel;
    public String level;
    public String primaryPollutant;
    public int pm25;
    public int pm10;
    public int o3;
    public int so2;
    public int no2;
    public int co;
}
