/*
 * Strips an administrative-unit suffix from a place name, using four suffix strings loaded once
 * from the app's resources.
 */
package com.branoro.airquality.update;

import android.content.Context;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.R;

public class CityNameUtils
{
    private static String[] unitSuffixes;

    public static String trimUnitSuffix(String name)
    {
        initUnitSuffixes();

        // Suffixes are tried in array order, and the name is cut at the first occurrence of the
        // first one found, which also drops any text after it. A name containing none of them is
        // returned unchanged.
        for (int i = 0; i < unitSuffixes.length; i++)
        {
            String suffix = unitSuffixes[i];
            int idx = name.indexOf(suffix);
            if (idx != -1)
            {
                return name.substring(0, idx);
            }
        }
        return name;
    }

    /**
     * Synchronized so that concurrent first calls build the array only once. It needs
     * AirQualityApp.getInstance() to return a usable context.
     */
    private static synchronized void initUnitSuffixes()
    {
        if (unitSuffixes == null)
        {
            Context context = AirQualityApp.getInstance();
            unitSuffixes = new String[]{
                    context.getString(R.string.unitCounty),
                    context.getString(R.string.unitDistrict),
                    context.getString(R.string.unitCity),
                    context.getString(R.string.unitState)};
        }
    }
}
