/*
 * Three-level region picker (province, city, district) that returns a filled City to its caller.
 * It starts from the "city" parcelable extra, or from a City with empty names. CityUtils loads
 * each level's list and reports through CitySelectHandler, CityRegionAdapter displays the list,
 * and CityItemClickListener handles row taps; each of these receives this activity. The tab for
 * the current level is highlighted. Tapping a lower tab before its parent code is set falls back
 * to loading the parent level instead. Confirming requires all three names and returns result code
 * 8.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.bean.City;
import com.belrivel.phonerepairkt.bean.MyRegion;
import com.belrivel.phonerepairkt.db.CityUtils;

import java.util.ArrayList;

/**
 * 城市选择列表
 */
public class CitySelectActivity extends Activity implements
		View.OnClickListener {

	private RelativeLayout backLayout;
	private ImageView titleImage;
	private ImageView shareImage;
	private TextView titleText;
	private TextView rightButton;

	private Button submitButton;

	private ListView listView;

	ArrayList<MyRegion> regions;
	CityRegionAdapter adapter;

	/**
	 * These values match the indexes of levelViews and levelIds.
	 */
	static int PROVINCE_LEVEL = 0; // 省
	static int CITY_LEVEL = 1; 		// 市
	static int DISTRICT_LEVEL = 2; 	// 县或区

	/**
	 * Both start at 0, so the province tab is highlighted first. previousLevel is the tab whose
	 * highlight is cleared on the next level change.
	 */
	int previousLevel, currentLevel;
	City city;
	// 选择地址层级：省、市、区县
	TextView[] levelViews = new TextView[3];
	/**
	 * The order must be province, city, district so that index i pairs each id with its level.
	 */
	private int[] levelIds = { R.id.rb_province, R.id.rb_city,R.id.rb_district };
	
	CityUtils cityUtils;

	/**
	 * This handler is passed to CityUtils in initViews, which makes it the path by which region
	 * lists come back.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new CitySelectHandler(this);

	AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city);

		initViews();
	}

	private void initViews() {
		
		city = new City();
		// This replaces the City created just above; the result is null when the extra is absent,
		// which the next block handles.
		city = getIntent().getParcelableExtra("city");
		
		for (int i = 0; i < levelViews.length; i++) {
			levelViews[i] = (TextView) findViewById(levelIds[i]);
			levelViews[i].setOnClickListener(this);
		}

		// A missing extra becomes a City with empty names, so confirming right away reports that
		// no province is chosen.
		if (city == null) {
			city = new City();
			city.setProvince("");
			city.setCity("");
			city.setDistrict("");
		} else {
			// Only non-empty names overwrite tab labels; unset levels keep the layout's own text.
			if(city.getProvince() != null && !city.getProvince().equals("")){
				levelViews[0].setText(city.getProvince());	
			}
			if (city.getCity() != null && !city.getCity().equals("")) {
				levelViews[1].setText(city.getCity());
			}
			if (city.getDistrict() != null && !city.getDistrict().equals("")) {
				levelViews[2].setText(city.getDistrict());
			}
		}

		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleText = (TextView) findViewById(R.id.txt_title_name);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.tab_city);

		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		backLayout.setVisibility(View.VISIBLE);

		rightButton = (TextView) findViewById(R.id.btn_right);
		rightButton.setVisibility(View.VISIBLE);

		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setVisibility(View.GONE);
		findViewById(R.id.scrollview).setVisibility(View.GONE);

		cityUtils = new CityUtils(this, handler);
		// The province list is requested immediately, so it is the first list shown.
		cityUtils.initProvince();
		
		// currentLevel is still 0 here, so this grey marks the province tab.
		levelViews[currentLevel].setBackgroundColor(0xff999999);
		listView = (ListView) findViewById(R.id.lv_city);
		regions = new ArrayList<MyRegion>();
		adapter = new CityRegionAdapter(this,this);

		listView.setAdapter(adapter);
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Listeners are attached in onStart, after onCreate has created every view, and are set
		// again on each restart.
		listView.setOnItemClickListener(itemClickListener);
		backLayout.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:  //返回按钮
			finish();
			break;
		case R.id.btn_right: //确定按钮
			// Checks go province, then city, then district; the first missing name shows a toast
			// and returns before the level handling below.
			if (city.getProvince() == null||city.getProvince().trim().equals("")) {
				Toast.makeText(this, "您还没有选择省份", Toast.LENGTH_SHORT).show();
				return;
			}else if(city.getCity() == null || city.getCity().trim().equals("")){
				Toast.makeText(this, "您还没有选择城市", Toast.LENGTH_SHORT).show();
				return;
			}else if(city.getDistrict() == null || city.getDistrict().trim().equals("")){
				Toast.makeText(this, "您还没有选择区县", Toast.LENGTH_SHORT).show();
				return;
			} else {
				Intent intent = new Intent();
				intent.putExtra("city", city);
				setResult(8, intent);
				finish();
			}
			break;
		default:
			break;
		}
		
		//若省值还没有选择
		if(levelIds[0] == v.getId()){
			currentLevel = 0;
			cityUtils.initProvince();
			levelViews[previousLevel].setBackgroundColor(Color.WHITE);
			levelViews[currentLevel].setBackgroundColor(Color.GRAY);
			previousLevel = currentLevel;
		}else if(levelIds[1] == v.getId()){ //若市值还没有选择
			// The city tab needs the province code, not just its name. Without it, currentLevel
			// drops to 0 but the highlight and previousLevel stay as they were.
			if(city.getProvinceCode() == null || city.getProvinceCode().equals("")){
				currentLevel = 0;
				Toast.makeText(this, "您还没有选择省份", Toast.LENGTH_SHORT).show();
			}else{
				cityUtils.initCities(city.getProvinceCode());
				currentLevel = 1;
				levelViews[previousLevel].setBackgroundColor(Color.WHITE);
				levelViews[currentLevel].setBackgroundColor(Color.GRAY);
				previousLevel = currentLevel;
			}
		}else if(levelIds[2] == v.getId()){  //若区或县还没有选择
			//首先判断省是否已经确定
			if(city.getProvinceCode() == null || city.getProvinceCode().equals("")){
				currentLevel = 0;
				Toast.makeText(this, "您还没有选择省份", Toast.LENGTH_SHORT).show();
				cityUtils.initProvince();
			}else{
				//在判断市是否已经确定
				if(city.getCityCode() == null || city.getCityCode().equals("")){
					currentLevel = 1;
					Toast.makeText(this, "您还没有选择城市", Toast.LENGTH_SHORT).show();
					cityUtils.initCities(city.getProvinceCode());
				}else{
					currentLevel = 2;
					cityUtils.initDistricts(city.getCityCode());
					levelViews[previousLevel].setBackgroundColor(Color.WHITE);
					levelViews[currentLevel].setBackgroundColor(Color.GRAY);
					previousLevel = currentLevel;
				}
			}
		}
	}
}
