// Stand-in for the Baidu location SDK's client (no positioning device or service is here): a requested fix is
// the point of the system property baidu.location ("latitude,longitude", bd09ll; none without it), its address
// that of the nearest place of the geocoding stand-in; fixes come on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public int requestLocation() {
		String setting = System.getProperty("baidu.location");
		if (!started || setting == null) {
			return 1;
		}
		String[] point = setting.split(",");
		final BDLocation fix = new BDLocation();
		fix.setLatitude(Double.parseDouble(point[0].trim()));
		fix.setLongitude(Double.parseDouble(point[1].trim()));
		fix.radius = 30;
		PlaceTable place = PlaceTable.nearest(new LatLng(fix.getLatitude(), fix.getLongitude()));
		if (option.needAddress && place != null) {
			fix.addrStr = place.address;
			fix.province = place.province;
			fix.city = place.city;
			fix.district = place.district;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
						listener.onReceiveLocation(fix);
					}
				}
			}
		});
		return 0;
	}

	/** Converts a fix between coordinate systems; "bd09ll2gcj" takes a bd09ll point to GCJ-02. */
	public static BDLocation getBDLocationInCoorType(BDLocation from, String type) {
		BDLocation to = new BDLocation();
		to.setLatitude(from.getLatitude());
		to.setLongitude(from.getLongitude());
		if ("bd09ll2gcj".equals(type)) {
			double x = from.getLongitude() - 0.0065, y = from.getLatitude() - 0.006;
			double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
			double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
			to.setLongitude(z * Math.cos(theta));
			to.setLatitude(z * Math.sin(theta));
		}
		return to;
	}
}
