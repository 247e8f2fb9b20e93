/*
 * Lets the user pick a service address on a Baidu map and hands it back to the caller as text.
 * onCreate starts a LocationClient with MapLocationListener registered for its fixes, and
 * showLocation then finds the views, centres the map on the static currentLocation and fills the
 * address box from the fix. bindListeners sends map taps to MapClickListener, and markCurrentPoint
 * reverse geocodes latLng so that onGetReverseGeoCodeResult writes the found address into the box.
 * A city chosen in CitySelectActivity is forward geocoded through a second GeoCoder, and the
 * confirm button finishes with result code 10 and the text in the "address" extra.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.bean.City;
import com.belrivel.phonerepairkt.bean.MyLocation;
import com.belrivel.phonerepairkt.util.ToastUtils;

/**
 * Acts as its own click listener and as the result listener of the geoCoder field, so that
 * GeoCoder's answers arrive in onGetGeoCodeResult and onGetReverseGeoCodeResult.
 */
public class SelectAddressMapActivity extends Activity implements View.OnClickListener,
		 OnGetGeoCoderResultListener {
	
	private TextView txtTitleName;
	private RelativeLayout rlBack;
	private ImageView imgTitleMain, imgShareMain;
	
	private Context context;
	
	// 创建百度坐标地理位置解析对象，实现地理编码功能，即利用百度坐标获取坐 标信息
	GeoCoder geoCoder = null;
	private GeoCoder forwardGeoCoder;
	BaiduMap baiduMap;

	// 定位相关
	public MapLocationListener locationListener;
	/**
	 * Static, so it is shared by every instance of this screen; initLocation replaces it, and
	 * onDestroy stops whichever client it holds at that moment.
	 */
	public static LocationClient locationClient;
	/**
	 * Created empty in initLocation; showLocation reads its radius and coordinates for the
	 * my-location dot and the map centre.
	 */
	public static MyLocation currentLocation;

	public static double latitude;
	public static double longitude;
	/**
	 * showLocation concatenates city and district for the city label, so a null value appears
	 * there as the text null.
	 */
	public static String city;
	public static String district;

	private LinearLayout llCity;
	private TextView cityLocationText;
	private EditText addressInfo;
	
	private TextView btnRight;
	
	// 当前位置的经纬度
	LatLng latLng;

	// 当前定位的城市
	private City selectedCity;

	/**
	 * Assigned only in showLocation, so it stays null until that runs; onDestroy checks for this.
	 */
	private MapView mapView;
	
	private ProgressDialog progressDialog;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features can only be requested before
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		context = this;
		
		initLocation();
		setContentView(R.layout.activity_selectaddress_map);	
	}	
	
	private void initLocation(){
		// 获得当前定位
		currentLocation = new MyLocation();
		locationClient = new LocationClient(getApplicationContext());
		locationListener = new MapLocationListener(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		// 打开GPS
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 设置坐标类型
		option.setCoorType("bd09ll");
		// The scan span is in milliseconds, so 1000000 asks for a repeat fix only about every 16.7
		// minutes.
		option.setScanSpan(1000000);

		// Makes each BDLocation carry a street address, which showLocation puts into the address
		// box through getAddrStr.
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);

		locationClient.start();
		// Asks for a fix now rather than waiting for the next scan interval.
		locationClient.requestLocation();
	}
	
	/**
	 * 初始化位置
	 */
	final void showLocation(BDLocation loc) {
		// Views, geoCoder and the progress dialog are first created here rather than in onCreate.
		// markCurrentPoint and bindListeners depend on this having run. Each call replaces them
		// with new instances; the earlier geoCoder is destroyed first.
		this.selectedCity=new City();
		this.cityLocationText=(TextView)this.findViewById(R.id.city_stxt_location);
		// 创建百度坐标地理位置解析对象，实现地理编码功能，即利用百度坐标获取坐标信息
		if (this.geoCoder != null) {
			this.geoCoder.destroy();
		}
		this.geoCoder = GeoCoder.newInstance();
		this.geoCoder.setOnGetGeoCodeResultListener(this);

		addressInfo = (EditText) this.findViewById(R.id.select_address_info);
		llCity = (LinearLayout) this.findViewById(R.id.select_ll_city);
		rlBack = (RelativeLayout) this.findViewById(R.id.rl_back);
		imgTitleMain = (ImageView) this.findViewById(R.id.img_title_main);
		imgShareMain = (ImageView) this.findViewById(R.id.img_share_main);
		txtTitleName = (TextView) this.findViewById(R.id.txt_title_name);
		
		rlBack.setVisibility(View.VISIBLE);
		imgTitleMain.setVisibility(View.GONE);
		imgShareMain.setVisibility(View.GONE);
		txtTitleName.setVisibility(View.VISIBLE);
		txtTitleName.setText(R.string.tab_fwdz);
		
		
		btnRight = (TextView) this.findViewById(R.id.btn_right);
		btnRight.setVisibility(View.VISIBLE);		
		
		// With both values null the label would read nullnull.
		cityLocationText.setText(city + district);

		this.progressDialog = new ProgressDialog(this);
		// 地图相关
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();

		mapView.showZoomControls(true);

		String guanli = getIntent().getStringExtra("guanli");
		// A non-empty guanli extra zooms in by 6 levels, otherwise by 4; both are relative to the
		// current zoom, so from level 12 the result is 18 or 16.
		if (TextUtils.isEmpty(guanli)) {
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomBy(4);
			baiduMap.animateMapStatus(mapStatusUpdate);
		} else {
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomBy(6);
			baiduMap.animateMapStatus(mapStatusUpdate);
		}
		baiduMap.setMyLocationEnabled(true);

		// Position and accuracy come from the static currentLocation, not from loc, and the
		// heading is a fixed 100 degrees.
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(currentLocation.getRadius()).direction(100)
				.latitude(currentLocation.getLatitude())
				.longitude(currentLocation.getLongitude()).build();
		baiduMap.setMyLocationData(locData);

		MyLocationConfiguration config = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null);
		baiduMap.setMyLocationConfigeration(config);

		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLng(new LatLng(currentLocation.getLatitude(),
						currentLocation.getLongitude()));
		baiduMap.animateMapStatus(mapStatusUpdate);

		// loc supplies only the address text; the map position above comes from currentLocation.
		addressInfo.setText(loc.getAddrStr());

	}


	/**
	 * 根据地址信息(城市信息+位置信息)来解析经纬度
	 * 
	 */
	private void geocodeAddress(String city, String address) {
		// A fresh GeoCoder is made per call, and the previous call's is destroyed. Its results go to
		// ForwardGeocodeListener, not to the listener set on the geoCoder field.
		if (forwardGeoCoder != null) {
			forwardGeoCoder.destroy();
		}
		forwardGeoCoder = GeoCoder.newInstance();

		// 创建地理编码监听器(自定义类)，获取检索结果
		OnGetGeoCoderResultListener listener = new ForwardGeocodeListener(this);
		forwardGeoCoder.setOnGetGeoCodeResultListener(listener);
		// 设置解析条件，即要解析的地址信息，主要包括城市信息加上位置信息
		forwardGeoCoder.geocode(new GeoCodeOption().city(city).address(address));
	}

	/**
	 * 绑定事件
	 */
	final void bindListeners() {
		rlBack.setOnClickListener(this);
		llCity.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		// 地图监听
		baiduMap.setOnMapClickListener(new MapClickListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_ll_city:
			Intent intent = new Intent(context, CitySelectActivity.class);
			// Passes the current City; request code 2 is what onActivityResult matches, together
			// with result code 8.
			intent.putExtra("city", selectedCity);
			startActivityForResult(intent, 2);

			break;
		case R.id.rl_back:
			finish();
			break;
		case R.id.btn_right:
			
			// An empty address box blocks confirmation with a toast; otherwise the text goes back
			// under result code 10.
			if (TextUtils.isEmpty(addressInfo.getText().toString())) {
				ToastUtils.showToast(context, "请选取或填写地址");
			} else {
				Intent addressIntent = new Intent();
				addressIntent.putExtra("address", addressInfo.getText()
						.toString());
				setResult(10, addressIntent);
				finish();

			}
			
			break;
		default:
			break;
		}

	}

	/**
	 * 标记当前位置信息
	 */
	final void markCurrentPoint() {
		// Clearing first leaves at most one marker on the map.
		baiduMap.clear();

		if (this.latLng != null) {
			String msg = String.format("当前经度： %f 当前纬度：%f",
					this.latLng.longitude, latLng.latitude);

			// The answer arrives later in onGetReverseGeoCodeResult, which clears the map again,
			// re-places the marker at the result's location and fills the address box.
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.map_remarks);
			MarkerOptions markerOptions = new MarkerOptions().position(latLng)
					.icon(bitmap);

			baiduMap.addOverlay(markerOptions);

		}
	}

	// 地理编码查询
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// On a null result or any error code only a long toast is shown, and the map keeps its
		// current state.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG)
					.show();
			return;
		}
		baiduMap.clear();
		baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.map_remarks)));
		// setMapStatus jumps straight to the point, without the animation showLocation uses.
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));

		String strInfo = String.format("纬度：%f 经度：%f",
				result.getLocation().latitude,
				result.getLocation().longitude);

		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

			Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG)
					.show();
			return;
		}

		baiduMap.clear();
		baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.map_remarks)));
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));

		// The cursor is placed after the last character, so a 12-character address puts it at
		// index 12 and editing continues at the end.
		addressInfo.setText(result.getAddress());
		addressInfo.setSelection(result.getAddress().length());

	}

	/**
	 * 获取Selected City 的回调函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the city picker's reply is handled: request code 2 with result code 8, whose data
		// is expected to hold a City under the "city" extra.
		if (resultCode == 8 && requestCode == 2) {
			this.selectedCity = data.getParcelableExtra("city");
			cityLocationText.setText(selectedCity.getProvince()
					+ selectedCity.getCity() + selectedCity.getDistrict());
			cityLocationText.setTextColor(Color.BLACK);
			// 根据用户手动选择的城市和地址信息解析经纬度给定位点
			geocodeAddress(selectedCity.getCity(), selectedCity.getProvince()
					+ selectedCity.getCity() + selectedCity.getDistrict());
		}

	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates and releases the map and geocoders when the screen is destroyed.
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
		// mapView and both geocoders are created only in showLocation and geocodeAddress, so any
		// of them may still be null here.
		if (mapView != null) {
			mapView.onDestroy();
		}
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		if (forwardGeoCoder != null) {
			forwardGeoCoder.destroy();
		}
		this.finish();
	}

}
