/*
 * One typed forecast entry with a value, description and advice; ForecastUtils looks up the entry
 * whose type is "ct".
 */
package com.branoro.airquality.model;

import java.io.Serializable;

public class ForecastDetail implements Serializable {
    private static final long serialVersionUID = -1421043686687318637L;
    public String type;
    public String value;
    public String description;
    public String advice;

}
