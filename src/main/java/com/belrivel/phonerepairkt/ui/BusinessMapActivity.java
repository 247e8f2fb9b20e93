/*
 * Screen for picking a store on a Baidu map. onCreate starts the Baidu location client and
 * inflates the layout. initView then builds the title bar, centres the map on the static
 * currentLocation and, when the network is up, sends a GET for nearby shops that
 * NearbyShopsCallback handles; bindListeners sends marker taps to MarkerClickListener. Tapping the
 * city row opens CitySelectActivity, and the chosen city is shown and geocoded, with the result
 * going to GeocodeCallback. The confirm button returns the store's id, name and address with
 * result code 11. Location state lives in static fields shared by every instance.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.bean.City;
import com.belrivel.phonerepairkt.bean.MyLocation;
import com.belrivel.phonerepairkt.util.ToastUtils;

/**
 * 在地图上选择店铺页
 *
 */

public class BusinessMapActivity extends Activity implements OnClickListener {
    private Context context;

    ProgressDialog progressDialog;

    /**
     * Static, so the fix is visible outside this instance; startLocation replaces it with a fresh
     * MyLocation on every onCreate, and initView reads its latitude, longitude and radius, so it
     * must hold a fix before initView runs.
     */
    public static MyLocation currentLocation;
    public static LocationClient locationClient;
    public LocationListener locationListener;
    /**
     * Static coordinates passed to ApiUrls.locationUrl for the nearby-shop query; they are not
     * assigned in this class.
     */
    public static double latitude;
    public static double longitude;
    BaiduMap baiduMap;
    private MapView mapView;
    private GeoCoder geoCoder;
    public TextView messageView;
    /**
     * Used in initView as province followed directly by city, with no separator, for the city row
     * text.
     */
    public static String province;
    public static String city;

    private RelativeLayout backLayout;
    private ImageView titleImage;
    private ImageView shareImage;
    private TextView titleText;

    private TextView rightButton;

    private LinearLayout cityLayout;
    private TextView cityLocationText;
    EditText storeNameEdit;
    EditText storeAddressEdit;

    private City selectedCity;
    /**
     * Store details sent back on confirm; these three fields are not assigned in this class and
     * are passed on as they stand, null if never set.
     */
    String storeId;
    String storeName;
    String storeAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        // Location is started before the layout is inflated; onCreate does not call initView or
        // bindListeners, and both depend on views and on currentLocation.
        startLocation();
        setContentView(R.layout.activity_business_map);
    }

    /**
     * Writes only when messageView has been set; it is not assigned in this class, so until then a
     * call does nothing.
     */
    public void showMessage(String msg) {
        try {
            if (messageView != null) {
                messageView.setText(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLocation() {
        currentLocation = new MyLocation();
        // The static client is replaced on every onCreate, and onDestroy unregisters the listener
        // and stops it.
        locationClient = new LocationClient(getApplicationContext());
        locationListener = new LocationListener(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationMode.Hight_Accuracy);
        // bd09ll asks for Baidu's own latitude/longitude system, the one the map draws in, so
        // fixes can be placed on the map without conversion.
        locationOption.setCoorType("bd09ll");
        // Scan span is in milliseconds: 1000 * 1000 = 1,000,000 ms, about 16.7 minutes between
        // periodic fixes, so the first fix comes from requestLocation below.
        locationOption.setScanSpan(1000 * 1000);
        locationOption.setIsNeedAddress(true);
        locationOption.setNeedDeviceDirect(true);
        locationClient.setLocOption(locationOption);
        // start must come before requestLocation, which asks for a fix at once instead of waiting
        // out the scan span.
        locationClient.start();
        locationClient.requestLocation();
    }

    /**
     * 初始化控件
     */
    final void initView() {
        selectedCity = new City();
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        titleImage = (ImageView) findViewById(R.id.img_title_main);
        shareImage = (ImageView) findViewById(R.id.img_share_main);
        titleText = (TextView) findViewById(R.id.txt_title_name);
        backLayout.setVisibility(View.VISIBLE);
        titleImage.setVisibility(View.GONE);
        shareImage.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.tab_xzdp);

        rightButton = (TextView) findViewById(R.id.btn_right);
        rightButton.setVisibility(View.VISIBLE);

        cityLocationText = (TextView) findViewById(R.id.store_city_location);
        cityLocationText.setText(province + city);

        cityLayout = (LinearLayout) findViewById(R.id.store_ll_city);

        storeNameEdit = (EditText) findViewById(R.id.select_store_name);
        storeAddressEdit = (EditText) findViewById(R.id.select_store_address);

        progressDialog = new ProgressDialog(this);

        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        mapView.showZoomControls(true);
        // zoomBy is relative: a value of 1 zooms in one level from the current zoom.
        float currentLevel = 1;

        final MapStatusUpdate msUpdate = MapStatusUpdateFactory.zoomBy(currentLevel);
        baiduMap.animateMapStatus(msUpdate);
        baiduMap.setMyLocationEnabled(true);
        // The my-location marker uses the stored fix, with its radius as the accuracy circle; the
        // direction is fixed at 100 and not read from the device.
        MyLocationData data = new MyLocationData.Builder()
                .accuracy(BusinessMapActivity.currentLocation.getRadius())
                .direction(100)
                .latitude(BusinessMapActivity.currentLocation.getLatitude())
                .longitude(BusinessMapActivity.currentLocation.getLongitude())
                .build();
        baiduMap.setMyLocationData(data);
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // NORMAL mode leaves the map still while the marker moves; true turns on the direction
        // arrow and null keeps the SDK's default marker icon.
        MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, true, null);
        baiduMap.setMyLocationConfigeration(config);

        // A second animation, after the zoom, centres the map on the stored fix.
        LatLng ll = new LatLng(BusinessMapActivity.currentLocation.getLatitude(), BusinessMapActivity.currentLocation.getLongitude());
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        baiduMap.animateMapStatus(u);
        // With no network the shop request is skipped with a toast, and nothing in this class
        // retries it.
        if (ApiUrls.isNetworkAvailable(getApplicationContext())) {
            final String shopsUrl = ApiUrls.locationUrl(latitude, longitude);
            fetchNearbyShops(shopsUrl);
        } else {
            Toast.makeText(getApplicationContext(), "网络连接异常，请检查网络连接", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void fetchNearbyShops(String url) {
        System.out.println("IP地址==============================" + url);
        // xUtils HttpUtils sends the GET asynchronously; the reply goes to NearbyShopsCallback,
        // which is given this activity.
        HttpUtils httpClient = new HttpUtils();
        httpClient.send(HttpRequest.HttpMethod.GET, url,
                new NearbyShopsCallback(this));

    }

    /**
     * 绑定监听事件
     */
    final void bindListeners() {
        backLayout.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        // baiduMap and the three views are set in initView, so initView must run before this
        // method or these calls throw.
        baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_ll_city:
                Intent cityIntent = new Intent(context, CitySelectActivity.class);
                cityIntent.putExtra("city", selectedCity);
                // Request code 2 pairs with onActivityResult, which acts only when
                // CitySelectActivity answers with result code 8; the current selection is sent
                // along.
                startActivityForResult(cityIntent, 2);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_right:

                // Only the name box is checked; the id and address returned come from fields, not
                // from the text boxes.
                if (TextUtils.isEmpty(storeNameEdit.getText().toString())) {
                    ToastUtils.showToast(context, "请选择店铺");
                    return;
                }

                Intent back = new Intent();
                back.putExtra("id", storeId);
                back.putExtra("name", storeName);
                back.putExtra("address", storeAddress);
                // Result code 11 is the value the calling screen must test for.
                setResult(11, back);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result, including a cancel, leaves the city row
        // unchanged.
        if (resultCode == 8 && requestCode == 2) {
            selectedCity = data.getParcelableExtra("city");
            cityLocationText.setText(selectedCity.getProvince() + selectedCity.getCity() + selectedCity.getDistrict());
            cityLocationText.setTextColor(Color.BLACK);
            // The query uses the city name plus the whole province+city+district string, so the
            // district narrows the match.
            geocodeAddress(selectedCity.getCity(), selectedCity.getProvince() + selectedCity.getCity() + selectedCity.getDistrict());
        }
    }

    private void geocodeAddress(String city, String address) {
        // Each query destroys the previous GeoCoder, so at most one is alive and only the latest
        // listener gets results.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new GeocodeCallback(this));
        geoCoder.geocode(new GeoCodeOption().city(city).address(address));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered before stop so a late fix does not reach this activity;
        // mapView and geoCoder are null-checked because initView or a geocode may never have run.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        finish();
    }
}
