/*
 * Adds one batch of PM2.5 markers to AQIMapFragment's map, covering indices startIndex through
 * endIndex inclusive, clamped to the list size. Each city with a non-negative value gets a text
 * view inflated from layout_map_marker as its icon. Each marker is added to the fragment's markers
 * list so clearMarkers can later recycle its icon.
 */
package com.branoro.airquality.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.branoro.airquality.R;
import com.branoro.airquality.model.GeoLocation;

import java.util.List;

/** 分批显示Marker。 */
class MarkerBatchTask implements Runnable {

	final AQIMapFragment mapFragment;
	private final List<GeoLocation> cities;
	private final int startIndex;
	private final int endIndex;

	public MarkerBatchTask(AQIMapFragment aqiMapFragment, List<GeoLocation> cities, int startIndex, int endIndex) {
		this.mapFragment = aqiMapFragment;
		this.cities = cities;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	@Override
	public void run() {
		int size = cities.size();
		// Both bounds apply, e.g. with 45 cities the batch 40–59 runs only i = 40 to 44.
		for (int i = startIndex; i <= endIndex && i < size; i++) {
			GeoLocation city = cities.get(i);
			int pm25 = city.pm25;
			if(pm25 < 0){ // 跳过没有PM2.5值的城市
				continue;
			}
			// The activity's context is used for inflation.
			TextView markerView = (TextView) View.inflate(mapFragment.getActivity(), R.layout.layout_map_marker, null);
			markerView.setText(String.valueOf(pm25));
			MarkerOptions options = new MarkerOptions();
			// 注意经纬度是反的
			options.position(new LatLng(city.longitude, city.latitude)).icon(BitmapDescriptorFactory.fromView(markerView))
					.zIndex(size - i);
			Marker marker = (Marker) mapFragment.baiduMap.addOverlay(options);
			mapFragment.markers.add(marker);
		}
	}
}
