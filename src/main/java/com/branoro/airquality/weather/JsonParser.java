package com.branoro.airquality.weather;

import org.json.JSONException;

/**
 * Turns a JSON string into a model object; malformed input surfaces as JSONException.
 */
public interface JsonParser {

    Object parse(String json) throws JSONException;
}
