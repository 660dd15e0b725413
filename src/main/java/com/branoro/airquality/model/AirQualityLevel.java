/*
 * Six air-quality levels, each with a display label read from string resources, plus a reverse
 * lookup from label text to level.
 */
package com.branoro.airquality.model;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.R;

public enum AirQualityLevel {
    VeryGood(R.string.airQualityValue1),
    Good(R.string.airQualityValue2),
    LightPolluted(R.string.airQualityValue3),
    ModeratePolluted(R.string.airQualityValue4),
    HeavyPolluted(R.string.airQualityValue5),
    SeriousPolluted(R.string.airQualityValue6);

    public final String label;

    AirQualityLevel(int resId) {
        // The label is read once, when the enum class is first initialized, through the app
        // instance.
        label = AirQualityApp.getInstance().getString(resId);
    }

    public static AirQualityLevel fromLabel(String label) {
        for (AirQualityLevel quality : values()) {
            // The match ignores case; when no label matches, including for a null argument, the
            // loop ends and null is returned.
            if (quality.label.equalsIgnoreCase(label))
                return quality;
        }
        return null;
    }
}
