/*
 * Parses a PM2.5 history reply into a HistoryRecord. The header fields are copied with opt
 * lookups, and a non-empty "pm2_5" array is copied into an int array; parse delegates to
 * parseForecast.
 */
package com.branoro.airquality.parser;

import com.branoro.airquality.model.HistoryRecord;
import com.branoro.airquality.weather.ForecastUtils;
import com.branoro.airquality.weather.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForecastParser implements JsonParser
{
    @Override
    public Object parse(String body) throws JSONException
    {
        return parseForecast(body);
    }
    
    public HistoryRecord parseForecast(String body) throws JSONException
    {
        HistoryRecord history = new HistoryRecord();
        JSONObject root = new JSONObject(body);
        
        history.cityName = root.optString("areaid");
        history.timestamp = ForecastUtils.parseTime(root.optString("date"));
        history.dayKey = root.optInt("days");
        history.code = root.optInt("error");
        history.message = root.optString("errorMsg");
        
        JSONArray values = root.optJSONArray("pm2_5");
        // An absent or empty array leaves history.values unassigned rather than setting an empty
        // array.
        if (values != null && values.length() > 0)
        {
            int n = values.length();
            int[] recordValues = new int[n];
            for (int i = 0; i < n; i++)
            {
                // optInt yields 0 for a missing or non-numeric element, so bad entries become 0
                // instead of failing; for example, [30, "x", 45] gives {30, 0, 45}.
                recordValues[i] = values.optInt(i);
            }
            history.values = recordValues;
        }
        
        return history;
    }
}
