/*
 * Collects a device's brand/model, capacity, color, version and year through a picker screen,
 * ApiClient level requests and list dialogs, then passes the choices to ChooseQualityActivity.
 * onCreate builds the views, registers click handlers and sends one options request whose JSON
 * fills the four option lists. Row clicks either start BrandModelsActivity for a result or call an
 * ApiClient level loader keyed by an id saved from an earlier pick. onActivityResult stores the
 * returned ids and names and rewrites the row texts, and submitForm reads those texts back,
 * treating placeholder text as unselected.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 *回收置换
 */

@SuppressLint("NewApi")
public class HuishouZhihuanActivity extends BaseActivity implements View.OnClickListener {

	int brandIndex = 0;
	int capacityIndex = 0;
	int colorIndex = 0;
	int versionIndex = 0;
	/**
	 * Set from p_id on a request-code-3 result; it keys loadFifthLevel when the version row is
	 * tapped.
	 */
	String colorId;
	/**
	 * Set from x_id on a request-code-3 result and sent on submit as the f_id2 extra.
	 */
	String colorSubId;
	
	int yearIndex = 0;
	/**
	 * Row tapped most recently, 1 to 5, written as each row click is handled; package-private like
	 * the key fields below.
	 */
	int pendingPick = 0;
	/**
	 * Key passed to loadFourthLevel; starts as an empty string, not null.
	 */
	String colorCode="";
	/**
	 * Key passed to loadThirdLevel; null until something assigns it.
	 */
	String memoryKey;
	String versionCode="";
	List<Map<String, String>> itemMaps;
	private Context context;
	private RelativeLayout backLayout;
	private ImageView titleImage, shareImage;
	private TextView titleText;

	private LinearLayout brandLayout,modelLayout,capacityLayout,colorLayout, versionLayout;
	private TextView brandText, commitButton;

	private ApiClient presenter;

	private Intent intent;

	/**
	 * Ids and names from picker results; each name pair is joined with "/" into a row's text.
	 */
	private String brandId, brandName, modelId, modelName, capacitySubId, capacitySubName, capacityId, capacityName,colorName, colorSubName;

	TextView capacityText, colorText, versionText, yearText;
	/**
	 * Filled from the options response, one list per JSON key; entries are only appended, never
	 * cleared here.
	 */
	ArrayList<String> memoryOptions;
	ArrayList<String> colorOptions;
	ArrayList<String> versionOptions;

	ArrayList<String> yearOptions;

	private SimpleDateFormat dateFormat;
	/**
	 * Holds the date picked last; starts at the current time in the China locale.
	 */
	Calendar calendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huishouzhihuan);		
		context = HuishouZhihuanActivity.this;
		// initViews must run before bindListeners, which uses the views and the presenter it
		// creates.
		initViews();
		initData();
		bindListeners();
		loadData();
	}

	/**
	 * 初始化界面.
	 */
	private void initViews() {
		presenter = new ApiClient(this);

		itemMaps = new ArrayList<Map<String,String>>();
		memoryOptions = new ArrayList<String>();
		colorOptions = new ArrayList<String>();
		versionOptions = new ArrayList<String>();

		yearOptions = new ArrayList<String>();

		calendar = Calendar.getInstance(Locale.CHINA);

		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleText = (TextView) findViewById(R.id.txt_title_name);
		// Title bar shows the back button and title text and hides both images.
		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.tab_hszh);

		brandLayout = (LinearLayout) findViewById(R.id.h_s_l1);
		modelLayout=(LinearLayout)findViewById(R.id.h_s_l2);
		capacityLayout = (LinearLayout) findViewById(R.id.h_s_l3);
		colorLayout = (LinearLayout) findViewById(R.id.h_s_l4);
		versionLayout = (LinearLayout) findViewById(R.id.h_s_l5);
		brandText = (TextView) findViewById(R.id.hszh_txt_01);
		capacityText = (TextView) findViewById(R.id.hszh_txt_02);
		colorText = (TextView) findViewById(R.id.hszh_txt_03);
		versionText = (TextView) findViewById(R.id.hszh_txt_04);
		yearText = (TextView) findViewById(R.id.hszh_txt_05);
		commitButton = (TextView) findViewById(R.id.sjwx_commit_btn);
	}

	/**
	 * 初始化数据.
	 */
	private void initData() {

	}

	/**
	 * 事件监听绑定.
	 */
	private void bindListeners() {
		backLayout.setOnClickListener(this);
		brandLayout.setOnClickListener(this);
		//二级
		modelLayout.setOnClickListener(this);
		capacityLayout.setOnClickListener(this);
		colorLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		// Registered before any row click can issue a level request through presenter.
		presenter.setModelListCallback(new HuishouOptionsCallback(this));
		// Runs once per onCreate; since the lists are only appended to, a second run would
		// duplicate every option.
		presenter.loadOptions(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e("HuishouZhihuanActivity", "OnFailure:" + error.getMessage() + ";" + msg);
			}
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Log.e("HuishouZhihuanActivity", "onSuccess:" + response.result);
				JSONArray array = null;
				try {
					array = new JSONArray(response.result);
					// Each element must be an object with a "key" string and a "value" array, e.g.
					// {"key":"memory","value":["a","b"]} appends a and b to memoryOptions; unknown
					// keys are skipped.
					for(int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						String key = json.getString("key");
						if("memory".equals(key)) {
							JSONArray values = json.getJSONArray("value");
							for (int j = 0; j < values.length(); j++) {
								memoryOptions.add(values.getString(j));
							}
						} else if("color".equals(key)) {
							JSONArray values = json.getJSONArray("value");
							for (int j = 0; j < values.length(); j++) {
								colorOptions.add(values.getString(j));
							}
						} else if("vertion".equals(key)) {
							JSONArray values = json.getJSONArray("value");
							for (int j = 0; j < values.length(); j++) {
								versionOptions.add(values.getString(j));
							}
						} else if("year".equals(key)) {
							JSONArray values = json.getJSONArray("value");
							for (int j = 0; j < values.length(); j++) {
								yearOptions.add(values.getString(j));
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}	

	/**
	 * 加载数据.
	 */
	private void loadData() {

	}

	/** 点击选项之后处理 */
	final void showItemDialog(final String[] items,final TextView textView,
			final String type) {

		// The click listener receives the row's TextView, the items and the type, so picking an
		// item is handled outside this method.
		AlertDialog dialog = new AlertDialog.Builder(this).setItems(items,
				new HuishouOptionClickListener(this, textView, items, type)).create();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		// Window features must be requested before the dialog's content is set, which happens when
		// it is first shown, so this comes before show.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Rows 2 to 5 only send their level request once the related row text differs from its
		// placeholder; otherwise they toast and send nothing.
		switch (v.getId()) {
		case R.id.h_s_l1://品牌 型号
			intent=new Intent();
			intent.setClass(context, BrandModelsActivity.class);
			intent.putExtra("state",4);
			startActivityForResult(intent, 1);
			// Set after startActivityForResult, which is fine because the result is delivered
			// later on the same thread.
			pendingPick = 1;
			break;
		case R.id.h_s_l2:  //二级选项
			pendingPick=2;
			String brand=brandText.getText().toString().trim();
			if(TextUtils.isEmpty(brand)||"品牌/型号".equals(brand)){
				ToastUtils.showToast(this, "请选择品牌/型号");
			}else{
				presenter.loadSecondLevel(modelId);
			}
			break;
		case R.id.h_s_l3://二级选项
			pendingPick = 3;
			String capacity=capacityText.getText().toString().trim();
			if(TextUtils.isEmpty(capacity)||"容量".equals(capacity)){
				ToastUtils.showToast(this, "请选择容量");
			}else{
				// Proceeds only when capacityText already shows a chosen value, not the "容量"
				// placeholder.
				presenter.loadThirdLevel(memoryKey);
			}
			break;
		case R.id.h_s_l4://二级选项
			pendingPick = 4;
			String color=colorText.getText().toString().trim();
			if(TextUtils.isEmpty(color)||"颜色".equals(color)){
				ToastUtils.showToast(this, "请选择颜色");
			}else{
				presenter.loadFourthLevel(colorCode);
			}
			break;
		case R.id.h_s_l5://二级选项
			pendingPick = 5;

			String version=versionText.getText().toString().trim();
			if(TextUtils.isEmpty(version)||"版本".equals(version)){
				ToastUtils.showToast(this, "请选择版本");
			}else{
				Log.e("1","f_id1 = "+colorId );
				presenter.loadFifthLevel(colorId);
			}
			break;
		case R.id.sjwx_commit_btn:
			submitForm();
			break;
		case R.id.rl_back:
			finish();
			break;
		}
	}

	/**
	 * Checks the five rows in order and toasts for the first one still empty or showing its
	 * placeholder; only when all pass does it start ChooseQualityActivity.
	 */
	private void submitForm() {
		String brand = brandText.getText().toString().trim();
		String capacity = capacityText.getText().toString().trim();
		String color = colorText.getText().toString().trim();
		String version = versionText.getText().toString().trim();
		String year = yearText.getText().toString().trim();
		if ("品牌/型号".equals(brand) || TextUtils.isEmpty(brand)) {
			ToastUtils.showToastWithDuration(context, "请选择品牌型号", Toast.LENGTH_SHORT);
		} else if ("容量".equals(capacity) || TextUtils.isEmpty(capacity)) {
			ToastUtils.showToastWithDuration(context, "请选择容量", Toast.LENGTH_SHORT);
		} else if ("颜色".equals(color) || TextUtils.isEmpty(color)) {
			ToastUtils.showToastWithDuration(context, "请选择颜色", Toast.LENGTH_SHORT);
		} else if ("版本".equals(version) || TextUtils.isEmpty(version)) {
			ToastUtils.showToastWithDuration(context, "请选择版本", Toast.LENGTH_SHORT);
		} else if ("年限".equals(year) || TextUtils.isEmpty(year)) {
			ToastUtils.showToastWithDuration(context, "请选择年限", Toast.LENGTH_SHORT);
		} else {
			Intent intent = new Intent(this, ChooseQualityActivity.class);
			// The brand text was built as name + "/" + model, so "A/B" gives brand "A" and type
			// "B"; any further "/" parts are dropped.
			String[] brandAndModel = brand.split("/");
			// Ids come from the stored picker results, not from the displayed text.
			intent.putExtra("t_id", modelId);
			intent.putExtra("f_id2", colorSubId);
			intent.putExtra("brand", brandAndModel[0]);
			intent.putExtra("type", brandAndModel[1]);
			
			intent.putExtra("memory", capacity);
			intent.putExtra("color", color);
			intent.putExtra("vertion", version);
			intent.putExtra("year", year); 

			startActivity(intent);
		}
	}

	/**
	 * Writes the calendar date as yyyy-MM-dd into the version row and turns its text black, the
	 * same color used for chosen values.
	 */
	final void setTodayDate() {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		versionText.setText(dateFormat.format(calendar.getTime()));
		versionText.setTextColor(Color.parseColor("#000000"));
	}

	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged.
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			setTodayDate();
		}
	};	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; each branch relies only on whether data is null.
		switch (requestCode) {
		case 1://选择品牌/型号
			if (data!=null){
				brandId = data.getStringExtra("p_id");
				brandName = data.getStringExtra("p_name");
				modelId=data.getStringExtra("x_id");
				modelName=data.getStringExtra("x_name");
			}
			// With null data the earlier names remain, so the row is rewritten with the previous
			// pick.
			if (!TextUtils.isEmpty(brandName)||!TextUtils.isEmpty(modelName)) {
				brandText.setText(brandName+"/"+modelName);
				brandText.setTextColor(Color.parseColor("#000000"));
			}
			// Backing out of the picker (no data) changes nothing.
			if (data == null) {
				break;
			}
			// A new brand/model resets the four rows below it to placeholders in hint color, since
			// their earlier values belonged to the previous model.
			capacityText.setText("容量");
			colorText.setText("颜色");
			versionText.setText("版本");
			yearText.setText("年限");
			capacityText.setTextColor(getResources().getColor(R.color.common_textColorHint));
			colorText.setTextColor(getResources().getColor(R.color.common_textColorHint));
			versionText.setTextColor(getResources().getColor(R.color.common_textColorHint));
			yearText.setTextColor(getResources().getColor(R.color.common_textColorHint));
			break;
		// Fills the capacity fields from the same p_id, p_name, x_id and x_name extras and shows
		// name/sub-name in the capacity row.
		case 2:
			if (data!=null){
				capacityId = data.getStringExtra("p_id");
				capacityName = data.getStringExtra("p_name");
				capacitySubId=data.getStringExtra("x_id");
				capacitySubName=data.getStringExtra("x_name");
			}
			if (!TextUtils.isEmpty(capacitySubName)||!TextUtils.isEmpty(capacityName)) {
				capacityText.setText(capacityName+"/"+capacitySubName);
				capacityText.setTextColor(Color.parseColor("#000000"));
			}
			break;
		// Color result; colorId and colorSubId saved here later key loadFifthLevel and the f_id2
		// extra.
		case 3:
			if (data!=null){
				colorId = data.getStringExtra("p_id");
				colorName = data.getStringExtra("p_name");
				colorSubId=data.getStringExtra("x_id");
				colorSubName=data.getStringExtra("x_name");
			}
			if (!TextUtils.isEmpty(colorName)||!TextUtils.isEmpty(colorSubName)) {
				colorText.setText(colorName+"/"+colorSubName);
				colorText.setTextColor(Color.parseColor("#000000"));
			}
			break;

		default:
			break;
		}	 
	}
}
