/*
 * Booking form for home appliance care. The launching intent supplies cp, id, xh, riqi and pp, and
 * cp is sent at once to ask the server for the care fee. The user fills in name and phone, picks a
 * date in a DatePickerDialog and an address in SelectAddressMapActivity, then requests time slots
 * for that date from the server. Submitting checks each field in a fixed order and hands
 * everything, plus the fee and MyApplication.userId, to ApiClient.submitApplianceOrder. Server
 * replies come back through the fee, time-slot and submit callbacks registered in bindListeners,
 * each given this activity.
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
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.app.PhoneValidator;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.util.ClickUtils;
import com.belrivel.phonerepairkt.util.DateUtils;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 家电保养页
 *
 */

@SuppressLint("NewApi")
public class CareApplianceActivity extends BaseActivity implements OnClickListener {
    private ImageView titleImage;
    private ImageView shareImage;
    private TextView titleText;
    private RelativeLayout backLayout;

    private LinearLayout itemLayout1;
    private LinearLayout itemLayout2;
    private LinearLayout dateLayout;
    private LinearLayout addressLayout;
    private LinearLayout itemLayout5;
    private LinearLayout appointmentLayout;

    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView appointmentDateText;
    private TextView addressText;
    private TextView problemText;
    TextView appointmentTimeText;
    private TextView orderButton;
    TextView payButton;

    private ApiClient api;

    /**
     * Stays empty until set from outside this class; submitOrder will not send an order while it
     * is empty.
     */
    String careFee = "";

    /**
     * Created with the China locale in initViews; it presets the date picker and supplies the date
     * shown by setDefaultDateAndTime.
     */
    Calendar calendar;
    private SimpleDateFormat dateFormat;

    /**
     * Built when the activity object is constructed, before onCreate runs, and given this
     * activity.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new CareDateSetListener(this);

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_appliance);
        context = this;
        // initViews must come first because it creates api, which sendCpParam uses straight away.
        initViews();
        sendCpParam();
        bindListeners();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        calendar = Calendar.getInstance(Locale.CHINA);

        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        titleImage = (ImageView) findViewById(R.id.img_title_main);
        shareImage = (ImageView) findViewById(R.id.img_share_main);
        titleText = (TextView) findViewById(R.id.txt_title_name);
        backLayout.setVisibility(View.VISIBLE);
        titleImage.setVisibility(View.GONE);
        shareImage.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("家电保养");

        // One client serves the fee, time-slot and order requests; its three callbacks are
        // attached in bindListeners.
        api = new ApiClient(this);
        itemLayout1 = (LinearLayout) findViewById(R.id.h_s_l1);
        itemLayout2 = (LinearLayout) findViewById(R.id.h_s_l2);
        dateLayout = (LinearLayout) findViewById(R.id.h_s_l3);
        addressLayout = (LinearLayout) findViewById(R.id.h_s_l4);
        itemLayout5 = (LinearLayout) findViewById(R.id.h_s_l5);
        appointmentLayout = (LinearLayout) findViewById(R.id.h_s_l8);

        nameEdit = (EditText) findViewById(R.id.hszh_txt_01);
        phoneEdit = (EditText) findViewById(R.id.hszh_txt_02);
        appointmentDateText = (TextView) findViewById(R.id.hszh_txt_03);
        addressText = (TextView) findViewById(R.id.hszh_txt_04);
        problemText = (TextView) findViewById(R.id.hszh_txt_05);
        appointmentTimeText = (TextView) findViewById(R.id.hszh_txt_08);

        orderButton = (TextView) findViewById(R.id.tv_order);
        payButton = (TextView) findViewById(R.id.smfw_pay);
    }

    private void sendCpParam() {
        // cp from the launching intent is URL-encoded as UTF-8 for the fee request; UTF-8 is
        // always supported, so the catch does not run in practice.
        String cp = getIntent().getStringExtra("cp");
        System.out.println("cp = " + cp);
        try {
            api.requestCareFee(URLEncoder.encode(cp, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        backLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        appointmentLayout.setOnClickListener(this);
        orderButton.setOnClickListener(this);

        api.setFeeCallback(new CareFeeCallback(this));
        api.setItemsCallback(new AppointmentTimeListener(this));
        api.setResultCallback(new SubmitOrderListener(this));
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.h_s_l3:
                // The picker opens on the calendar's date; Calendar.MONTH is zero-based, which is
                // what DatePickerDialog expects.
                DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;
            case R.id.h_s_l4:
                Intent addressIntent = new Intent(this, SelectAddressMapActivity.class);
                startActivityForResult(addressIntent, 4);
                break;
            case R.id.h_s_l8:
                // An empty view and the placeholder text 预约日期 both count as no date chosen.
                if (TextUtils.isEmpty(appointmentDateText.getText()) || appointmentDateText.getText().equals("预约日期")) {
                    ToastUtils.showToast(context, "请选择预约时间");
                    return;
                }
                // compareDates(today, chosen) returning 1 is treated as a chosen date before today
                // and blocks the request; any other return value lets it through.
                int result = DateUtils.compareDates(DateUtils.today(), appointmentDateText.getText().toString().trim());
                if (result == 1) {
                    ToastUtils.showToast(context, "请重新选择预约日期，预约日期不得小于当前日期");
                    return;
                }
                // Slots belong to a date, so they are fetched only once the date passes the
                // checks; the answer goes to AppointmentTimeListener.
                api.requestAppointmentTimes(appointmentDateText.getText().toString().trim());
                break;
            case R.id.tv_order:
                // ClickUtils.isFastClick filters rapid repeat taps, so a quick double tap sends
                // one order, not two.
                if (!ClickUtils.isFastClick())
                    submitOrder();
                break;
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void submitOrder() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String date = appointmentDateText.getText().toString().trim();
        String address = addressText.getText().toString().trim();
        String time = appointmentTimeText.getText().toString().trim();
        // Checks run in a fixed order and only the first failing one shows a toast; each text
        // field also treats its placeholder text as empty.
        if ("姓名".equals(name) || TextUtils.isEmpty(name)) {
            ToastUtils.showToastWithDuration(context, "请选输入姓名", Toast.LENGTH_SHORT);
        } else if ("联系方式".equals(phone) || TextUtils.isEmpty(phone)) {
            ToastUtils.showToastWithDuration(context, "请选输入联系方式", Toast.LENGTH_SHORT);
        } else if (!PhoneValidator.isValidPhone(phone)) {
            ToastUtils.showToastWithDuration(this, "手机号格式不正确", Toast.LENGTH_SHORT);
        } else if ("预约日期".equals(date) || TextUtils.isEmpty(date)) {
            ToastUtils.showToastWithDuration(context, "请选择预约日期", Toast.LENGTH_SHORT);
        } else if (DateUtils.compareDates(DateUtils.today(), date) == 1) {
            ToastUtils.showToast(context, "请重新选择预约日期，预约日期不得小于当前日期");
        } else if ("上门服务地址".equals(address) || TextUtils.isEmpty(address)) {
            ToastUtils.showToastWithDuration(context, "请选择上门服务地址", Toast.LENGTH_SHORT);
        } else if ("预约时间".equals(time) || TextUtils.isEmpty(time)) {
            ToastUtils.showToastWithDuration(context, "请选择预约时间", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(careFee)) {
            ToastUtils.showToastWithDuration(context, "服务器错误，请稍后再试", Toast.LENGTH_SHORT);
        } else {
            // Product details come from the launching intent, not from the form.
            String id = getIntent().getStringExtra("id");
            String cp = getIntent().getStringExtra("cp");
            String xh = getIntent().getStringExtra("xh");
            String riqi = getIntent().getStringExtra("riqi");
            String pp = getIntent().getStringExtra("pp");

            System.out.println("家电维修参数 = " + id + cp + pp + xh + riqi + name + phone + date + address + MyApplication.userId);

            try {
                // cp, pp, xh, name and address are URL-encoded as UTF-8; id, riqi, phone, date,
                // time and fee go as they are, and userId is turned into a string.
                api.submitApplianceOrder(id, URLEncoder.encode(cp, "utf-8"), URLEncoder.encode(pp, "utf-8"), URLEncoder.encode(xh, "utf-8"), riqi,
                        URLEncoder.encode(name, "utf-8"), phone, date, URLEncoder.encode(address, "utf-8"), MyApplication.userId + "", time, careFee);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    final void setDefaultDateAndTime() {
        // Shows the calendar's date in yyyy-MM-dd form and resets the time back to its placeholder
        // and hint colour, since slots are fetched per date and an earlier pick no longer applies.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        appointmentDateText.setText(dateFormat.format(calendar.getTime()));
        appointmentDateText.setTextColor(Color.parseColor("#000000"));
        appointmentTimeText.setText("预约时间");
        appointmentTimeText.setTextColor(getResources().getColor(R.color.common_textColorHint));
    }

    private String selectedAddress;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 4, the address map, is handled; the result code is not checked, so any
        // returned intent updates the address, with a null address giving an empty view.
        switch (requestCode) {
            case 4:
                if (null != intent) {
                    selectedAddress = intent.getStringExtra("address");
                    addressText.setText(selectedAddress);
                    addressText.setTextColor(Color.parseColor("#000000"));
                }
                break;
            default:
                break;
        }
    }
}
