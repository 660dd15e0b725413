/*
 * History load result; dayKey keys the record in City.historyByDays, where getHistory looks it up
 * by day count, and a nonzero code marks a failed load.
 */
package com.branoro.airquality.model;

import java.io.Serializable;

public class HistoryRecord implements Serializable {
    private static final long serialVersionUID = -1421043686687318637L;
    public String cityName;
    public int dayKey;
    public int[] values;
    public long timestamp;
    public int code;
    public String message;

}
