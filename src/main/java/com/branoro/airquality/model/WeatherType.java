/*
 * Weather conditions keyed by two-digit code strings, with a lookup from a code to its condition
 * that falls back to Unknow.
 */
package com.branoro.airquality.model;

public enum WeatherType {
    Sunny("00"),
    Cloudy("01"),
    Overcast("02"),
    Shower("03"),
    Thundershower("04"),
    ThundershowerWithHail("05"),
    Sleet("06"),
    LightRain("07"),
    ModerateRain("08"),
    HeavyRain("09"),
    Storm("10"),
    HeavyStorm("11"),
    SevereStorm("12"),
    SnowFlurry("13"),
    LightSnow("14"),
    ModerateSnow("15"),
    HeavySnow("16"),
    Snowstorm("17"),
    Foggy("18"),
    IceRain("19"),
    Duststorm("20"),
    LightToModerateRain("21"),
    ModerateToHeavyRain("22"),
    HeavyRainToStorm("23"),
    StormToHeavyStorm("24"),
    HeavyToSeverStorm("25"),
    LightToModerateSnow("26"),
    ModerateToHeavySnow("27"),
    HeavySnowToSnowstorm("28"),
    Dust("29"),
    Sand("30"),
    Sandstorm("31"),
    Haze("53"),
    /**
     * The trailing comma before the semicolon is legal Java and adds no constant.
     */
    Unknow("99"),;

    public final String code;

    WeatherType(String code) {
        this.code = code;
    }

    /**
     * Linear scan over all constants that ignores case; any unmatched code returns Unknow rather
     * than null, including null or a code without its leading zero such as "5".
     */
    public static WeatherType fromCode(String code) {
        for (WeatherType type : values()) {
            if (type.code.equalsIgnoreCase(code))
                return type;
        }
        return Unknow;
    }
}
