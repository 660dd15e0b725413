/*
 * Static helpers for forecast data. They convert between epoch milliseconds and yyyyMMddHHmm
 * strings in the default time zone, and choose today's or tomorrow's DailyForecast by list
 * position. They also pick the day or night half for the current hour, and find the "ct" detail.
 */
package com.branoro.airquality.weather;

import com.branoro.airquality.model.DailyForecast;
import com.branoro.airquality.model.Forecast;
import com.branoro.airquality.model.ForecastDetail;
import com.branoro.airquality.model.PartForecast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ForecastUtils {

    public static long parseTime(String time) {
        try {
            // A new SimpleDateFormat is built on each call because the class is not thread-safe;
            // text that does not parse is logged and yields 0.
            return new SimpleDateFormat("yyyyMMddHHmm").parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static PartForecast getCurrentPart(DailyForecast forecast) {
        if (forecast == null)
            return null;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // From 18:00 local time the night part is returned: at 17:59 you get dayPart, at 18:00
        // nightPart; either part may itself be null.
        if (hour >= 18) {
            return forecast.nightPart;
        } else
            return forecast.dayPart;
    }

    /**
     * 时间格式 yyyyMMddHHmm
     */
    public static String formatTime(long datetime) {
        Date date = new Date(datetime);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        return format.format(date);
    }

    public static DailyForecast getToday(Forecast forecast) {
        // Position 0 counts as today; dailyForecasts must be non-null whenever forecast is,
        // because it is dereferenced without a check.
        if (forecast == null || forecast.dailyForecasts.size() <= 0)
            return null;

        return (DailyForecast) forecast.dailyForecasts.get(0);
    }

    public static DailyForecast getTomorrow(Forecast forecast) {
        // Needs at least two entries; with only one entry this returns null.
        if (forecast == null || forecast.dailyForecasts.size() <= 1)
            return null;

        return (DailyForecast) forecast.dailyForecasts.get(1);
    }

    public static ForecastDetail findCityDetail(Forecast forecast) {
        if (forecast == null || forecast.details == null)
            return null;

        for (Object obj : forecast.details) {
            ForecastDetail detail = (ForecastDetail) obj;
            // Returns the first detail whose type equals "ct", ignoring case, or null if there is
            // none.
            if ("ct".equalsIgnoreCase(detail.type))
                return detail;
        }
        return null;
    }
}
