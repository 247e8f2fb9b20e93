/*
 * Runs Baidu turn-by-turn navigation from the device's position to a shop named in the Intent.
 * onCreate starts a Baidu LocationClient with a separate listener class and shows a loading
 * dialog. Location state is held in static fields that startRouteNavigation reads as the start
 * point. createNaviDir stores the external storage root that initBaiduNavi uses for the SDK
 * folder. startRouteNavigation converts both ends from BD09 to GCJ-02 before launching a route.
 * initNavi swaps the layout for the SDK's guide view, and the lifecycle, back-key and
 * configuration callbacks are forwarded to BNRouteGuideManager.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRouteGuideManager.CustomizedLayerItem;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.bean.MyLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 导航地图界面
 */
public class NavigationMapActivity extends Activity implements
		View.OnClickListener {
	/**
	 * These fields are static, so they outlive this activity and are shared by every instance;
	 * startRouteNavigation reads currentLatitude and currentLongitude, which are 0.0 until
	 * assigned.
	 */
	public static MyLocation currentLocation;
	public static LocationClient locationClient;
	public static double currentLatitude;
	public static double currentLongitude;
	public static String latitudeText;
	public static String longitudeText;
	public NavigationLocationListener locationListener;
	Context context;
	private ImageView titleImage;
	private ImageView shareImage;
	private TextView titleText;
	private RelativeLayout backLayout;
	ProgressDialog progressDialog;
	private View naviView;

	/**
	 * A relative folder under the external storage root, joined with the platform separator, so it
	 * is "kaite/bMap" on Android.
	 */
	private static final String naviDirName = "kaite" + System.getProperty("file.separator") + "bMap";
	private String sdcardPath = null;
	String unusedText = null;
	/**
	 * Created while the instance is being constructed and bound to this activity.
	 */
	private BNOuterTTSPlayerCallback ttsCallback = new NavigationTtsCallback(this);
	private BNRoutePlanNode routeStartNode = null;
	private Handler handler = null;
	private RoutePlanCallback routeLaunchListener;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_navigation_map);

		context = this;
		initLocation();
		initViews();
		bindListeners();

	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleText = (TextView) findViewById(R.id.txt_title_name);
		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("导航");
		
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("地图加载中...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
		progressDialog.show();
		

	}

	/**
	 * 百度地图
	 */
	final boolean createNaviDir() {
		boolean bRet = false;
		sdcardPath = getSdcardPath();

		if (null != sdcardPath) {
			File naviDir = new File(sdcardPath, naviDirName);
			if (!naviDir.exists()) {
				try {
					naviDir.mkdirs();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
			bRet = true;
		} else {
			bRet = false;
		}
		return bRet;
	}

	final void initBaiduNavi() {
		// With a root of /sdcard, the native library path becomes
		// /sdcard/kaite/bMap/BaiduNaviSDK_SO.
		BaiduNaviManager.getInstance().setNativeLibraryPath(sdcardPath + File.separator + naviDirName + "/BaiduNaviSDK_SO");
		BaiduNaviManager.getInstance().init(this, sdcardPath, naviDirName, new NavigationInitListener(this), null);
	}

	private String getSdcardPath() {
		String sdcardPath = null;
		// The comparison ignores case against MEDIA_MOUNTED, so a read-only mount counts as
		// absent.
		boolean sdcardExist = Environment.getExternalStorageState().equalsIgnoreCase(android.os.Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			sdcardPath = Environment.getExternalStorageDirectory().toString();
		}
		return sdcardPath;
	}

	/**
	 * 开始引导(使用百度导航)
	 */
	final void startRouteNavigation() {
		// All three extras must be non-empty or no route is launched. "jd" is the longitude and
		// "wd" the latitude, and both must parse as doubles or Double.valueOf throws.
		String jd = getIntent().getStringExtra("jd");
		String wd = getIntent().getStringExtra("wd");
		String shopName = getIntent().getStringExtra("shop");

		// 百度坐标转火星坐标
		BDLocation startLocation = new BDLocation();
		startLocation.setLatitude(currentLatitude);
		startLocation.setLongitude(currentLongitude);
		// The same BD09 point is converted twice, once to read the latitude and once to read the
		// longitude; the two results should agree.
		double latitude = LocationClient.getBDLocationInCoorType(startLocation, "bd09ll2gcj").getLatitude();
		double longitude = LocationClient.getBDLocationInCoorType(startLocation, "bd09ll2gcj").getLongitude();
		if (!TextUtils.isEmpty(jd) && !TextUtils.isEmpty(wd) && !TextUtils.isEmpty(shopName)) {
			BDLocation shopLocation = new BDLocation();
			// "wd" goes to latitude and "jd" to longitude, mirroring the start point above.
			shopLocation.setLatitude(Double.valueOf(wd));
			shopLocation.setLongitude(Double.valueOf(jd));

			double jdLatitude = LocationClient.getBDLocationInCoorType(shopLocation, "bd09ll2gcj").getLatitude();
			double jdLongitude = LocationClient.getBDLocationInCoorType(shopLocation, "bd09ll2gcj").getLongitude();

			BNRoutePlanNode sNode = null;
			BNRoutePlanNode eNode = null;
			// The BNRoutePlanNode constructor takes longitude before latitude, and the node is
			// marked GCJ02 to match the converted values.
			sNode = new BNRoutePlanNode(longitude, latitude, "我的位置", null, BNRoutePlanNode.CoordinateType.GCJ02);
			if (!TextUtils.isEmpty(jd) && !TextUtils.isEmpty(wd) && !TextUtils.isEmpty(shopName)) {
				eNode = new BNRoutePlanNode(jdLongitude, jdLatitude, shopName, null, BNRoutePlanNode.CoordinateType.GCJ02);
			}
			System.out.println("起始位置:" + currentLongitude + " " + currentLatitude);
			System.out.println("结束位置:" + jd + " " + wd);
			if (sNode != null && eNode != null) {
				System.out.println("进行导航");
				List<BNRoutePlanNode> list = new ArrayList<>();
				list.add(sNode);
				list.add(eNode);

				// The callback is given the start node it was planned from.
				routeLaunchListener = new RoutePlanCallback(this, sNode);
				// 调用
				BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, routeLaunchListener);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();

			break;
		}

	}

	/**
	 * 以下为百度导航
	 */

	/**
	 * 初始化导航
	 */
	public void initNavi() {

		// The handler must exist before onResume so the delayed message can be posted.
		initHandler();

		int currentVersion = Build.VERSION.SDK_INT;

		// 获取诱导导航界面

		naviView = BNRouteGuideManager.getInstance().onCreate(this, new NavigationGuideListener(this));

		// When the SDK returns no view, the layout set in onCreate, with its loading dialog, stays
		// on screen.
		if (naviView != null) {

			setContentView(naviView);

		}

		Intent intent = getIntent();

		if (intent != null) {

			Bundle bundle = intent.getExtras();

			if (bundle != null) {

				// routeStartNode stays null without a "routePlanNode" extra. showCustomizedLayer
				// then adds no item but still turns the layer on.
				routeStartNode = (BNRoutePlanNode) bundle.getSerializable("routePlanNode");

			}

		}

	}

	@Override
	protected void onResume() {
		BNRouteGuideManager.getInstance().onResume();

		super.onResume();
		if (handler != null) {
			// Every resume after initNavi posts an empty message with what=1, delayed 5000 ms;
			// before initNavi the handler is null and nothing is posted.
			handler.sendEmptyMessageDelayed(1, 5000);

		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		BNRouteGuideManager.getInstance().onPause();

	}

	/**
	 * 释放导航引擎占用的资源
	 */
	@Override
	protected void onDestroy() {

		BNRouteGuideManager.getInstance().onDestroy();
		if (handler != null) {
			// Clears any pending delayed message so it cannot reach the handler after this
			// activity is destroyed.
			handler.removeCallbacksAndMessages(null);
		}
		// Unregisters only this instance's listener from the static client, then stops the client.
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();

		super.onDestroy();

	}

	@Override
	protected void onStop() {
		BNRouteGuideManager.getInstance().onStop();
		super.onStop();
	}

	/**
	 * 监听返回键
	 */
	@Override
	public void onBackPressed() {

		// Only the SDK sees this press; super is not called. The back key also reaches onKeyDown,
		// which finishes the activity on its own.
		BNRouteGuideManager.getInstance().onBackPressed(false);

	}

	/**
	 *  横竖屏切换
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Marks the route start with the app icon on the guide map when a start node was passed in.
	 */
	final void showCustomizedLayer() {
		List<CustomizedLayerItem> customizedLayerItems = new ArrayList<>();
		if (null != routeStartNode) {
			CustomizedLayerItem item = new CustomizedLayerItem(routeStartNode.getLongitude(), routeStartNode.getLatitude(),
					routeStartNode.getCoordinateType(), getResources().getDrawable(R.drawable.ic_launcher),
					1);
			customizedLayerItems.add(item);

			BNRouteGuideManager.getInstance().setCustomizedLayerItems(customizedLayerItems);

		}

		BNRouteGuideManager.getInstance().showCustomizedLayer(true);
	}

	/**
	 * 初始化handler
	 */
	private void initHandler() {
		// Created once and reused, so repeated initNavi calls keep the same handler and its
		// pending messages.
		if (handler == null) {
			handler = new NavigationMessageHandler(this, getMainLooper());

		}

	}

	/**
	 * Replaces the static currentLocation and locationClient on every onCreate, so the static
	 * fields always point at the newest instance's client.
	 */
	private void initLocation() {
		currentLocation = new MyLocation();

		// 声明LocationClient类
		locationClient = new LocationClient(getApplicationContext());
		// 注册监听函数
		locationListener = new NavigationLocationListener(this);
		locationClient.registerLocationListener(locationListener);

		// 配置定位SDK参数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度
		option.setCoorType("bd09ll");// 设置坐标系类型
		// 10,000,000 ms is roughly 2.8 hours between periodic requests, which is why
		// requestLocation is also called right after start.
		option.setScanSpan(10000000);// 设置发起定位请求的间隔时间
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
		// 将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
		locationClient.setLocOption(option);
		// 调用LocationClient的start()方法，发起定位请求
		locationClient.start();
		locationClient.requestLocation();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on the back key, then still returns super's result so normal key handling goes
		// on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
