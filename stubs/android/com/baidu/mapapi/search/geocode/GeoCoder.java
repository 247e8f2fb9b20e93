// Stand-in for the Baidu geocoding service (not here): answers from the places a run's settings give
// (PlaceTable, system property baidu.places), on the main thread; once destroyed it answers no more.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/**
	 * The SDK asks Baidu's online service; here the result is fixed from PlaceTable before this
	 * returns, and only its delivery waits for the main looper.
	 */
	public boolean geocode(GeoCodeOption option) {
		final GeoCodeResult result = new GeoCodeResult();
		PlaceTable place = PlaceTable.find(option.city, option.address);
		if (place != null) {
			result.error = SearchResult.ERRORNO.NO_ERROR;
			result.location = place.location;
			result.address = place.address;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		PlaceTable place = PlaceTable.nearest(option.location);
		if (place != null) {
			result.error = SearchResult.ERRORNO.NO_ERROR;
			result.location = option.location;
			result.address = place.address;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
