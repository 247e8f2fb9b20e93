// Stand-in for the Baidu map SDK's map (no map renderer or tiles here): keeps the centre, zoom level, markers and
// "my location" point, and turns a tap on its MapView into a marker click or a map click through a plain
// projection (360 / (256 * 2^zoom) degrees per pixel).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	LatLng center = new LatLng(39.915, 116.404);
	float zoom = 12;
	final List<Marker> markers = new ArrayList<Marker>();
	MyLocationData myLocation;
	private boolean myLocationEnabled;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	/**
	 * Applies the change at once, like setMapStatus, where the Baidu map animates it.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setMapStatus(MapStatusUpdate update) {
		zoom = Math.max(3, Math.min(21, zoom + update.zoomBy));
		if (update.center != null) {
			center = update.center;
		}
		view.invalidate();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocation = myLocationEnabled ? data : null;
		view.invalidate();
	}

	/**
	 * Ignored in this stub; in the Baidu map it sets how the my-location layer is drawn.
	 */
	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void clear() {
		markers.clear();
		view.invalidate();
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.create();
		markers.add((Marker) overlay);
		view.invalidate();
		return overlay;
	}

	private double degreesPerPixel() {
		return 360 / (256 * Math.pow(2, zoom));
	}

	float[] toScreen(LatLng point) {
		return new float[] { (float) (view.getWidth() / 2 + (point.longitude - center.longitude) / degreesPerPixel()),
				(float) (view.getHeight() / 2 - (point.latitude - center.latitude) / degreesPerPixel()) };
	}

	void tap(float x, float y) {
		for (int i = markers.size() - 1; i >= 0; i--) {
			float[] at = toScreen(markers.get(i).getPosition());
			if (markerClickListener != null && Math.hypot(at[0] - x, at[1] - y) < 24
					&& markerClickListener.onMarkerClick(markers.get(i))) {
				return;
			}
		}
		if (mapClickListener != null) {
			mapClickListener.onMapClick(new LatLng(center.latitude - (y - view.getHeight() / 2) * degreesPerPixel(),
					center.longitude + (x - view.getWidth() / 2) * degreesPerPixel()));
		}
	}
}
