// Stand-in for the Baidu navigation SDK's guide screen (no navigation renderer here): a plain text view naming the
// planned route's end points and its straight-line distance; back ends the guidance.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.PlaceTable;

import java.util.List;
import java.util.Locale;

public class BNRouteGuideManager {
	public interface OnNavigationListener {
		void onNaviGuideEnd();
	}

	public static class CustomizedLayerItem {
		public CustomizedLayerItem(double longitude, double latitude, BNRoutePlanNode.CoordinateType type,
				Drawable icon, int alignType) {
		}
	}

	private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();
	private OnNavigationListener listener;

	public static BNRouteGuideManager getInstance() {
		return INSTANCE;
	}

	public View onCreate(Activity activity, OnNavigationListener listener) {
		List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().route;
		if (route == null) {
			return null;
		}
		this.listener = listener;
		BNRoutePlanNode start = route.get(0), end = route.get(route.size() - 1);
		TextView view = new TextView(activity);
		view.setText(String.format(Locale.CHINA, "%s → %s  %.1f km", start.getName(), end.getName(),
				PlaceTable.distanceKm(new LatLng(start.getLatitude(), start.getLongitude()),
						new LatLng(end.getLatitude(), end.getLongitude()))));
		return view;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
		listener = null;
	}

	/**
	 * showDialog is ignored and guidance ends at once, whereas the SDK can ask the user to confirm
	 * leaving first when it is true.
	 */
	public void onBackPressed(boolean showDialog) {
		if (listener != null) {
			OnNavigationListener ending = listener;
			listener = null;
			ending.onNaviGuideEnd();
		}
	}

	public void onConfigurationChanged(Configuration configuration) {
	}

	/**
	 * The items are dropped here; the SDK draws them as a layer on the navigation map.
	 */
	public void setCustomizedLayerItems(List<CustomizedLayerItem> items) {
	}

	public void showCustomizedLayer(boolean show) {
	}
}
