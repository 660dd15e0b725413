/*
 * Parses an air-quality JSON reply into an AirData. Header fields (area id, time, error code and
 * message) are always copied, and a nested "quality" object, when present, becomes an
 * AirQualityDetail. parse delegates to parseAirQuality, so callers typed by JsonParser or by this
 * class get the same result.
 */
package com.branoro.airquality.parser;

import com.branoro.airquality.model.AirData;
import com.branoro.airquality.model.AirQualityDetail;
import com.branoro.airquality.model.AirQualityLevel;
import com.branoro.airquality.weather.ForecastUtils;
import com.branoro.airquality.weather.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class AirQualityParser implements JsonParser
{
    @Override
    public Object parse(String body) throws JSONException
    {
        return parseAirQuality(body);
    }
    
    public AirData parseAirQuality(String body) throws JSONException
    {
        AirData airData = new AirData();
        JSONObject root = new JSONObject(body);
        
        // optString and optInt do not throw for absent keys. Missing header fields come back as
        // empty strings or 0, so only malformed JSON raises JSONException.
        airData.cityName = root.optString("areaid");
        airData.timestamp = ForecastUtils.parseTime(root.optString("date"));
        airData.code = root.optInt("error");
        airData.message = root.optString("errorMsg");
        
        // Without a "quality" object, airData.quality is never assigned here. Callers must check
        // it before reading pollutant values.
        JSONObject jsonObj = root.optJSONObject("quality");
        if (jsonObj != null)
        {
            AirQualityDetail detail = new AirQualityDetail();
            detail.aqi = jsonObj.optInt("aqi");
            detail.qualityLevel = AirQualityLevel
                    .fromLabel(jsonObj.optString("quality"));
            detail.level = jsonObj.optString("level");
            detail.primaryPollutant = jsonObj.optString("primary_pollutant");
            detail.pm25 = jsonObj.optInt("pm2_5");
            detail.pm10 = jsonObj.optInt("pm10");
            detail.o3 = jsonObj.optInt("o3");
            detail.so2 = jsonObj.optInt("so2");
            detail.no2 = jsonObj.optInt("no2");
            detail.co = jsonObj.optInt("co");
            
            airData.quality = detail;
        }
        
        return airData;
    }
}
