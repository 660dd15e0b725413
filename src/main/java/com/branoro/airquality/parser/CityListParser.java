/*
 * Reads the "cities" array of a JSON reply into a list of City objects, skipping entries without a
 * name; parse delegates to parseCities.
 */
package com.branoro.airquality.parser;

import android.text.TextUtils;

import com.branoro.airquality.model.City;
import com.branoro.airquality.weather.JsonParser;
import com.telvarex.app.util.NumberParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListParser implements JsonParser
{
    @Override
    public Object parse(String body) throws JSONException
    {
        return parseCities(body);
    }
    
    public List parseCities(String body) throws JSONException
    {
        // The list is raw-typed, and it only ever receives City objects.
        List cities = new ArrayList();
        JSONObject root = new JSONObject(body);
        // A body without "cities", such as an error reply, throws JSONException.
        JSONArray array = root.getJSONArray("cities");
        for (int i = 0; i < array.length(); i++)
        {
            JSONObject city = array.getJSONObject(i);
            String name = city.optString("name");
            // Nameless entries are dropped, so the returned list can be shorter than the array.
            if (!TextUtils.isEmpty(name))
            {
                City c = new City();
                c.name = name;
                // Coordinate text that NumberParser cannot read, including a missing key, falls
                // back to 0.
                c.latitude = NumberParser.parseDouble(city.optString("lng"), 0d);
                c.longitude = NumberParser
                        .parseDouble(city.optString("lat"), 0d);
                cities.add(c);
            }
        }
        
        return cities;
    }
}
