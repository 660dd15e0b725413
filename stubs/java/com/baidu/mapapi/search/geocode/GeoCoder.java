// Stand-in for the search SDK's geocoder (stubs/): reverseGeoCode asks android.location.Geocoder,
// with the context kept by SDKInitializer, for the address at the point and reports it to the
// listener on the main looper (NO_ERROR with the locality as city, else RESULT_NOT_FOUND or,
// on an IOException, NETWORK_ERROR).
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.io.IOException;
import java.util.List;

public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng point = option.location;
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The blocking lookup runs on the main thread here; the SDK's geocoder queries its
				// service asynchronously.
				ReverseGeoCodeResult result = lookUp(point);
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}

	@SuppressWarnings("deprecation") // the blocking lookup: its IOException is the error result
	private static ReverseGeoCodeResult lookUp(LatLng point) {
		List<Address> addresses;
		try {
			addresses = new Geocoder(SDKInitializer.getContext()).getFromLocation(point.latitude, point.longitude, 1);
		} catch (IOException e) {
			return new ReverseGeoCodeResult(ERRORNO.NETWORK_ERROR, null, null);
		}
		if (addresses == null || addresses.isEmpty() || addresses.get(0).getLocality() == null) {
			return new ReverseGeoCodeResult(ERRORNO.RESULT_NOT_FOUND, null, null);
		}
		Address address = addresses.get(0);
		ReverseGeoCodeResult.AddressComponent component = new ReverseGeoCodeResult.AddressComponent();
		component.city = address.getLocality();
		String text = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : component.city;
		return new ReverseGeoCodeResult(ERRORNO.NO_ERROR, text, component);
	}
}
