/*
 * Lets the user book a home-appliance repair visit by filling in a name, phone number, appointment
 * date, service address and appointment time, then sending them as one order through ApiClient.
 * onCreate finds the views, asks ApiClient for service info and registers three callbacks that
 * receive the results, the fee and item lists. The date comes from a DatePickerDialog and the
 * address from SelectAddressMapActivity through request code 4. The list of appointment times is
 * requested only after the chosen date passes its checks. submitOrder checks the form fields in a
 * fixed order, stops at the first failure with a toast, and URL-encodes the free-text values
 * before sending.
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

/**
 * 家电维修界面
 */
@SuppressLint("NewApi")
public class MaintenanceApplianceActivity extends BaseActivity implements
	View.OnClickListener {
    private RelativeLayout backLayout;
    private ImageView titleMainImage, shareImage;
    private TextView titleNameText;

    /**
     * Only dateLayout, addressLayout and submitLayout get click listeners in initListeners.
     */
    private LinearLayout layout1, layout2, dateLayout, addressLayout,
	    layout5, submitLayout;

    private EditText nameInput, contactInput;
    private TextView appointmentDateText, addressText, field5Text,
	    orderText;
    /**
     * Package-private, so code in the same package can read or set these two views.
     */
    TextView timeText, payText;

    /**
     * Created in initViews with the current date and time; it seeds the date picker and
     * initDefaultValues formats it.
     */
    Calendar calendar;
    /**
     * Built when the field is initialised, so the listener holds this activity before onCreate
     * runs.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new MaintenanceDateListener(
	    this);
    private SimpleDateFormat dateFormat;

    /**
     * Holds the last address returned by the map screen in onActivityResult.
     */
    private String selectedAddress;
    private ApiClient dataManager;

    /**
     * Empty until the fee is loaded; submitOrder refuses to send an order while it is empty.
     */
    String serviceFee = "";
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_maintenance_appliance);
	context = this;
	initViews();
	loadData();
	initListeners();
	setupExtras();
    }

    private void initViews() {
        calendar = Calendar.getInstance(Locale.CHINA);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        titleMainImage = (ImageView) findViewById(R.id.img_title_main);
        shareImage = (ImageView) findViewById(R.id.img_share_main);
        titleNameText = (TextView) findViewById(R.id.txt_title_name);

        backLayout.setVisibility(View.VISIBLE);
        titleMainImage.setVisibility(View.GONE);
        shareImage.setVisibility(View.GONE);
        titleNameText.setVisibility(View.VISIBLE);

        titleNameText.setText(R.string.tab_jdwx);
        // Created here because initListeners attaches its callbacks and loadData sends its request
        // through it, so initViews must run first.
        dataManager = new ApiClient(this);
        layout1 = (LinearLayout) findViewById(R.id.h_s_l1);
        layout2 = (LinearLayout) findViewById(R.id.h_s_l2);
        dateLayout = (LinearLayout) findViewById(R.id.h_s_l3);
        addressLayout = (LinearLayout) findViewById(R.id.h_s_l4);
        layout5 = (LinearLayout) findViewById(R.id.h_s_l5);
        submitLayout = (LinearLayout) findViewById(R.id.h_s_l8);
        nameInput = (EditText) findViewById(R.id.hszh_txt_01);
        contactInput = (EditText) findViewById(R.id.hszh_txt_02);
        appointmentDateText = (TextView) findViewById(R.id.hszh_txt_03);
        addressText = (TextView) findViewById(R.id.hszh_txt_04);
        field5Text = (TextView) findViewById(R.id.hszh_txt_05);
        timeText = (TextView) findViewById(R.id.hszh_txt_08);

        orderText = (TextView) findViewById(R.id.tv_order);
        payText = (TextView) findViewById(R.id.smfw_pay);
    }

    private void loadData() {
	dataManager.requestServiceInfo();
    }

    private void initListeners() {
	backLayout.setOnClickListener(this);
	dateLayout.setOnClickListener(this);
	addressLayout.setOnClickListener(this);
	submitLayout.setOnClickListener(this);
	orderText.setOnClickListener(this);
	dataManager
		.setResultCallback(new MaintenanceResultCallback(
				MaintenanceApplianceActivity.this));
	dataManager.setFeeCallback(new MaintenanceFeeCallback(
			MaintenanceApplianceActivity.this));
	dataManager.setItemsCallback(new MaintenanceItemsCallback(
			MaintenanceApplianceActivity.this));
    }

    private void setupExtras() {
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.h_s_l3:
	    // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so the value
	    // passes through unchanged.
	    new DatePickerDialog(this, dateSetListener, calendar
		    .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
		    calendar.get(Calendar.DAY_OF_MONTH)).show();
	    break;
	case R.id.h_s_l4:
	    Intent addressIntent = new Intent(this, SelectAddressMapActivity.class);
	    // Request code 4 is the only case handled in onActivityResult.
	    startActivityForResult(addressIntent, 4);
	    break;
	case R.id.h_s_l8:
		// The placeholder text counts as no date chosen, the same as empty text.
		if (TextUtils.isEmpty(appointmentDateText.getText()) || appointmentDateText.getText().equals("预约日期")) {
			ToastUtils.showToast(context, "请选择预约时间");
		} else if (DateUtils.compareDates(DateUtils.today(), appointmentDateText.getText().toString().trim()) == 1) {
			ToastUtils.showToast(context, "请重新选择预约日期，预约日期不得小于当前日期");
		} else {
			// Times are only fetched for a date that passed both checks, and the trimmed date text
			// is sent as it stands.
			dataManager.requestAppointmentTimes(appointmentDateText.getText().toString().trim());
		}
	    break;
	case R.id.rl_back:
	    finish();
	    break;
	case R.id.tv_order:
	    // A true result from isFastClick skips the submit, so a quick double tap sends at most one
	    // order.
	    if (!ClickUtils.isFastClick()) {
		submitOrder();
	    }
	    break;
	}
    }

    private void submitOrder() {
	String name = nameInput.getText().toString().trim();
	String phone = contactInput.getText().toString().trim();
	String date = appointmentDateText.getText().toString().trim();
	String address = addressText.getText().toString().trim();
	String time = timeText.getText().toString().trim();
	// Each field's placeholder text is treated as empty, so an untouched field fails the same way
	// as a blank one.
	if ("姓名".equals(name) || TextUtils.isEmpty(name)) {
	    ToastUtils.showToastWithDuration(context, "请选输入姓名", Toast.LENGTH_SHORT);
	    return;
	}
	if ("联系方式".equals(phone) || TextUtils.isEmpty(phone)) {
	    ToastUtils.showToastWithDuration(context, "请选输入联系方式", Toast.LENGTH_SHORT);
	    return;
	}
	if (!PhoneValidator.isValidPhone(phone)) {
	    ToastUtils.showToastWithDuration(this, "手机号格式不正确", Toast.LENGTH_SHORT);
	    return;
	}
	if ("预约日期".equals(date) || TextUtils.isEmpty(date)) {
	    ToastUtils.showToastWithDuration(context, "请选择预约日期", Toast.LENGTH_SHORT);
	    return;
	}
	// Checked again here because the date text may have been set long before submit, for example
	// when the screen stays open past midnight.
	if (DateUtils.compareDates(DateUtils.today(), date) == 1) {
			ToastUtils.showToast(context, "请重新选择预约日期，预约日期不得小于当前日期");
			return;
	}
	if ("上门服务地址".equals(address) || TextUtils.isEmpty(address)) {
	    ToastUtils.showToastWithDuration(context, "请选择上门服务地址", Toast.LENGTH_SHORT);
	    return;
	}
	if ("预约时间".equals(time) || TextUtils.isEmpty(time)) {
	    ToastUtils.showToastWithDuration(context, "请选择预约时间", Toast.LENGTH_SHORT);
	    return;
	}
	if (TextUtils.isEmpty(serviceFee)) {
	    ToastUtils.showToastWithDuration(context, "服务器错误，请稍后再试", Toast.LENGTH_SHORT);
	    return;
	}

	// These four values come from the Intent that launched this activity, not from the form.
	String cpString = getIntent().getStringExtra("cp");
	String xhString = getIntent().getStringExtra("xh");
	String riqiString = getIntent().getStringExtra("riqi");
	String ppString = getIntent().getStringExtra("pp");
	System.out.println("家电维修参数 = " + cpString + ppString + xhString + riqiString
		+ name + phone + date + address + MyApplication.userId);

	// Only cp, pp, xh, name and address are encoded; riqi, phone, date, time and the fee are sent
	// as they stand. For example, a space in an address becomes "+".
	try {
	    cpString = URLEncoder.encode(cpString, "utf-8");
	    ppString = URLEncoder.encode(ppString, "utf-8");
	    xhString = URLEncoder.encode(xhString, "utf-8");
	    name = URLEncoder.encode(name, "utf-8");
	    address = URLEncoder.encode(address, "utf-8");
	    // MyApplication.userId is appended to "" so it is passed as a String.
	    dataManager.submitApplianceOrder(cpString, ppString, xhString, riqiString,
		    name, phone, date, address, MyApplication.userId + "", time, serviceFee);

	} catch (UnsupportedEncodingException e) {
	    // If encoding fails, no order is sent and only the stack trace is printed.
	    e.printStackTrace();
	}

    }

    @SuppressLint("ResourceAsColor")
    final void initDefaultValues() {
	dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	appointmentDateText.setText(dateFormat.format(calendar.getTime()));
	appointmentDateText.setTextColor(Color.parseColor("#000000"));
	timeText.setText("预约时间");
	timeText.setTextColor(getResources().getColor(R.color.common_textColorHint));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// resultCode is not checked; any non-null data updates the address, and a missing "address"
	// extra leaves the text empty.
	switch (requestCode) {
	// 家电维修地址
	case 4:
	    if (data != null) {
		selectedAddress = data.getStringExtra("address");
		addressText.setText(selectedAddress);
		addressText.setTextColor(Color.parseColor("#000000"));
	    }
	    break;
	}
    }

}
