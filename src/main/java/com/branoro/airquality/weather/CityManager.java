package com.branoro.airquality.weather;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.model.City;
import com.branoro.airquality.cache.CityDatabase;
import com.branoro.airquality.event.CityAddedEvent;
import com.branoro.airquality.event.CityRemovedEvent;
import com.branoro.airquality.task.CityListTask;
import com.branoro.airquality.task.HistoryRequest;
import com.branoro.airquality.task.HistoryTask;
import com.branoro.airquality.task.Pm25Task;
import com.branoro.airquality.task.QualityRequest;
import com.branoro.airquality.task.QualityTask;
import com.branoro.airquality.task.ReportRequest;
import com.branoro.airquality.task.ReportTask;
import com.telvarex.app.loader.LoadOptions;
import com.telvarex.app.loader.LoadStrategy;
import com.telvarex.app.util.ProguardCheck;
import com.telvarex.app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A manager with the management of city's data and the data loading flow.
 */
public class CityManager {
    static final String TAG = CityManager.class.getSimpleName();
    /**
     * The city list counts as stale once it is a week old, which triggers a network refresh.
     */
    private static final long staleInterval = TimeUtils.daysToMillis(7); // 1 week
    /**
     * PM2.5 data newer than one hour is served from local storage first.
     */
    private static final long recentInterval = TimeUtils.hoursToMillis(1);   // 1 hour

    private Context context;
    /**
     * Chosen cities in insertion order; the list is shared by reference with callers of
     * getChosenCities.
     */
    private final List cities = new ArrayList();
    CityDatabase storage;
    private String currentCityName = "";

    public CityManager(Context context) {
        this.context = context;
    }

    /**
     * Initialize the configuration of the city manager. This method also make an asynchronous call to load
     * the city list.
     */
    public void initialize() {
        if (storage == null) {
            storage = new CityDatabase(context);
            storage.open();
        }

        currentCityName = storage.getMyCity();
        // Starts the asynchronous cached list load before restoring the chosen cities.
        fetchCityList(true);

        restoreCities();
    }

    /**
     * Set the current city which player stay.
     */
    public void setCurrentCity(String city) {
        currentCityName = city;
        storage.setMyCity(city);
    }

    private void restoreCities() {
        List<City> list = storage.getChoiceCities();
        if (list != null) {
            for (City city : list) {
                city.forecast = storage.getWeather(city.name);
                city.airData = storage.getAirQuality(city.name);
            }
            cities.addAll(list);
        }
    }

    /**
     * fromCache selects local-only loading, otherwise network-only loading; only the network path
     * records an update time.
     */
    private void fetchCityList(boolean fromCache) {
        CityListCallback callback = new CityListCallback(this, fromCache);
        LoadStrategy strategy = fromCache ? LoadStrategy.OnlyLocalStorage : LoadStrategy.OnlyNetwork;
        LoadOptions options = new LoadOptions(strategy);
        CityListTask task = new CityListTask(context, storage, options, callback);
        task.execute();
    }

    /**
     * Add a city to chosen list and store the choice.
     *
     * @param city The city to be chosen.
     */
    public void addCity(City city) {
        if (containsCity(city)) {
            if (ProguardCheck.DEBUG) {
                Log.i(TAG, String.format("add city[%s], but it already exists.", city.name));
            }
        } else {
            if (ProguardCheck.DEBUG) {
                Log.i(TAG, String.format("add city[%s] to choices.", city.name));
            }
            city.chosen = true;
            cities.add(city);
            storage.setCityChoice(city.name, true);
            AirQualityApp.getInstance().getEventDispatcher().dispatch(new CityAddedEvent(city));
        }
    }

    /**
     * remove a city from chosen list.
     */
    public void removeCity(City city) {
        unchooseCity(city.name);
    }

    public boolean containsCity(City city) {
        return hasCity(city.name);
    }

    /**
     * Refresh the city list if it's stale.
     */
    public void refreshIfStale() {
        // If no update time was ever stored, it is likely far in the past, so a refresh is
        // triggered.
        long between = System.currentTimeMillis() - storage.getCityListUpdateTime();
        if (between >= staleInterval) {
            refreshCityList();
        }
    }

    public void loadHistory(String city, int days) {
        long date = System.currentTimeMillis();
        HistoryRequest request = new HistoryRequest(LoadStrategy.OnlyNetwork)
                .setArea(city).setDays(days)
                .setDate(date);

        HistoryTask task = new HistoryTask(request, new HistoryCallback(this, city));
        task.execute();
    }


    /**
     * Checks whether the city is chosen. Case-insensitive comparing is involved.
     *
     * @return true, if the city is chosen.
     */
    public boolean hasCity(String city) {
        return findChosenCity(city) != null;
    }

    public boolean hasChosenCities() {
        return !cities.isEmpty();
    }


    /**
     * Update entire city's data, include the weather, air quality and history.
     *
     * @param city the city name
     */
    public void updateCityData(String city) {
        if (ProguardCheck.DEBUG) {
            Log.i(TAG, String.format("update city[%s]'s data..", city));
        }
        loadWeather(city);
        loadAirQuality(city);
        loadHistory(city, 1);
        loadHistory(city, 30);
    }

    /**
     * Gets the data of whole choose cities.
     *
     * @return the list of chosen cities' information.
     */
    public List getChosenCities() {
        // Returns the live list, so changes made by the caller alter the manager's state.
        return cities;
    }

    /**
     * Gets the city chose of specify city name.
     *
     * @return return null if it's not chosen.
     */
    public City findChosenCity(String city) {
        for (Object item : cities) {
            City chosen = (City) item;
            // Throws NullPointerException if a chosen city has a null name.
            if (chosen.name.equalsIgnoreCase(city))
                return chosen;
        }
        return null;
    }

    public void updateCity(City city) {
        updateCityData(city.name);
    }

    /**
     * Remove a city from choices. Case-insensitive comparing is involved.
     *
     * @param city City name to remove.
     */
    public void unchooseCity(String city) {
        if (ProguardCheck.DEBUG) {
            Log.i(TAG, String.format("remove city[%s].", city));
        }
        // Removes only the first match, ignoring case, then stops.
        for (int i = 0; i < cities.size(); ++i) {
            City chosen = (City) cities.get(i);
            if (chosen.name.equalsIgnoreCase(city)) {
                chosen.chosen = false;
                cities.remove(i);
                storage.setCityChoice(chosen.name, false);
                AirQualityApp.getInstance().getEventDispatcher().dispatch(new CityRemovedEvent(chosen));
                break;
            }
        }
    }

    public List searchCities(String city) {
        return storage.searchCities(city);
    }

    /**
     * Refresh the city list from network.
     */
    public void refreshCityList() {
        fetchCityList(false);
    }

    /**
     * Gets the top city list, with the current city moved to the front.
     */
    public List getRecentCities() {
        List list = storage.getTopCities(20);
        if (!TextUtils.isEmpty(currentCityName)) {
            City found = null;
            for (int i = 0, size = list.size(); i < size; ++i) {
                City city = (City) list.get(i);
                if (currentCityName.equalsIgnoreCase(city.name)) {
                    found = city;
                    // Stopping right after the removal keeps the cached size valid for the loop.
                    list.remove(i);
                    break;
                }
            }
            if (found != null) {
                list.add(0, found);
            }
        }
        return list;
    }

    public String getCurrentCity() {
        return currentCityName;
    }

    public City getCity(String city) {
        return storage.getCity(city);
    }

    /**
     * Load the PM2.5 data of cities, preferring the local copy within an hour of the last update.
     */
    public void loadPm25() {
        long current = System.currentTimeMillis();
        // A freshly loaded result only sets the PM2.5 update time when it came from the network.
        boolean recent = current - storage.getPm25UpdateTime() < recentInterval;
        CityPm25Callback callback = new CityPm25Callback(this, current);
        LoadStrategy strategy = recent ? LoadStrategy.LocalStorageFrist : LoadStrategy.NetworkFirst;
        LoadOptions options = new LoadOptions(strategy);
        Pm25Task task = new Pm25Task(storage, options, callback);
        task.execute();
    }

    public void loadWeather(String city) {
        long current = System.currentTimeMillis();
        // Requests two days of forecast, matching getToday and getTomorrow.
        ReportRequest request = new ReportRequest(LoadStrategy.OnlyNetwork)
                .setArea(city).setDays(2).setDate(current);

        if (ProguardCheck.DEBUG) {
            Log.i(TAG, String.format("weather options : %s", current));
        }
        ReportTask task = new ReportTask(request, new WeatherLoadListener(this, city));
        task.execute();
    }


    public void loadAirQuality(String city) {
        long current = System.currentTimeMillis();
        QualityRequest request = new QualityRequest(LoadStrategy.OnlyNetwork).setArea(city).setDate(current);

        if (ProguardCheck.DEBUG) {
            Log.i(TAG, String.format("air options : %s", current));
        }
        QualityTask task = new QualityTask(request, new AirCallback(this, city));
        task.execute();
    }
}
