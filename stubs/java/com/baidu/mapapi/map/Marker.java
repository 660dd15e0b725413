// Stand-in for the map SDK's marker (stubs/): the overlay made from MarkerOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

	final LatLng position;
	final int zIndex;
	private final BitmapDescriptor icon;

	Marker(MarkerOptions options) {
		position = options.position;
		zIndex = options.zIndex;
		icon = options.icon;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}
}
