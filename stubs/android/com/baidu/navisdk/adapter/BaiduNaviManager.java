// Stand-in for the Baidu navigation SDK's engine (no navigation engine here): init succeeds where a storage
// folder is given; route planning takes a start and an end point, fails for points off the globe or equal ones,
// else keeps the route for the guide screen (BNRouteGuideManager). Answers come on the main thread.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {
	public interface NaviInitListener {
		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean initialized;
	List<BNRoutePlanNode> route;

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public void setNativeLibraryPath(String path) {
	}

	public void init(Activity activity, final String sdcardRoot, String appFolderName, final NaviInitListener listener,
			BNOuterTTSPlayerCallback ttsCallback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.initStart();
				initialized = sdcardRoot != null;
				if (initialized) {
					listener.initSuccess();
				} else {
					listener.initFailed();
				}
			}
		});
	}

	public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean gpsNavigation,
			final RoutePlanListener listener) {
		final boolean planned = initialized && nodes.size() >= 2 && onGlobe(nodes.get(0))
				&& onGlobe(nodes.get(nodes.size() - 1))
				&& (nodes.get(0).getLatitude() != nodes.get(nodes.size() - 1).getLatitude()
						|| nodes.get(0).getLongitude() != nodes.get(nodes.size() - 1).getLongitude());
		route = planned ? new ArrayList<BNRoutePlanNode>(nodes) : null;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (planned) {
					listener.onJumpToNavigator();
				} else {
					listener.onRoutePlanFailed();
				}
			}
		});
		return planned;
	}

	private static boolean onGlobe(BNRoutePlanNode node) {
		return Math.abs(node.getLatitude()) <= 90 && Math.abs(node.getLongitude()) <= 180;
	}
}
