/*
 * Plain city-list entry with a spelling, name, description and selection flag.
 */
package com.branoro.airquality.model;

public class CityInfo {
    public String spelling;
    public String name;
    public String description;
    public boolean selected;
}
