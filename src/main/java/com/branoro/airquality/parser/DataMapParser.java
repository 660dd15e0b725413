/*
 * parse delegates to parseDataMap, which adds exactly one GeoLocation per top-level key, so an
 * empty object yields an empty list.
 */
package com.branoro.airquality.parser;

import com.branoro.airquality.model.GeoLocation;
import com.branoro.airquality.weather.JsonParser;
import com.telvarex.app.util.NumberParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a flat JSON object of name to PM2.5 pairs into a GeoLocation list, one per key.
 */
public class DataMapParser implements JsonParser
{
    @Override
    public Object parse(String body) throws JSONException
    {
        return parseDataMap(body);
    }
    
    public List parseDataMap(String body) throws JSONException
    {
        List names = new ArrayList();
        JSONObject root = new JSONObject(body);
        Iterator<String> keys = root.keys();
        while (keys.hasNext())
        {
            String cityName = keys.next();
            GeoLocation geo = new GeoLocation();
            geo.name = cityName;
            // Values are read as text first, so both "85" and 85 parse to 85. A value that cannot
            // be read as an integer is stored as Integer.MIN_VALUE instead of a real count.
            geo.pm25 = NumberParser.parseInt(root.optString(cityName),
                    Integer.MIN_VALUE);
            names.add(geo);
        }
        
        return names;
    }
}
