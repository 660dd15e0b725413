/*
 * Serializable result of an air-quality load; AirCallback keeps it on a City only when code is 0,
 * otherwise it forwards code and message.
 */
package com.branoro.airquality.model;

import java.io.Serializable;

public class AirData implements Serializable {
    private static final long serialVersionUID = -1421043686687318637L;
    public String cityName;
    public long timestamp;
    public AirQualityDetail quality;
    public int code;
    public String message;
}
