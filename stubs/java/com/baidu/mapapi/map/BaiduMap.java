// Stand-in for the map SDK's map (stubs/): keeps the overlays, status and zoom limits it is given.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final UiSettings uiSettings = new UiSettings();
	private float maxZoom = 21;
	private float minZoom = 3;
	private MapStatus status = new MapStatus(null, 12);

	BaiduMap() {
	}

	public Overlay addOverlay(MarkerOptions options) {
		Marker marker = new Marker(options);
		overlays.add(marker);
		return marker;
	}

	public void clear() {
		overlays.clear();
	}

	public void setMaxAndMinZoomLevel(float max, float min) {
		maxZoom = max;
		minZoom = min;
		status = new MapStatus(status.target, clampZoom(status.zoom));
	}

	/** Applied at once, the zoom kept within the limits. */
	public void animateMapStatus(MapStatusUpdate update) {
		status = new MapStatus(update.target, clampZoom(update.zoom));
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	private float clampZoom(float zoom) {
		return Math.max(minZoom, Math.min(maxZoom, zoom));
	}
}
