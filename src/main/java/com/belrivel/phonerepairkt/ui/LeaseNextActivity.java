/*
 * Second step of a lease order: the user picks a service mode, a store or door-to-door address, an
 * appointment date and a time, and the screen turns a serialized Rent from the launching intent
 * into a request map for ApiClient.submitLease. Place, date and time are kept only in the
 * TextViews, so submitOrder reads them back and treats placeholder text as "not chosen". Store and
 * address choices come back through onActivityResult and are written to placeText and the shop
 * fields. ApiClient is built in initViews, asked for service info in initData and given its fee,
 * items and success callbacks in bindListeners.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.bean.Rent;
import com.belrivel.phonerepairkt.util.ClickUtils;
import com.belrivel.phonerepairkt.util.DateUtils;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 我要租赁二步界面
 */
@SuppressLint("NewApi")
public class LeaseNextActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout dateLayout;
    private LinearLayout timeLayout;
    private TextView dateText, wayText, placeText, phoneMoneyText, discountText,
            totalMoneyText, couponText, wayLabel, dateLabel, nextButton, storeServiceOption, doorServiceOption;
    TextView timeText;
    TextView serviceFeeText;
    private LinearLayout wayLayout;

    private RelativeLayout backLayout;
    private ImageView titleMainImage, shareImage;
    private TextView titleText;// 标题
    /**
     * Created only in setDefaultDate, so it stays null until that method runs.
     */
    private SimpleDateFormat dateFormat;
    private ApiClient leaseApi;
    /**
     * Set from the store picker result (request code 5) and sent as dm_id only for in-store
     * orders.
     */
    private String shopId;
    private String shopName;
    private String shopAddress;

    Calendar calendar;
    Context context;
    /**
     * Sent as fuwufei for door-to-door orders; it starts as an empty string, so that is what is
     * sent unless something assigns it first.
     */
    String serviceFee = "";

    @Override
    protected void onCreate(Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        setContentView(R.layout.activity_lease_next);
        context = this;
        initViews();
        initData();
        bindListeners();
        setupExtras();
    }

    private void initViews() {
        this.backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        this.titleMainImage = (ImageView) findViewById(R.id.img_title_main);
        this.shareImage = (ImageView) findViewById(R.id.img_share_main);
        this.titleText = (TextView) findViewById(R.id.txt_title_name);
        backLayout.setVisibility(View.VISIBLE);
        titleMainImage.setVisibility(View.GONE);
        shareImage.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.tab_lease);
        leaseApi = new ApiClient(context);
        // Gives the date pickers their starting year, month and day and gives setDefaultDate the
        // date it shows.
        calendar = Calendar.getInstance(Locale.CHINA);
        calendar = Calendar.getInstance(Locale.CHINA);
        storeServiceOption = (TextView) findViewById(R.id.tv_ddzt);
        doorServiceOption = (TextView) findViewById(R.id.tv_shsm);
        couponText = (TextView) findViewById(R.id.tv_yhj);
        nextButton = (TextView) findViewById(R.id.tv_next);
        wayText = (TextView) findViewById(R.id.tv_way);
        wayLayout = (LinearLayout) findViewById(R.id.h_s_l2);
        dateLayout = (LinearLayout) findViewById(R.id.h_s_l5);
        timeLayout = (LinearLayout) findViewById(R.id.h_s_l6);
        wayLabel = (TextView) findViewById(R.id.textView3);
        dateLabel = (TextView) findViewById(R.id.textView4);
        dateText = (TextView) findViewById(R.id.textView5);
        timeText = (TextView) findViewById(R.id.textView6);
        placeText = (TextView) findViewById(R.id.tv_place);
        phoneMoneyText = (TextView) findViewById(R.id.tv_phone_money_content);
        discountText = (TextView) findViewById(R.id.tv_discount_content);
        totalMoneyText = (TextView) findViewById(R.id.tv_total_money);
        serviceFeeText = (TextView) findViewById(R.id.tv_smfw_fee);
    }

    /**
     * Starts the service-info request as soon as the screen is built.
     */
    private void initData() {
        leaseApi.requestServiceInfo();
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        storeServiceOption.setOnClickListener(this);
        doorServiceOption.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        wayLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        // Each callback gets this activity, so ApiClient replies can update this screen.
        leaseApi.setFeeCallback(new LeaseNextFeeCallback(this));
        leaseApi.setItemsCallback(new LeaseNextItemsCallback(this));
        leaseApi.setSuccessCallback(new LeaseNextSuccessCallback(this));
    }

    private void setupExtras() {
    }

    @Override
    public void onClick(View view) {
        // Each case is keyed by the clicked view's id; an id that matches no case does nothing.
        switch (view.getId()) {
            case R.id.h_s_l2:
                chooseService();
                break;
            case R.id.h_s_l3:
                // Records which row opened the picker (1 here, 2 for h_s_l4); the appointment-date
                // row h_s_l5 leaves the value unchanged.
                dateTarget = 1;
                new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.h_s_l4:
                dateTarget = 2;
                new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.h_s_l5:// 预约日期
                // The picker opens on the date held in calendar; Calendar.MONTH is zero-based,
                // which matches what DatePickerDialog expects.
                new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.h_s_l6:// 预约时间
                // Times can only be requested for a real date, so an empty field or the
                // placeholder "预约日期" stops here with a toast.
                if(TextUtils.isEmpty(dateText.getText()) || dateText.getText().equals("预约日期")){
                    ToastUtils.showToast(context, "请选择预约时间");
                }else {
                    // A result of 1 means today comes after the chosen date; for example, if today
                    // is 2 March, a chosen 1 March is rejected and 2 March is accepted.
                    int result = DateUtils.compareDates(DateUtils.today(),dateText.getText().toString().trim());
                    if (result == 1){
                        ToastUtils.showToast(context,"请重新选择预约日期，预约日期不得小于当前日期");
                    }else {
                        leaseApi.requestAppointmentTimes(dateText.getText().toString().trim());
                    }
                }
                break;
            // Switching mode puts the place field back to its grey placeholder, so a place chosen
            // under the other mode is cleared; submitOrder rejects the placeholder until a new
            // place is picked.
            case R.id.tv_ddzt:
                wayText.setText("到店服务");
                placeText.setText("选择店面");
                placeText.setTextColor(getResources().getColor(R.color.common_textColorHint));
                serviceFeeText.setVisibility(View.GONE);
                break;
            case R.id.tv_shsm:
                wayText.setText("上门服务");
                placeText.setText("上门服务地址");
                placeText.setTextColor(getResources().getColor(R.color.common_textColorHint));
                serviceFeeText.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_next:
                submitOrder();
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Reads the mode from wayText and opens the matching picker; until a mode is chosen the text
     * is neither mode string, and only a toast is shown.
     */
    private void chooseService() {
        String method = wayText.getText().toString().trim();
        if (TextUtils.isEmpty(method) || "选择店面".equals(method) || "上门服务地址".equals(method)) {
            ToastUtils.showToast(context, "请选择提货方式");
        } else if (!TextUtils.isEmpty(method) && method.equals("到店服务")) {
            Intent intent = new Intent(this, ChooseShopActivity.class);
            intent.putExtra("pp", getIntent().getStringExtra("brand"));
            // Request codes 5 (store list) and 4 (map address) choose the branch that handles the
            // result in onActivityResult.
            startActivityForResult(intent, 5);
        } else if (!TextUtils.isEmpty(method) && method.equals("上门服务")) {
            Intent intent = new Intent(this, SelectAddressMapActivity.class);
            startActivityForResult(intent, 4);
        }
    }

    /**
     * Runs only when ClickUtils.isFastClick returns false; it checks place, then date, then time,
     * shows a toast for the first one missing and returns.
     */
    private void submitOrder() {
        if (!ClickUtils.isFastClick()) {
            // Falls back to an empty Rent when the intent's extras hold no "rent" entry; getExtras
            // itself must not be null.
            Rent rent = (Rent) getIntent().getExtras().getSerializable("rent");
            if (rent == null) {
                rent = new Rent();
            }
            String date = dateText.getText().toString().trim();
            String time = timeText.getText().toString().trim();
            String place = placeText.getText().toString().trim();
            String wayType = wayText.getText().toString().trim();

            // Placeholder strings count as empty, so the user must have picked a store or an
            // address.
            if (!TextUtils.isEmpty(place) && !"选择店面".equals(place) && !"上门服务地址".equals(place)) {
                if (!TextUtils.isEmpty(date) && !date.equals("预约日期")) {
                    int result = DateUtils.compareDates(DateUtils.today(),date);
                    if (result == 1){
                        ToastUtils.showToast(context,"请重新选择预约日期，预约日期不得小于当前日期");
                    }else {
                        rent.setDate(date);
                        if (TextUtils.isEmpty(time) || time.equals("预约时间")) {
                            ToastUtils.showToast(this, "请选择预约时间");
                        } else {
                            rent.setTime(time);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("uid", String.valueOf(MyApplication.userId));
                            map.put("type_name", rent.getType());
                            // brandAndModel and memoryAndColor must each contain a "/": for
                            // example "A/B" gives jdt_name "A" and t_name "B", and "64G/black"
                            // gives m_name "64G" and c_name "black".
                            String[] brandAndModel = rent.getBrandAndModel().split("/");
                            map.put("jdt_name", brandAndModel[0]);
                            map.put("t_name", brandAndModel[1]);
                            String[] memoryAndColor = rent.getMemoryAndColor().split("/");
                            map.put("m_name", memoryAndColor[0]);
                            map.put("c_name", memoryAndColor[1]);
                            map.put("v_name", rent.getVersion());
                            map.put("name", rent.getName());
                            map.put("tel", rent.getPhone());
                            map.put("yajin", rent.getYajin());
                            map.put("zujin", rent.getZujin());
                            map.put("resev_date", rent.getDate());
                            map.put("sjtime", rent.getTime());
                            map.put("way", wayType);
                            map.put("place", place);
                            // Only the mode-specific field is added: the service fee for
                            // door-to-door orders, the store id for in-store orders.
                            if (wayType.equals("上门服务")) {
                                map.put("fuwufei", serviceFee);
                            } else if (wayType.equals("到店服务")) {

                                map.put("dm_id", shopId);
                            }
                            System.out.println("map = " + map.toString());
                            leaseApi.submitLease(map);
                        }
                    }
                } else {
                    ToastUtils.showToast(this, "请选择预约日期");
                }
            } else {
                ToastUtils.showToast(context, "地址不能为空");
            }
        }
    }

    /**
     * Set by the h_s_l3 and h_s_l4 rows before their picker opens.
     */
    private int dateTarget;
    /**
     * Built as a field initializer, so the listener holds this activity before onCreate runs.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new LeaseDateListener(this);

    private String pendingText = null;

    @SuppressLint("ResourceAsColor")
    final void setDefaultDate() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateText.setText(dateFormat.format(calendar.getTime()));
        dateText.setTextColor(Color.parseColor("#000000"));
        timeText.setText("预约时间");
        timeText.setTextColor(getResources().getColor(R.color.common_textColorHint));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The map picker returns only an address, which becomes the displayed place and the
            // value sent as "place".
            case 4:
                if (data != null) {
                    shopAddress = data.getStringExtra("address");
                    placeText.setText(shopAddress);
                    placeText.setTextColor(Color.parseColor("#000000"));
                }
                break;
            // The store picker returns id, name and address; the name is shown and sent as
            // "place", and the id is kept for dm_id.
            case 5:
                if (data != null) {
                    shopId = data.getStringExtra("id");
                    shopName = data.getStringExtra("name");
                    shopAddress = data.getStringExtra("address");
                    placeText.setText(shopName);
                    placeText.setTextColor(Color.parseColor("#000000"));
                }
                break;
        }
    }

}
