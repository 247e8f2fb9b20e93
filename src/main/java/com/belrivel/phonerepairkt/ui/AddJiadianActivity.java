/*
 * Collects a household appliance entry (category, brand, model and purchase date) and sends it to
 * the server. Three rows fetch pick lists one step at a time. Each click clears brands and
 * brandNames, sets level to 1, 2 or 3 for the clicked row, and issues a NetworkRequest whose
 * AddBrandCallback holds this activity. The second and third rows refuse to load while the row
 * before still shows its placeholder text. The date row opens a DatePickerDialog, and
 * submitJiadian validates, URL-encodes and posts the entry through ApiClient.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.bean.Brand;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.util.DateUtils;
import com.belrivel.phonerepairkt.util.NetworkRequest;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
public class AddJiadianActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	private ImageView titleImage, shareImage;
	private TextView titleText;
	private RelativeLayout backLayout;
	private com.android.volley.RequestQueue requestQueue;
	/** 添加家电 */
	private TextView addButton;

	private LinearLayout typeLayout, brandLayout, modelLayout, timeLayout;
	TextView typeText, brandText, modelText;

	/**
	 * Read as the parent id when building the brand and model list URLs, but not assigned in this
	 * file.
	 */
	String typeId, brandId;

	/**
	 * 购买日期
	 */
	private TextView timeText;
	Calendar calendar;

	private SimpleDateFormat dateFormat;
	private ApiClient apiClient;

	List<Brand> brands = new ArrayList<Brand>();
	List<String> brandNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addjiadian);
		context = this;
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
		initViews();
		initData();
		bindListeners();
		initExtras();

	}

	private void initViews() {

		// Starts at the current time. It seeds the date picker's initial day and is what
		// setTodayDate formats.
		calendar = Calendar.getInstance(Locale.CHINA);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleText = (TextView) findViewById(R.id.txt_title_name);
		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.tab_addjiadian);
		addButton = (TextView) findViewById(R.id.jiadian_add_btn);

		typeLayout = (LinearLayout) findViewById(R.id.jd_s_l1);
		brandLayout = (LinearLayout) findViewById(R.id.jd_s_l2);
		modelLayout = (LinearLayout) findViewById(R.id.jd_s_l3);
		timeLayout = (LinearLayout) findViewById(R.id.jd_s_l4);

		typeText = (TextView) findViewById(R.id.tv_type);
		brandText = (TextView) findViewById(R.id.tv_brand);
		modelText = (TextView) findViewById(R.id.tv_model);
		timeText = (TextView) findViewById(R.id.tv_time);

		apiClient = new ApiClient(context);
	}

	private void initData() {

	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		addButton.setOnClickListener(this);

		typeLayout.setOnClickListener(this);
		brandLayout.setOnClickListener(this);
		modelLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
	}

	private void initExtras() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jd_s_l1:
			// The lists are cleared and level is set before loadList, so the request starts from
			// empty lists and the activity already records which row asked for it.
			brands.clear();
			brandNames.clear();
			level = 1;
			loadList(ApiUrls.applianceRepairUrl("0"));
			break;
		case R.id.jd_s_l2:
			// 品牌
			String kind = typeText.getText().toString().trim();
			// Until a category has been picked, the text still equals its placeholder label, so
			// the brand list cannot be requested without a typeId context.
			if ("品类".equals(kind)) {
				ToastUtils.showToast(context, "请选择品类");
			} else {
				brands.clear();
				brandNames.clear();
				level = 2;
				loadList(ApiUrls.applianceRepairCategoryUrl(typeId));
			}

			break;
		case R.id.jd_s_l3:
			String brand = brandText.getText().toString().trim();
			if ("品牌".equals(brand)) {
				ToastUtils.showToast(context, "请选择品牌");
			} else {
				brands.clear();
				brandNames.clear();
				level = 3;
				loadList(ApiUrls.applianceRepairDetailUrl(brandId));
			}

			break;

		case R.id.jd_s_l4:
			// The month goes in unchanged because Calendar and DatePickerDialog both count months
			// from 0.
			DatePickerDialog dateDialog = new DatePickerDialog(this,
					dateListener, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DATE));
			dateDialog.show();
			break;

		case R.id.jiadian_add_btn:

			submitJiadian();
			break;

		case R.id.rl_back: {
			finish();
			break;
		}
		default:
			break;
		}
	}

	private void submitJiadian() {
		String type = typeText.getText().toString().trim();
		String brand = brandText.getText().toString();
		String model = modelText.getText().toString().trim();
		String time = timeText.getText().toString().trim();
		// The checks run in order and the first failure shows a toast and stops. Each field is
		// rejected if empty or still on its placeholder text. The model is never checked, so an
		// empty model is sent as an empty string.
		if (TextUtils.isEmpty(type) || "品类".equals(type)) {
			ToastUtils.showToastWithDuration(context, "请选择品类", Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(brand) || "品牌".equals(brand)) {
			ToastUtils.showToastWithDuration(context, "请选择品牌", Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(time) || "购买日期：".equals(time)) {
			ToastUtils.showToastWithDuration(context, "请选择购买日期", Toast.LENGTH_SHORT);
		} else if (DateUtils.compareDates(time, DateUtils.today()) == 1) {
			ToastUtils.showToast(context, "购买日期不得超过当前日期");
		} else {
			// Every field is re-read from its view before encoding. UTF-8 is a charset every Java
			// platform must support.
			try {
				type = URLEncoder.encode(typeText.getText().toString().trim(),
						"utf-8");
				brand = URLEncoder
						.encode(brandText.getText().toString(), "utf-8");
				model = URLEncoder.encode(modelText.getText().toString().trim(),
						"utf-8");
				time = URLEncoder.encode(timeText.getText().toString().trim(),
						"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// finish follows this call directly, and this method reads no result from
			// addAppliance.
			apiClient.addAppliance(MyApplication.userId, type, brand,
					model, time);
			finish();
		}

	}

	/**
	 * Starts at 1, matching the first row, and is overwritten on each list request.
	 */
	int level = 1;

	Handler handler = new AddJiadianHandler(this);

	private void loadList(String url) {
		// Prints the full request URL to standard output before each list load.
		System.out.println("ip======================" + url);
		new NetworkRequest(context, url, true, requestQueue)
				.setCallback(new AddBrandCallback(this));
	}

	/**
	 * 日期更新监听器
	 */
	private DatePickerDialog.OnDateSetListener dateListener = new PurchaseDateSetListener(this);

	/**
	 * Writes the calendar's time as a four-digit year, two-digit month and two-digit day joined by
	 * hyphens, then turns the text black to replace the placeholder styling. It is
	 * package-private, so other classes in this package, such as the date listener built with this
	 * activity, can call it.
	 */
	final void setTodayDate() {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		timeText.setText(dateFormat.format(calendar.getTime()));
		timeText.setTextColor(Color.parseColor("#000000"));
	}

	
}
