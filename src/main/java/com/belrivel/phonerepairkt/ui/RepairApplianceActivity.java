/*
 * Collects a home-appliance repair booking (name, phone, date, address and time slot) and submits
 * it through ApiClient. onCreate finds the views, starts the service-info request, then registers
 * the click listener and three ApiClient callback objects, each given this activity. The date
 * picker, the address map screen (request code 4) and the time-slot request each fill one field.
 * submitOrder checks every field in a fixed order, then URL-encodes the free-text values and sends
 * the order together with serviceFee, which starts empty and must be non-empty by then.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.app.PhoneValidator;
import com.belrivel.phonerepairkt.util.ClickUtils;
import com.belrivel.phonerepairkt.util.DateUtils;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@SuppressLint("NewApi")
public class RepairApplianceActivity extends BaseActivity implements OnClickListener {

	Context context;
	private RelativeLayout backLayout;
	private ImageView titleImage, shareImage;
	private TextView  titleName;
	/**
	 * Starts empty, and submitOrder refuses to send while it is empty. It is package-visible, like
	 * appointmentTimeText and payText, so the callback classes built with this activity can reach
	 * it.
	 */
	String serviceFee = ""; 
	private ApiClient orderApi;
	private TextView orderButton;	
	private LinearLayout stepLayout1, stepLayout2, stepLayout3, stepLayout4,stepLayout5,stepLayout8;
	//姓名,联系方式,预约日期,上门服务地址,上门服务费
	private EditText nameEdit, contactEdit;
	private TextView dateText, addressText, problemText;
	TextView appointmentTimeText,payText;
	/**
	 * Seeds the date picker's initial year, month and day, and is the date that
	 * setDefaultDateAndTime formats into the date field.
	 */
	Calendar calendar;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat;
	private String selectedAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_repair_appliance);
		context = RepairApplianceActivity.this;
		// initViews must run first, because loadData uses orderApi and bindListeners uses the
		// views that initViews assigns.
		initViews();
		loadData();
		bindListeners();
		initExtras();
	}

	private void initViews() {
		calendar = Calendar.getInstance(Locale.CHINA);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleName = (TextView) findViewById(R.id.txt_title_name);
		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleName.setVisibility(View.VISIBLE);
		titleName.setText(R.string.tab_jdwx);//家电维修

		orderApi = new ApiClient(RepairApplianceActivity.this);
		stepLayout1 = (LinearLayout) findViewById(R.id.h_s_l1);
		stepLayout2 = (LinearLayout) findViewById(R.id.h_s_l2);
		stepLayout3 = (LinearLayout) findViewById(R.id.h_s_l3);
		stepLayout4 = (LinearLayout) findViewById(R.id.h_s_l4);
		stepLayout5 = (LinearLayout) findViewById(R.id.h_s_l5);
		stepLayout8 = (LinearLayout) findViewById(R.id.h_s_l8);
		nameEdit = (EditText)findViewById(R.id.hszh_txt_01);
		contactEdit = (EditText)findViewById(R.id.hszh_txt_02);
		dateText = (TextView) findViewById(R.id.hszh_txt_03);
		addressText = (TextView) findViewById(R.id.hszh_txt_04);
		problemText = (TextView) findViewById(R.id.hszh_txt_05);
		appointmentTimeText = (TextView) findViewById(R.id.hszh_txt_08);//预约时间
		orderButton = (TextView) findViewById(R.id.tv_order);
		payText = (TextView) findViewById(R.id.smfw_pay);//上门服务费
	}

	private void loadData() {
		orderApi.requestServiceInfo();
	}

	private void bindListeners() {		
		backLayout.setOnClickListener(this);
		stepLayout3.setOnClickListener(this);
		stepLayout4.setOnClickListener(this);
		stepLayout8.setOnClickListener(this);		
		orderButton.setOnClickListener(this);
		
		orderApi.setResultCallback(new RepairResultCallback(this));
		orderApi.setFeeCallback(new RepairFeeCallback(this));
		orderApi.setItemsCallback(new RepairTimesCallback(this));
	}

	private void initExtras() {		
	}	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {			
		case R.id.rl_back:
			finish();
			break;			
		case R.id.h_s_l3:		
			// The picker opens at the calendar's current date, and the chosen date is delivered to
			// dateSetListener.
			new DatePickerDialog(RepairApplianceActivity.this,dateSetListener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),	
					calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;		
		case R.id.h_s_l4:
			// 选择上门服务地址
			Intent intent = new Intent(RepairApplianceActivity.this,SelectAddressMapActivity.class);
			// The map screen's reply comes back to onActivityResult under request code 4, which
			// reads its "address" extra.
			startActivityForResult(intent, 4);
			break;
		case R.id.h_s_l8:
			/* 预约时间设置	*/ 
			if (!TextUtils.isEmpty(dateText.getText()) && !dateText.getText().equals("预约日期")) {
				// A result of 1, with today as the first argument, is treated as the chosen date
				// lying before today, so no slots are requested for a past date.
				if (DateUtils.compareDates(DateUtils.today(), dateText.getText().toString().trim()) == 1) {
					ToastUtils.showToast(context, "请重新选择预约日期，预约日期不得小于当前日期");
				} else {
					orderApi.requestAppointmentTimes(dateText.getText().toString()
							.trim());
				}
			} else
				ToastUtils.showToast(context, "请选择预约时间");
			break;	
		case R.id.tv_order: // 订单提交
			// isFastClick filters rapid repeat taps, so one burst of taps does not send the same
			// order several times.
			if (!ClickUtils.isFastClick()) {
				submitOrder();
			}
			break;
		
		default:
			break;
		}
	}

	/**
	 * 订单提交
	 */
	private void submitOrder() {	
		// Only the first failing check is reported, in this order: name, contact, phone format,
		// date, date not in the past, address, time slot, then serviceFee. A field whose text is
		// empty or equals its label counts as unfilled.
		String name = nameEdit.getText().toString().trim();		
		String dianhua = contactEdit.getText().toString().trim();
		String appointmentDate = dateText.getText().toString().trim();
		String addressOfService = addressText.getText().toString().trim();
		String appointmentTime = appointmentTimeText.getText().toString().trim();
		
		if ("姓名".equals(name) == true || TextUtils.isEmpty(name) == true) {
			ToastUtils.showToastWithDuration(context, "请选输入姓名", Toast.LENGTH_SHORT);
		} else if ("联系方式".equals(dianhua) == true
				|| TextUtils.isEmpty(dianhua) == true) {
			ToastUtils.showToastWithDuration(context, "请选输入联系方式", Toast.LENGTH_SHORT);
		} else if (!PhoneValidator.isValidPhone(dianhua)) {
			ToastUtils.showToastWithDuration(this, "手机号格式不正确", Toast.LENGTH_SHORT);
		} else if ("预约日期".equals(appointmentDate) == true	
				|| TextUtils.isEmpty(appointmentDate) == true) {
			ToastUtils.showToastWithDuration(context, "请选择预约日期", Toast.LENGTH_SHORT);

		} else if (DateUtils.compareDates(DateUtils.today(),appointmentDate) == 1) {
			ToastUtils.showToast(context, "请重新选择预约日期，预约日期不得小于当前日期");
		} else if ("上门服务地址".equals(addressOfService) == true 
				|| TextUtils.isEmpty(addressOfService) == true) {
			ToastUtils.showToastWithDuration(context, "请选择上门服务地址", Toast.LENGTH_SHORT);
		}else if ("预约时间".equals(appointmentTime) == true || TextUtils.isEmpty(appointmentTime) == true
				) {
			ToastUtils.showToastWithDuration(context, "请选择预约时间", Toast.LENGTH_SHORT);
		}
		else if (TextUtils.isEmpty(serviceFee)) {// 没有返回值
			ToastUtils.showToastWithDuration(context, "服务器错误，请稍后再试", Toast.LENGTH_SHORT);
		} else {
			//申请
			String cp = getIntent().getStringExtra("cp");
			// cp, xh, riqi and pp come from the launching Intent's extras rather than from this
			// screen. URLEncoder.encode throws NullPointerException if cp, pp or xh is missing.
			String xh = getIntent().getStringExtra("xh");
			String riqi = getIntent().getStringExtra("riqi");
			String pp = getIntent().getStringExtra("pp");
					
			System.out.println("家电维修参数 = "+cp+pp+xh+riqi+name+dianhua+appointmentDate+addressOfService+MyApplication.userId);
			try {
				// Only the free-text values are UTF-8 URL-encoded; riqi, the phone number, date,
				// time slot, fee and user id are passed unencoded.
				String enCp = URLEncoder.encode(cp, "utf-8");
				String enPp = URLEncoder.encode(pp, "utf-8");
				String enXh = URLEncoder.encode(xh, "utf-8");
				String enName = URLEncoder.encode(name, "utf-8");
				String enAddr = URLEncoder.encode(addressOfService, "utf-8");
				//家电维修
				orderApi.submitApplianceOrder(enCp, enPp, enXh, riqi, enName, dianhua, appointmentDate, enAddr, MyApplication.userId+"", appointmentTime,serviceFee);				
			} catch (UnsupportedEncodingException e) {
				// Java always supports "utf-8", so this branch is not expected to run. If it did,
				// only a stack trace is printed and no order is sent.
				e.printStackTrace();
			}
			
		}
	}	

	/**
	 * 设置默认日期，重置预约时间
	 */
	@SuppressLint("ResourceAsColor")
	final void setDefaultDateAndTime() {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		dateText.setText(dateFormat.format(calendar.getTime()));
		dateText.setTextColor(Color.parseColor("#000000"));
		appointmentTimeText.setText("预约时间");		
		appointmentTimeText.setTextColor(getResources().getColor(R.color.common_textColorHint));
	}

	/**
	 * This initialiser runs when the activity object is constructed, before onCreate, and hands
	 * the listener this activity.
	 */
	@SuppressLint("NewApi")
	private DatePickerDialog.OnDateSetListener dateSetListener = new RepairDateSetListener(
			this);
	
	//上门服务地址
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		// Only request code 4 is handled, and resultCode is not checked, so any returned Intent
		// fills the address. A missing "address" extra leaves the field showing empty text.
		switch (requestCode) {
		case 4:// 上门服务地址
			if (data != null) {
				selectedAddress = data.getStringExtra("address");
				addressText.setText(selectedAddress);
				addressText.setTextColor(Color.parseColor("#000000"));				
			}
			break;
		
		default:
			break;
		}
	}
}
