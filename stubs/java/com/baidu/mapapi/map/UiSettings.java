// Stand-in for the map SDK's gesture and control settings (stubs/): kept, nothing draws them.
package com.baidu.mapapi.map;

public class UiSettings {

	boolean rotateGestures = true;
	boolean overlookingGestures = true;
	boolean compass = true;

	UiSettings() {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGestures = enabled;
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
		overlookingGestures = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}
}
