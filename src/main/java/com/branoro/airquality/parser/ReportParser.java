/*
 * Parses a multi-day weather report into a Forecast. After the header fields, each element of the
 * "report" array becomes a DailyForecast whose day and night PartForecast halves are decoded from
 * coded strings. Each element of the "index" array becomes a ForecastDetail copied as text. If
 * either array is missing or empty, the matching list stays unassigned. A non-object element in
 * either array makes getJSONObject throw JSONException, which aborts the whole parse.
 */
package com.branoro.airquality.parser;

import android.text.TextUtils;

import com.branoro.airquality.model.DailyForecast;
import com.branoro.airquality.model.Forecast;
import com.branoro.airquality.model.ForecastDetail;
import com.branoro.airquality.model.PartForecast;
import com.branoro.airquality.model.WeatherType;
import com.branoro.airquality.model.WindDirection;
import com.branoro.airquality.model.WindForce;
import com.branoro.airquality.weather.ForecastUtils;
import com.branoro.airquality.weather.JsonParser;
import com.telvarex.app.util.NumberParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportParser implements JsonParser
{
    @Override
    public Object parse(String body) throws JSONException
    {
        return parseReport(body);
    }
    
    public Forecast parseReport(String body) throws JSONException
    {
        Forecast forecast = new Forecast();
        JSONObject root = new JSONObject(body);
        
        // Header fields use opt lookups, so absent keys give empty strings or 0 rather than
        // exceptions.
        forecast.cityName = root.optString("areaid");
        forecast.timestamp = ForecastUtils.parseTime(root.optString("date"));
        forecast.days = root.optInt("days");
        forecast.code = root.optInt("error");
        forecast.message = root.optString("errorMsg");
        
        JSONArray reports = root.optJSONArray("report");
        if (reports != null && reports.length() > 0)
        {
            int n = reports.length();
            List dailyForecasts = new ArrayList(n);
            for (int i = 0; i < n; i++)
            {
                JSONObject report = reports.getJSONObject(i);
                
                String f_dw = report.optString("fa"); // weather(day)
                String f_nw = report.optString("fb"); // weather(night)
                String f_dt = report.optString("fc"); // temperature(day)
                String f_nt = report.optString("fd"); // temperature(night)
                String f_dwd = report.optString("fe"); // wind direction(day)
                String f_nwd = report.optString("ff"); // wind direction(night)
                String f_dwp = report.optString("fg"); // wind power(day)
                String f_nwp = report.optString("fh"); // wind power(night)
                String f_dp = report.optString("fi"); // date | day of week
                                                      
                DailyForecast daily = new DailyForecast();
                
                PartForecast dayPart = new PartForecast();
                dayPart.weather = WeatherType.fromCode(f_dw);
                // Temperature text that NumberParser cannot read, such as a missing key, becomes
                // Integer.MIN_VALUE rather than a real reading.
                dayPart.temperature = NumberParser.parseInt(f_dt,
                        Integer.MIN_VALUE);
                dayPart.wind = WindDirection.fromCode(f_dwd);
                dayPart.windPower = WindForce.fromCode(f_dwp);
                daily.dayPart = dayPart;
                
                PartForecast nightPart = new PartForecast();
                nightPart.weather = WeatherType.fromCode(f_nw);
                nightPart.temperature = NumberParser.parseInt(f_nt,
                        Integer.MIN_VALUE);
                nightPart.wind = WindDirection.fromCode(f_nwd);
                nightPart.windPower = WindForce.fromCode(f_nwp);
                daily.nightPart = nightPart;
                
                // "fi" carries the date and the weekday separated by a pipe. The pipe is escaped
                // because split takes a regex, and a bare | would split between every character.
                // For example, "d1|w1" sets date "d1" and week "w1", while "d1" alone sets only
                // the date.
                if (!TextUtils.isEmpty(f_dp))
                {
                    String[] sections = f_dp.split("\\|");
                    // A value made only of pipes splits to an empty array, so each index is
                    // checked before use.
                    if (sections.length > 0)
                    {
                        daily.date = sections[0];
                    }
                    if (sections.length > 1)
                    {
                        daily.week = sections[1];
                    }
                }
                
                dailyForecasts.add(daily);
            }
            forecast.dailyForecasts = dailyForecasts;
        }
        
        JSONArray items = root.optJSONArray("index");
        if (items != null && items.length() > 0)
        {
            int n = items.length();
            List list = new ArrayList(n);
            for (int i = 0; i < n; i++)
            {
                JSONObject item = items.getJSONObject(i);
                
                String i1_type = item.optString("i1");
                String i2_value = item.optString("i2");
                String i4_unit = item.optString("i4");
                String i5_desc = item.optString("i5");
                
                // All four index values are kept as raw text; missing keys give empty strings.
                ForecastDetail detail = new ForecastDetail();
                detail.type = i1_type;
                detail.value = i2_value;
                detail.advice = i4_unit;
                detail.description = i5_desc;
                
                list.add(detail);
            }
            forecast.details = list;
        }
        
        return forecast;
    }
}
