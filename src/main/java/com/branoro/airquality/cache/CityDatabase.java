/*
 * Gathers the app's cached city data in one database file, data.db at version 1, behind a single
 * facade. A key-value settings store holds update times and the user's city, and six tables hold
 * cities, PM2.5 values, weather, weather indices, air quality and PM2.5 history. Almost every
 * method passes straight through to one table. Weather is the exception: it spans the weather
 * table and the index table, and both are read or written together.
 */
package com.branoro.airquality.cache;

import android.content.Context;

import com.branoro.airquality.model.AirData;
import com.branoro.airquality.model.City;
import com.branoro.airquality.model.Forecast;
import com.branoro.airquality.model.GeoLocation;
import com.branoro.airquality.model.HistoryRecord;
import com.telvarex.app.database.DatabaseManager;
import com.telvarex.app.database.KeyValueTable;

import java.util.List;

/**
 * 城市相关信息数据库
 */
public class CityDatabase extends DatabaseManager {

    /**
     * 键值对保存的设置，包括：
     * - Pm25列表更新时间
     * - 城市列表更新时间
     * - 我的城市
     */
    private KeyValueTable settingsStore = new KeyValueTable("settings");

    /**
     * 城市表
     */
    private CityTable cityTable;
    /**
     * 城市Pm2.5值表
     */
    private Pm25Table pm25Table;

    /**
     * 城市天气表
     */
    private CityWeatherTable weatherTable;

    /**
     * 天气指数表
     */
    private WeatherIndexTable indexTable;

    /**
     * 空气质量表
     */
    private AirQualityTable airQualityTable;

    /**
     * Pm25历史表
     */
    private Pm25HistoryTable pm25HistoryTable;

    /**
     * Registers the settings store and each of the six tables with the manager.
     */
    public CityDatabase(Context context) {
        super(context, "data.db", 1);
        addTable(settingsStore);
        cityTable = new CityTable();
        addTable(cityTable);

        pm25Table = new Pm25Table();
        addTable(pm25Table);

        weatherTable = new CityWeatherTable();
        addTable(weatherTable);

        indexTable = new WeatherIndexTable();
        addTable(indexTable);

        airQualityTable = new AirQualityTable();
        addTable(airQualityTable);

        pm25HistoryTable = new Pm25HistoryTable();
        addTable(pm25HistoryTable);
    }

    public void setCityListUpdateTime(long time) {
        settingsStore.putLong("KEY_CITY_LIST_UPDATE_TIME", time);
    }

    /**
     * Gives 0 when no time was ever stored, so 0 means the list was never updated.
     */
    public long getCityListUpdateTime() {
        return settingsStore.getLong("KEY_CITY_LIST_UPDATE_TIME", 0);
    }

    public void setMyCity(String city) {
        settingsStore.putString("KEY_MY_CITY", city);
    }

    public String getMyCity() {
        return settingsStore.getString("KEY_MY_CITY");
    }

    /**
     * cityCode becomes the row's priority, and CityTable orders its top and search lists by that
     * priority.
     */
    public void saveCity(City city, int cityCode) {
        cityTable.saveCity(city, cityCode);
    }

    public City getCity(String name) {
        return cityTable.getCity(name);
    }

    public void setCityChoice(String area, boolean isChosen) {
        cityTable.setChosen(area, isChosen);
    }

    public List<City> getChoiceCities() {
        return cityTable.getChosenCities();
    }

    public List<City> searchCities(String key) {
        return cityTable.searchCities(key);
    }

    public List<City> getTopCities(int count) {
        return cityTable.getTopCities(count);
    }

    public void setPm25UpdateTime(long time) {
        settingsStore.putLong("KEY_CITY_PM2_5_UPDATE_TIME", time);
    }

    /**
     * Like the city list time, this falls back to 0 when never set.
     */
    public long getPm25UpdateTime() {
        return settingsStore.getLong("KEY_CITY_PM2_5_UPDATE_TIME", 0);
    }

    /**
     * The PM2.5 table is emptied first, so the list given here replaces all stored values.
     */
    public void savePm25List(List<GeoLocation> cities) {
        pm25Table.savePm25List(cities);
    }

    public List<GeoLocation> getPm25List() {
        return pm25Table.getPm25List();
    }

    /**
     * Index details are read and attached only when a weather row exists for the area; otherwise
     * this returns null.
     */
    public Forecast getWeather(String area) {
        Forecast weather = weatherTable.queryCityWeather(area);
        if (weather != null) {
            weather.details = indexTable.queryIndices(area);
        }
        return weather;
    }

    /**
     * weather must be non-null; its cityName is the key under which the indices are saved.
     */
    public void saveWeather(Forecast weather) {
        weatherTable.saveCityWeather(weather);
        indexTable.saveIndices(weather.cityName, weather.details);
    }

    public AirData getAirQuality(String cityName) {
        return airQualityTable.getAirQuality(cityName);
    }

    public void saveAirQuality(AirData air) {
        airQualityTable.saveAirQuality(air);
    }

    /**
     * Replaces the city's stored history rather than adding to it.
     */
    public void savePm25History(String cityName, List<HistoryRecord> pm25List) {
        pm25HistoryTable.saveHistory(cityName, pm25List);
    }
}
