package com.branoro.airquality.model;

import java.io.Serializable;

public class GeoLocation implements Serializable {
    private static final long serialVersionUID = -1421043686687318637L;
    public double longitude;
    public double latitude;
    public String name;
    /**
     * Integer.MIN_VALUE marks that no PM2.5 value has been set.
     */
    public int pm25 = Integer.MIN_VALUE;

}
