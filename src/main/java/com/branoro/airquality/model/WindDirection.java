/*
 * Wind directions keyed by single-digit code strings; an unknown code maps to NoWind.
 */
package com.branoro.airquality.model;

//东北:NE 东:, 东南, 南, 西南, 西, 西北, 北， 回旋, 无风
public enum WindDirection {
    NoWind("0"),
    Northeast("1"),
    East("2"),
    Southeast("3"),
    South("4"),
    Southwest("5"),
    West("6"),
    Northwest("7"),
    North("8"),
    WhirlWind("9");

    public final String code;

    WindDirection(String code) {
        this.code = code;
    }

    /**
     * Unlike AirQualityLevel.fromLabel, this never returns null: both "12" and null give NoWind.
     */
    public static WindDirection fromCode(String code) {
        for (WindDirection wind : values()) {
            if (wind.code.equalsIgnoreCase(code))
                return wind;
        }
        return NoWind;
    }
}
