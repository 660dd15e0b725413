/*
 * Shows a Baidu map with city PM2.5 values as text markers. onCreateView configures the map,
 * subscribes a CityEventListener to the PM2.5 update event, centers on the current or first chosen
 * city, and after 500 ms posts a MapRefreshTask that asks CityManager to load PM2.5 data. The
 * resulting event reaches showMarkers, which clears the map and schedules MarkerBatchTask runs
 * that add markers 20 at a time into the shared markers list. onDestroy unsubscribes, releases the
 * markers and map, and nulls mapView so later events do nothing.
 */
package com.branoro.airquality.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.R;
import com.branoro.airquality.model.City;
import com.branoro.airquality.model.GeoLocation;
import com.branoro.airquality.ui.base.BaseFragment;
import com.branoro.airquality.weather.CityManager;
import com.telvarex.app.event.EventListener;
import com.telvarex.app.event.main.MainThreadEventHandler;
import com.telvarex.app.util.ProguardCheck;

import java.util.ArrayList;
import java.util.List;

public class AQIMapFragment extends BaseFragment {

	private MapView mapView;
	BaiduMap baiduMap;
	/**
	 * Filled by MarkerBatchTask and emptied by clearMarkers, which locks on this list while
	 * recycling icons.
	 */
	List<Marker> markers = new ArrayList<Marker>();
	/**
	 * Batch runnables not yet run, kept so the next showMarkers call can cancel them on the
	 * handler.
	 */
	private List<Runnable> markerTasks = new ArrayList<Runnable>();
	private EventListener eventSubscription;

	/**
	 * Built with the fragment; onCreateView registers it and onDestroy removes the subscription it
	 * produced.
	 */
	private MainThreadEventHandler pm25UpdateListener = new CityEventListener(this);

	/** 地图移动到初始城市。 */
	private void moveToInitialCity() {
		AirQualityApp app = AirQualityApp.getInstance();
		CityManager dataManager = app.getDataManager();
		City city = null;
		// Falls back from the current city name, to the first chosen city, to not moving the map
		// at all.
		String cityName = dataManager.getCurrentCity();
		if (!TextUtils.isEmpty(cityName)) {
			city = dataManager.getCity(cityName);
		}
		if (city == null) {
			List<City> citiesList = dataManager.getChosenCities();
			if (!citiesList.isEmpty()) {
				city = citiesList.get(0);
			}
		}
		// Zoom 9 is the closest level allowed by setMaxAndMinZoomLevel(9, 5).
		if (city != null) moveMap(city.longitude, city.latitude, 9);
	}

	final void showMarkers(List<GeoLocation> cities) {
		if (mapView != null) {
			// Existing overlays, marker icons and batches still pending are dropped first so
			// repeated events do not stack markers.
			baiduMap.clear();
			// Cancels batches from an earlier event that have not fired yet, so they cannot add
			// markers for stale data.
			for (Runnable task : markerTasks) handler.cancel(task);
			markerTasks.clear();

			// 分批显示
			clearMarkers();
			if (cities != null && !cities.isEmpty()) {
				int size = cities.size();
				// For 45 cities the loop runs i = 0, 20, 40, giving batches 0–19, 20–39 and 40–59
				// (clamped to 44 inside the task) with delays of 200, 400 and 600 ms.
				int batchSize = 20;
				for (int i = 0; i < size; i += batchSize) {
					// The end index is inclusive, hence the minus one.
					Runnable batchTask = new MarkerBatchTask(this, cities, i, i + batchSize - 1);
					markerTasks.add(batchTask);
					handler.postDelayed(batchTask, (1 + i / batchSize) * 200); // 每批多延迟200ms
				}
			}
		}
	}

	/**
	 * City.longitude goes into LatLng's first argument, the same order MarkerBatchTask uses, so
	 * the camera and markers agree.
	 */
	private boolean moveMap(double longitude, double latitude, float zoom) {
		// 注意经纬度是反的
		LatLng target = new LatLng(longitude, latitude);
		return animateMap(target, zoom);
	}

	private boolean animateMap(LatLng centerPoint, float zoom) {
		if (ProguardCheck.DEBUG) {
			Log.i(getClass().getSimpleName(), String.format("move map to [%s,%s], zoom to %s", centerPoint.latitude, centerPoint.longitude, zoom));
		}

		MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(centerPoint, zoom);
		baiduMap.animateMapStatus(update);
		// Always returns true; moveToInitialCity ignores the result.
		return true;
	}

	/**
	 * Only starts the load; the result comes back as the PM2.5 update event handled by
	 * CityEventListener.
	 */
	final void refreshData() {
		AirQualityApp app = AirQualityApp.getInstance();
		CityManager manager = app.getDataManager();
		manager.loadPm25();
	}

	private void clearMarkers() {
		synchronized (markers) {
			for (Marker marker : markers) {
				if (marker != null) {
					// Recycles each marker's icon bitmap descriptor; null entries are skipped
					// before the list is emptied.
					marker.getIcon().recycle();
				}
			}
			markers.clear();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_aqi_map, container, false);

		mapView = (MapView) view.findViewById(R.id.viewMap);
		mapView.showZoomControls(false);

		baiduMap = mapView.getMap();
		// Limits zoom to between 5 and 9.
		baiduMap.setMaxAndMinZoomLevel(9, 5);
		UiSettings settings = baiduMap.getUiSettings();
		settings.setRotateGesturesEnabled(false); // 禁用地图旋转
		settings.setOverlookingGesturesEnabled(false); // 禁用overlooking
		settings.setCompassEnabled(false); // 不显示指南针图标

		// 订阅事件
		eventSubscription = AirQualityApp.getInstance().getEventDispatcher().addListener("EVENT_CITY_PM2_5_UPDATED", pm25UpdateListener, 0);

		// The map is centered right away, before any PM2.5 data arrives.
		moveToInitialCity();
		// 初始化数据
		handler.postDelayed(new MapRefreshTask(this), 500); // 延迟500ms刷新数据

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Passes the subscription returned by addListener so this fragment stops receiving update
		// events.
		AirQualityApp.getInstance().getEventDispatcher().removeListener(eventSubscription);

		// Overlays are removed from the map before their icons are recycled in clearMarkers.
		baiduMap.clear(); // 清除所有图层
		clearMarkers();
		
		mapView.onDestroy();
		// Nulling mapView makes showMarkers skip any event that arrives after destruction.
		mapView = null;
	}
	
	@Override
	public void onPause() {
		// MapView must get the host's pause and resume calls, so they are passed on here.
		mapView.onPause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
	}
	
}
