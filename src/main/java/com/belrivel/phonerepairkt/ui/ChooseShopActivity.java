/*
 * Lets the user choose a shop by going down from province to city to district, then confirming.
 * Tapping a level layout sets selectedLevel and calls loadProvinces, loadCities or loadDistricts.
 * Each of these clears shopList and builds a NetworkRequest on the shared Volley queue, with a
 * callback class that receives this activity. showShopDialog turns the names in shopList into a
 * pick-list whose taps go to ShopDialogClickListener. Cities and districts are refused with a
 * toast until the level above shows a value. The right button returns result code 10 with id, name
 * and address extras.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.util.NetworkRequest;
import com.belrivel.phonerepairkt.util.ToastUtils;
import com.belrivel.phonerepairkt.view.PhotoView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

//选择门店
@SuppressLint("NewApi")
public class ChooseShopActivity extends BaseActivity implements View.OnClickListener {
	
	private RelativeLayout backLayout;
	private ImageView titleImage;
	private ImageView shareImage;
	private TextView titleText;
	String brandName;
	private TextView rightButton;
	Context context;
	
	private LinearLayout provinceLayout;
	private LinearLayout cityLayout;
	private LinearLayout districtLayout;
	TextView provinceText;
	TextView cityText;
	TextView addressText;
	TextView placeText;
	TextView numberText;
	TextView brandText;
	
	PhotoView mapView;
	
	FinalBitmap imageLoader;
	private ApiClient shopApi;
	List<Map<String , String>> shopList;
	List<String> shopNames;
	private RequestQueue requestQueue;
	
	/**
	 * Takes 1, 2 or 3 for the province, city or district tap that started the latest load.
	 */
	int selectedLevel = 1;
	/**
	 * Index into shopList of the chosen entry; extras keeps that entry.
	 */
	int selectedIndex = 0;
	String placeName;
	
	/**
	 * These codes are passed unchanged as the parent key when loading cities (provinceCode) or
	 * districts (cityCode).
	 */
	String provinceCode;
	String cityCode;
	String districtCode;
	/**
	 * Only the "id" key is read, when confirming; if it was never put, the returned "id" extra is
	 * null.
	 */
	Map<String, String> extras=new HashMap<String, String>();
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_shop);
        context=this;
        initViews();
        initListeners();
        initOther();
    }
    
    private void initViews(){
    	// One Volley queue per activity is shared by all three region requests.
    	requestQueue = Volley.newRequestQueue(this);
    	
    	backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleText = (TextView) findViewById(R.id.txt_title_name);
		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("选择店面");
		
		imageLoader = FinalBitmap.create(context);
		shopApi = new ApiClient(context);
		shopList= new ArrayList<Map<String,String>>();
		shopNames = new ArrayList<String>();
		
		provinceLayout=(LinearLayout) findViewById(R.id.jd_s_l1);
		cityLayout=(LinearLayout) findViewById(R.id.jd_s_l2);
		districtLayout=(LinearLayout) findViewById(R.id.jd_s_l3);
		
		provinceText = (TextView) findViewById(R.id.tv_sheng);
		cityText = (TextView) findViewById(R.id.tv_shi);
		addressText = (TextView) findViewById(R.id.tv_dizhi);
		placeText = (TextView) findViewById(R.id.tv_place);
		numberText = (TextView) findViewById(R.id.tv_number);
		brandText = (TextView) findViewById(R.id.tv_brand);
		rightButton=(TextView)findViewById(R.id.btn_right);
		rightButton.setVisibility(View.VISIBLE);
		
		mapView = (PhotoView) findViewById(R.id.iv_map);
		mapView.initialize();
    }
    
    private void initListeners(){
    	rightButton.setOnClickListener(this);
    	// The callback is attached to shopApi before any request can go through it.
    	shopApi.setCallback(new ShopListCallback(this));
    	
    	backLayout.setOnClickListener(this);
    	provinceLayout.setOnClickListener(this);
    	cityLayout.setOnClickListener(this);
    	districtLayout.setOnClickListener(this);
    }
    private void initOther(){
    }
    
    @Override
	public void onClick(View v) {
    	String provinceVlaue = null;
    	String cityVlaue = null;
		switch (v.getId()) {
		case R.id.jd_s_l1:
			selectedLevel = 1;
			loadProvinces();
			break;
		case R.id.jd_s_l2:
			selectedLevel = 2;
			provinceVlaue = provinceText.getText().toString().trim();
			// An empty province label, or one still showing the placeholder "省", means no province
			// is chosen, so the city request is skipped.
			if (TextUtils.isEmpty(provinceVlaue) ||"省".equals(provinceVlaue)) {
				ToastUtils.showToast(context, "请选择省");
				break;
			}else {
				loadCities(provinceCode);				
			}
			
			break;
		case R.id.jd_s_l3:
			selectedLevel = 3;
			cityVlaue = cityText.getText().toString().trim();
			// The same check one level down: a city label that is empty or still "市" blocks the
			// district request.
			if (TextUtils.isEmpty(cityVlaue) ||"市".equals(cityVlaue)) {
				ToastUtils.showToast(context, "请选择市");
				break;
			}else {
				loadDistricts(cityCode);				
			}
			break;
		case R.id.rl_back: {
			finish();
			break;
		}
		case R.id.btn_right: {
			// Confirming needs non-empty place text. Both "name" and "address" get that same text,
			// and "id" comes from the chosen shop's entry.
			String address = placeText.getText().toString().trim();
			if (TextUtils.isEmpty(address)) {
				ToastUtils.showToast(context, "请选择地址");
				break;
			}else {
				Intent intent = new Intent();
				intent.putExtra("id", extras.get("id"));
				intent.putExtra("name", address);
				intent.putExtra("address", address);
				// The caller must check for result code 10, which differs from RESULT_OK (-1).
				setResult(10, intent);
				finish();
			}
			
			break;
		}

		default:
			break;
		}
	}
  
	
	public void loadProvinces() {
    	// Clearing first keeps entries from a previously loaded level from mixing with the new
    	// response.
    	shopList.clear();
		NetworkRequest request = new NetworkRequest(context, ApiUrls.BASE_URL + "appa/zuobiaos.php", true, requestQueue);
		request.setCallback(new ShopProvinceCallback(this));
	    	
	}
    
    public void loadCities(String provinceNo) {
    	shopList.clear();
		NetworkRequest request = new NetworkRequest(context, ApiUrls.regionCityUrl(provinceNo), true, requestQueue);
		request.setCallback(new ShopCityCallback(this));
    }
    
    public void loadDistricts(String cityNo) {
    	shopList.clear();
    	// The brand comes from the "pp" extra and is URL-encoded as UTF-8 so non-ASCII names fit
    	// in the query. URLEncoder.encode throws NullPointerException if the extra is absent, so
    	// callers must supply it.
    	String brand = getIntent().getStringExtra("pp");
    	try {
    		brand = URLEncoder.encode(brand, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		NetworkRequest request = new NetworkRequest(context, ApiUrls.regionShopUrl(cityNo,brand), true, requestQueue);
		request.setCallback(new ShopDistrictCallback(this));
    }
    
    final void showShopDialog() {
		// shopNames is rebuilt from each entry's "name" in shopList order, so dialog position n
		// maps to shopList entry n. For example, with three shops, tapping the second item gives
		// position 1.
		shopNames.clear();
		for (Map<String, String> mapTemp : shopList) {
			shopNames.add(mapTemp.get("name"));
		}
		// With an empty shopList no dialog is shown at all.
		if (shopList != null && shopList.size() > 0) {
			String[] names = shopNames.toArray(new String[] {});
			AlertDialog dialog = new AlertDialog.Builder(ChooseShopActivity.this)
					.setItems(names,
							new ShopDialogClickListener(this, names)).create();
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.setCanceledOnTouchOutside(true); // Sets whether this dialog
													// is canceled when touched
													// outside the window's
													// bounds. If setting to
													// true, the dialog is set
													// to be cancelable if not
													// already set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
		}
	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	finish();
    }
}
