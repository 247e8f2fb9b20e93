/*
 * Runs the phone-repair booking screen, which offers three forms in a ViewPager: network queue,
 * on-site service and mail-in. Each form row starts a picker with startActivityForResult.
 * onActivityResult stores the result in fields shared by all three forms and writes labels on the
 * form that selectedTab names. Each submit checks the labels against their placeholder text. The
 * network-queue submit posts the booking straight to the server, while the other two submits pack
 * a Repair and hand it to PhoneWeixiuNextActivity. A photo taken from the gallery or camera goes
 * through a crop step, and its Base64 JPEG is then stored on the current Repair.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.adapter.ViewPagerAdapter;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.bean.Repair;
import com.belrivel.phonerepairkt.bean.Troubles;
import com.belrivel.phonerepairkt.util.ClickUtils;
import com.belrivel.phonerepairkt.util.DateUtils;
import com.belrivel.phonerepairkt.util.DisplayUtils;
import com.belrivel.phonerepairkt.util.NetworkRequest;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Screen controller that is both the ViewPager page listener and the single click handler for
 * every row, tab and button, dispatching on view id in onClick.
 */
@SuppressLint("NewApi") 
public class PhoneWeixiuActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Views of the network-queue page, looked up inside wlWeixiuTab in initViews, not in the
     * activity layout.
     */
    private TextView wlphCommitBtn;// 网络排号
    private LinearLayout wlphBrandLayout;
    private LinearLayout wlphModelLayout;
    private LinearLayout wlphTroubleLayout;
    private LinearLayout wlphDateLayout;
    private LinearLayout wlphShopLayout;
    private LinearLayout wlphTimeLayout;
    /**
     * Views of the on-site page, looked up inside smfwTab.
     */
    private TextView smfwCommitBtn;// 上门服务维修
    private LinearLayout smfwBrandLayout;
    private LinearLayout smfwModelLayout;
    private LinearLayout smfwTroubleLayout;
    private LinearLayout smfwDateLayout;
    private LinearLayout smfwAddressLayout;
    private LinearLayout smfwTimeLayout;
    /**
     * Views of the mail-in page, looked up inside yjfwTab, including the photo upload row and the
     * shop label.
     */
    private TextView yjfwCommitBtn;// 邮寄服务维修
    private LinearLayout yjfwBrandLayout;
    private LinearLayout yjfwModelLayout;
    private LinearLayout yjfwTroubleLayout;
    private LinearLayout yjfwCompanyLayout;
    private LinearLayout yjfwShopLayout;
    private RelativeLayout backLayout;
    private ImageView titleImage;
    private ImageView shareImage;
    private TextView titleText;
    private ViewPager viewPager;
    /**
     * Page views in adapter order: index 0 network queue, 1 on-site, 2 mail-in. selectedTab is
     * always the index plus one.
     */
    private ArrayList<View> pageViews;
    /**
     * Asked for available time slots by the time rows; its answers arrive through the
     * BookingCallback set in setListeners.
     */
    private ApiClient bookingApi;
    private LinearLayout tabOne;
    private LinearLayout tabTwo;
    private LinearLayout tabThree;
    private TextView uploadImgText;
    private TextView wlphBrandText;
    private TextView wlphModelText;
    private TextView wlphNameText;
    private TextView wlphContactText;
    private TextView wlphTroubleText;
    private TextView wlphDateText;
    private TextView wlphShopText;
    private TextView smfwBrandText;
    private TextView smfwModelText;
    private TextView smfwNameText;
    private TextView smfwContactText;
    private TextView smfwTroubleText;
    private TextView smfwDateText;
    private TextView smfwAddressText;
    private TextView yjfwBrandText;
    private TextView yjfwModelText;
    private TextView yjfwNameText;
    private TextView yjfwContactText;
    private TextView yjfwTroubleText;
    private TextView yjfwCompanyText;
    private TextView logisticsContactText;
    private TextView shopText;
    /**
     * Brand and model ids and names from request 1 are one set shared by all tabs, so a pick on
     * one tab replaces what the color and trouble pickers of another tab will send.
     */
    private String brandId;
    private String brandName;
    private String modelId;
    private String modelName;
    /**
     * colorId is sent as ys_id to the trouble picker and to PhoneWeixiuNextActivity.
     */
    private String colorId;
    private String colorName;
    private String versionId;
    private String versionName;
    /**
     * The second trouble id is forwarded as f_id2 by the on-site and mail-in submits.
     */
    private String troubleId1;
    private String troubleName1;
    private String troubleId2;
    private String troubleName2;
    /**
     * storeId is the network-queue shop's, from result 5; the network-queue submit sends it as
     * dm_id. The mail-in submit reads its shop from the label set by result 6.
     */
    private String storeId;
    /**
     * Written by results 5, 6 and 7, so it holds whichever of those came last.
     */
    private String selectedName;// 所选门店名称或物流公司名称
    /**
     * Written by results 4 through 7. The on-site submit declares a local variable with the same
     * name and reads the address label, not this field.
     */
    private String address;// 所选地址或物流公司电话
    /**
     * Reused for each picker launch; each case builds a fresh Intent before starting it.
     */
    private Intent pickIntent;
    /**
     * Created in initViews so the mail-in submit and saveBitmap always have an instance. The
     * network-queue and on-site submits replace it, while the mail-in submit and saveBitmap write
     * into the current one.
     */
    private Repair repair;
    /**
     * Supplies the initial year, month and day of every DatePickerDialog and is formatted by
     * updateBookingTime.
     */
    Calendar calendar; // 用于获取日期
    /**
     * Static, so the timestamp is taken once when the class is initialized, and every instance in
     * the process shares this file name.
     */
    private static final String photoFileName = "fault"
            + System.currentTimeMillis() + ".jpg";
    private SimpleDateFormat dateFormat;
    TextView smfwTimeText;
    TextView wlphTimeText;
    /**
     * 1, 2 or 3, kept equal to the page index plus one by onPageSelected; it decides which tab's
     * labels a picker result or date update writes.
     */
    int selectedTab = 1; 
    /**
     * Volley queue created in onCreate and handed to each NetworkRequest.
     */
    private RequestQueue requestQueue;
    /**
     * Fault names from result 3, one holder per tab. The on-site and mail-in holders are placed on
     * the Repair at submit.
     */
    private Troubles wlphFault = new Troubles(); 
    private Troubles smfwFault = new Troubles(); 
    private Troubles yjfwFault = new Troubles(); 
 
    /**
     * Set to this activity in onCreate before initViews, which needs it for the inflater and the
     * ApiClient.
     */
    Context context;
    
    /**
     * Shared by the date dialogs of the network-queue and on-site tabs.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetHandler(this);
    
    
    /**
     * Order matters: context must be set before initViews uses it, and initViews must run before
     * setListeners attaches listeners to the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_phoneweixiu);
        context = this;
        requestQueue = Volley.newRequestQueue(this);
        initViews();
        initData();
        setListeners();
        initExtras();
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        // title逻辑
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        // Title bar shows only the back area and the text title; the main image and share icon are
        // hidden.
        titleImage = (ImageView) findViewById(R.id.img_title_main);
        shareImage = (ImageView) findViewById(R.id.img_share_main);
        titleText = (TextView) findViewById(R.id.txt_title_name);
        backLayout.setVisibility(View.VISIBLE);
        titleImage.setVisibility(View.GONE);
        shareImage.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);

        titleText.setText(R.string.tab_sjwx);
        // Created here because setListeners later registers its BookingCallback.
        bookingApi = new ApiClient(context); 
        // tab
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabOne = (LinearLayout) findViewById(R.id.sjwx_01);
        tabTwo = (LinearLayout) findViewById(R.id.sjwx_02);
        tabThree = (LinearLayout) findViewById(R.id.sjwx_03);

        // viewpage逻辑
        pageViews = new ArrayList<View>();
        // Pages are inflated with no parent; ViewPagerAdapter owns attaching them to the pager.
        LayoutInflater inflater = LayoutInflater.from(context);
        View wlWeixiuTab = inflater.inflate(
                R.layout.item_viewpager_sjwx_wlph, null);
        View smfwTab = inflater.inflate(R.layout.item_viewpager_sjwx_smfw,
                null);
        View yjfwTab = inflater.inflate(R.layout.item_viewpager_sjwx_yjfw,
                null);

        // Starts at the current moment, so the date dialog opens on today until another date is
        // chosen.
        calendar = Calendar.getInstance(Locale.CHINA);
        // 网络排号组件
        wlphCommitBtn = (TextView) wlWeixiuTab
                .findViewById(R.id.wlph_commit_btn);
        wlphBrandLayout = (LinearLayout) wlWeixiuTab
                .findViewById(R.id.wlph_ll_01);
        wlphBrandText = (TextView) wlWeixiuTab.findViewById(R.id.wlph_txt_01);
        wlphModelLayout = (LinearLayout) wlWeixiuTab
                .findViewById(R.id.wlph_ll_02);
        wlphModelText = (TextView) wlWeixiuTab.findViewById(R.id.wlph_txt_02);
        wlphNameText = (TextView) wlWeixiuTab.findViewById(R.id.wlph_txt_03);
        wlphContactText = (TextView) wlWeixiuTab.findViewById(R.id.wlph_txt_04);
        wlphTroubleLayout = (LinearLayout) wlWeixiuTab
                .findViewById(R.id.wlph_ll_05);
        wlphDateLayout = (LinearLayout) wlWeixiuTab
                .findViewById(R.id.wlph_ll_06);
        wlphShopLayout = (LinearLayout) wlWeixiuTab
                .findViewById(R.id.wlph_ll_07);
        wlphTimeLayout = (LinearLayout) wlWeixiuTab
                .findViewById(R.id.wlph_ll_08);
        wlphTroubleText = (TextView) wlWeixiuTab
                .findViewById(R.id.wlph_txt_05);
        wlphDateText = (TextView) wlWeixiuTab.findViewById(R.id.wlph_txt_06);
        wlphShopText = (TextView) wlWeixiuTab.findViewById(R.id.wlph_txt_07);
        wlphTimeText = (TextView) wlWeixiuTab.findViewById(R.id.wlph_txt_08); 
        // 上门服务维修组件
        smfwCommitBtn = (TextView) smfwTab.findViewById(R.id.smfw_commit_btn);
        smfwBrandLayout = (LinearLayout) smfwTab
                .findViewById(R.id.smfw_ll_01);
        smfwBrandText = (TextView) smfwTab.findViewById(R.id.smfw_txt_01);
        smfwModelLayout = (LinearLayout) smfwTab
                .findViewById(R.id.smfw_ll_02);
        smfwModelText = (TextView) smfwTab.findViewById(R.id.smfw_txt_02);
        smfwNameText = (TextView) smfwTab.findViewById(R.id.smfw_txt_03);
        smfwContactText = (TextView) smfwTab.findViewById(R.id.smfw_txt_04);
        smfwTroubleLayout = (LinearLayout) smfwTab
                .findViewById(R.id.smfw_ll_05);
        smfwDateLayout = (LinearLayout) smfwTab
                .findViewById(R.id.smfw_ll_06);
        smfwAddressLayout = (LinearLayout) smfwTab
                .findViewById(R.id.smfw_ll_07);
        smfwTimeLayout = (LinearLayout) smfwTab
                .findViewById(R.id.smfw_ll_08);
        smfwTroubleText = (TextView) smfwTab.findViewById(R.id.smfw_txt_05);
        smfwDateText = (TextView) smfwTab.findViewById(R.id.smfw_txt_06);
        smfwAddressText = (TextView) smfwTab.findViewById(R.id.smfw_txt_07);
        
        smfwTimeText = (TextView) smfwTab.findViewById(R.id.smfw_txt_08); 
        // 邮寄服务维修组件
        yjfwCommitBtn = (TextView) yjfwTab.findViewById(R.id.yjfw_commit_btn);
        yjfwBrandLayout = (LinearLayout) yjfwTab.findViewById(R.id.yjfw_ll_01);
        yjfwBrandText = (TextView) yjfwTab.findViewById(R.id.yjfw_txt_01);
        yjfwModelLayout = (LinearLayout) yjfwTab.findViewById(R.id.yjfw_ll_02);
        yjfwModelText = (TextView) yjfwTab.findViewById(R.id.yjfw_txt_02);
        yjfwNameText = (TextView) yjfwTab.findViewById(R.id.yjfw_txt_03);
        yjfwContactText = (TextView) yjfwTab.findViewById(R.id.yjfw_txt_04);
        yjfwTroubleLayout = (LinearLayout) yjfwTab
                .findViewById(R.id.yjfw_ll_05);
        yjfwCompanyLayout = (LinearLayout) yjfwTab
                .findViewById(R.id.yjfw_ll_06);
        yjfwTroubleText = (TextView) yjfwTab.findViewById(R.id.yjfw_txt_05);
        yjfwCompanyText = (TextView) yjfwTab.findViewById(R.id.yjfw_txt_06);
        logisticsContactText = (TextView) yjfwTab.findViewById(R.id.yjfw_txt_07);
        yjfwShopLayout = (LinearLayout) yjfwTab.findViewById(R.id.yjfw_ll_09);
        uploadImgText = (TextView) yjfwTab.findViewById(R.id.iv_upload_img);
        shopText = (TextView) yjfwTab.findViewById(R.id.tv_shop);
        // Add order fixes page positions 0, 1 and 2, which onPageSelected and the tab clicks rely
        // on.
        pageViews.add(wlWeixiuTab);
        pageViews.add(smfwTab);
        pageViews.add(yjfwTab);

        // 为viewpager设置适配器
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // Page 0 matches the default selectedTab of 1.
        viewPager.setCurrentItem(0);
        // Without this first instance, a mail-in submit or a saved photo before any other submit
        // would have no Repair to write into.
        repair = new Repair();
    }

    /**
     * 初始化数据
     */
    private void initData() {
      
    }

    /**
     * 事件设置
     */
    private void setListeners() {
        // Every row, tab and button is routed to onClick on this activity.
        backLayout.setOnClickListener(this);
        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabThree.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
        wlphBrandLayout.setOnClickListener(this);
        wlphModelLayout.setOnClickListener(this);
        wlphTroubleLayout.setOnClickListener(this);
        wlphDateLayout.setOnClickListener(this);
        wlphShopLayout.setOnClickListener(this);
        wlphTimeLayout.setOnClickListener(this);
        smfwBrandLayout.setOnClickListener(this);
        smfwModelLayout.setOnClickListener(this);
        smfwTroubleLayout.setOnClickListener(this);
        smfwDateLayout.setOnClickListener(this);
        smfwAddressLayout.setOnClickListener(this);
        smfwTimeLayout.setOnClickListener(this);
        yjfwBrandLayout.setOnClickListener(this);
        yjfwModelLayout.setOnClickListener(this);
        yjfwTroubleLayout.setOnClickListener(this);
        yjfwCompanyLayout.setOnClickListener(this);
        wlphCommitBtn.setOnClickListener(this);
        smfwCommitBtn.setOnClickListener(this);
        yjfwCommitBtn.setOnClickListener(this); 
        yjfwShopLayout.setOnClickListener(this);
        uploadImgText.setOnClickListener(this);
        // Passes this activity to the callback that receives the time slot answers from
        // selectDate.
        bookingApi.setBookingCallback(new BookingCallback(PhoneWeixiuActivity.this));
    }

    /**
     * 其它数据处理
     */
    private void initExtras() {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @SuppressLint( { "ResourceAsColor", "NewApi" })
    @Override
    public void onPageSelected(int position) {
        // Highlights the chosen tab, whitens the other two and sets selectedTab to position plus
        // one. For example, swiping to position 2 sets selectedTab 3, so a later brand result
        // fills the mail-in labels.
        switch (position) {
        case 0:
            tabOne.setBackgroundColor(getResources().getColor(
                    R.color.tab_huise));
            tabTwo.setBackgroundColor(getResources().getColor(R.color.white));
            tabThree.setBackgroundColor(getResources().getColor(R.color.white));
            selectedTab = 1;
            break;
        case 1:
            tabTwo.setBackgroundColor(getResources()
                    .getColor(R.color.tab_huise));
            tabOne.setBackgroundColor(getResources().getColor(R.color.white));
            tabThree.setBackgroundColor(getResources().getColor(R.color.white));
            selectedTab = 2;
            break;
        case 2:
            tabThree.setBackgroundColor(getResources().getColor(
                    R.color.tab_huise));
            tabOne.setBackgroundColor(getResources().getColor(R.color.white));
            tabTwo.setBackgroundColor(getResources().getColor(R.color.white));
            selectedTab = 3;
            break;
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        // Each picker row uses a request code equal to the state extra it sends, except the shop
        // and address rows, which use their own codes.
        switch (v.getId()) {
        case R.id.rl_back:
            finish();
            break;
        case R.id.sjwx_01:
            // Tab clicks only move the pager; selectedTab changes through onPageSelected.
            viewPager.setCurrentItem(0);
            break;
        case R.id.sjwx_02:
            viewPager.setCurrentItem(1);
            break;
        case R.id.sjwx_03:
            viewPager.setCurrentItem(2);
            break;
        // 网络排号
        case R.id.wlph_ll_01:// 手机品牌型号
            // State 1 asks BrandModelsActivity for brand and model; the answer comes back as
            // request 1.
            pickIntent = new Intent();
            pickIntent.setClass(context, BrandModelsActivity.class);
            pickIntent.putExtra("state", 1);
            startActivityForResult(pickIntent, 1);
            break;
        case R.id.wlph_ll_02:// 颜色版本
            // A label still showing its placeholder means no brand has been chosen yet, so modelId
            // would be empty and the color picker is not opened.
            if ("手机品牌/型号".equals(wlphBrandText.getText().toString().trim())) {
                ToastUtils.showToast(context, "请选择手机品牌/型号");
                break;
            }
            pickIntent = new Intent();
            pickIntent.setClass(context, BrandModelsActivity.class);
            pickIntent.putExtra("state", 2);
            pickIntent.putExtra("xh_id", modelId);
            pickIntent.putExtra("shoujipinpai", brandName);
            startActivityForResult(pickIntent, 2);
            break;
        case R.id.wlph_ll_05:// 选择故障
            // Trouble picker keyed by colorId from request 2; unlike the other two tabs, this one
            // does not pass the brand and model names.
            pickIntent = new Intent();
            pickIntent.setClass(context, BrandModelsActivity.class);
            pickIntent.putExtra("state", 3);
            pickIntent.putExtra("ys_id", colorId);
            startActivityForResult(pickIntent, 3);
            break;
        case R.id.wlph_ll_06:// 预约日期
            // Dialog starts at the date currently held in calendar.
            new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show(); 
            break;
        case R.id.wlph_ll_07:// 选择店铺
            // The shop list is filtered by brand, which is the text before the first slash. For
            // example, a label "BrandA/ModelB" sends pp "BrandA".
            Intent intent = new Intent(this, ChooseShopActivity.class);
            String pp = wlphBrandText.getText().toString().trim();
            if (pp.equals("手机品牌/型号")) {
                ToastUtils.showToast(context, "请选择手机品牌");
                break;
            }
            intent.putExtra("pp", pp.split("/")[0]);
            startActivityForResult(intent, 5);
            break;
        case R.id.wlph_ll_08:// 预约时间
            // A time can be chosen only after a date. If compareDates(today, date) returns 1 the
            // date is treated as past and rejected; otherwise the date is sent to selectDate.
            if (TextUtils.isEmpty(wlphDateText.getText()) || wlphDateText.getText().equals("预约日期")) {
                ToastUtils.showToast(context, "请选择预约时间");
            } else {
                if (DateUtils.compareDates(DateUtils.today(), wlphDateText.getText().toString().trim()) == 1) { 
                    ToastUtils.showToast(context, "请重新选择预约日期，预约日期不得小于当前日期");
                } else { 
                    bookingApi.selectDate(wlphDateText.getText().toString().trim());  
                }
            }
            break;
        case R.id.wlph_commit_btn:// 提交预约
            // Returns from onClick at once when the click comes too soon after the last one, so a
            // double tap posts only one booking.
            if (ClickUtils.isFastClick()) {// 防止重复点击
                return;
            }
            // Checks stop at the first failure with a toast, in this order: brand, contact, date
            // set and not before today, time, shop. Name and trouble are not required here.
            boolean isUpload = false;
            int commitFlag = 0;
            String wlphBrand = wlphBrandText.getText().toString().trim();
            String wlphContact = wlphContactText.getText().toString().trim();
            String wlphDate = wlphDateText.getText().toString().trim();
            String wlphTime = wlphTimeText.getText().toString().trim();
            String shop = wlphShopText.getText().toString().trim();
            isUpload = "手机品牌/型号".equals(wlphBrand);
            if (isUpload) {
                ToastUtils.showToast(context, "请选择手机品牌/型号");
                break;
            }
            isUpload = TextUtils.isEmpty(wlphContact);
            if (isUpload) {
                ToastUtils.showToast(context, "请填写联系方式");
                break;
            }
            isUpload = "预约日期".equals(wlphDate);
            if (isUpload) {
                ToastUtils.showToast(context, "请选择预约日期");
                break;
            } else {
                if (DateUtils.compareDates(DateUtils.today(), wlphDate) == 1) { 
                    ToastUtils.showToast(context, "请重新选择预约日期，预约日期不得小于当前日期");
                    break;
                }
            }
            isUpload = "预约时间".equals(wlphTime);
            if (isUpload) {
                ToastUtils.showToast(context, "请选择预约时间");
                break;
            }
            isUpload = "选择店面".equals(shop);
            if (isUpload) {
                ToastUtils.showToast(context, "请选择店面");
                break;
            }
            // Always 1 once every check above has passed.
            commitFlag = 1;
            if (commitFlag == 1) {
                repair = new Repair();
                // The label was built as brandName + "/" + modelName in result 1. For example,
                // "BrandA/ModelB" gives pp "BrandA" and xh "ModelB".
                repair.setPp(wlphBrand.split("/")[0]);
                repair.setXh(wlphBrand.split("/")[1]);
                repair.setTel(wlphContact);
                repair.setDate(wlphDate);
                repair.setTime(wlphTime);
                // storeId comes only from request 5, the network-queue shop pick.
                repair.setStore(storeId);
                repair.setType("网络排号");
                // Server field names for the queue request; dm_id carries the shop id.
                Map<String, String> params = new HashMap<String, String>();
                // Appending an empty string turns the user id into the String the map needs.
                params.put("uid", MyApplication.userId + ""); 
                params.put("b_name", repair.getPp()); 
                params.put("t_name", repair.getXh()); 
                params.put("mobile", repair.getTel()); 
                params.put("resev_date", repair.getDate()); 
                params.put("sjtime", repair.getTime()); 
                params.put("dm_id", repair.getStore()); 
                NetworkRequest request = new NetworkRequest(context,
                        ApiUrls.BASE_URL + "appa/paihao_tj.php", true,
                        requestQueue, params);
                // PaihaoCallback receives the chosen time along with the activity.
                request.setCallback(new PaihaoCallback(PhoneWeixiuActivity.this, wlphTime));
            }
            break;
        // 上门服务维修
        case R.id.smfw_ll_01:// 手机品牌型号
            // Same brand picker as the other tabs; the result is routed to this tab because
            // selectedTab is 2 while this page shows.
            pickIntent = new Intent();
            pickIntent.setClass(context, BrandModelsActivity.class);
            pickIntent.putExtra("state", 1);
            startActivityForResult(pickIntent, 1);
            break;
        case R.id.smfw_ll_02:// 颜色版本
            if ("手机品牌/型号".equals(smfwBrandText.getText().toString().trim())) {
                ToastUtils.showToast(context, "请选择手机品牌/型号");
                break;
            }
            pickIntent = new Intent();
            pickIntent.setClass(context, BrandModelsActivity.class);
            pickIntent.putExtra("state", 2);
            pickIntent.putExtra("xh_id", modelId);
            pickIntent.putExtra("shoujipinpai", brandName);
            startActivityForResult(pickIntent, 2);
            break;
        case R.id.smfw_ll_05:// 选择故障
            // Besides the color id, this tab also sends the brand and model names to the trouble
            // picker.
            pickIntent = new Intent();
            pickIntent.setClass(context, BrandModelsActivity.class);
            pickIntent.putExtra("state", 3);
            pickIntent.putExtra("ys_id", colorId);
            pickIntent.putExtra("p_name", brandName);
            pickIntent.putExtra("x_name", modelName);
            startActivityForResult(pickIntent, 3);
            break;
        case R.id.smfw_ll_06:// 预约日期
            new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show();
            break;

        case R.id.smfw_ll_07:// 选择地址
            // Map screen whose address comes back as request 4.
            Intent addressIntent = new Intent(this, SelectAddressMapActivity.class);
            startActivityForResult(addressIntent, 4);
            break;
        case R.id.smfw_ll_08:// 预约时间
            // Same date rule as the network-queue time row, applied to this tab's date label.
            if (TextUtils.isEmpty(smfwDateText.getText()) || smfwDateText.getText().equals("预约日期")) {
                ToastUtils.showToast(context, "请选择预约时间");
            } else {
                if (DateUtils.compareDates(DateUtils.today(), smfwDateText.getText().toString().trim()) == 1) { 
                    ToastUtils.showToast(context, "请重新选择预约日期，预约日期不得小于当前日期");
                } else { 
                    bookingApi.selectDate(smfwDateText.getText().toString().trim()); 
                } 
            }
            break;
        case R.id.smfw_commit_btn:// 提交预约
            if (ClickUtils.isFastClick()) {// 防止重复点击
                return;
            }
            // Checks run in this order: brand, color/version, name, contact, trouble, date set and
            // not before today, time, address. The first failure shows a toast and stops.
            boolean isUploadSm = false;
            int commitFlagSm = 0;
            String smfwBrand = smfwBrandText.getText().toString().trim();
            String smfwModel = smfwModelText.getText().toString().trim();
            String smfwName = smfwNameText.getText().toString().trim();
            String smfwContact = smfwContactText.getText().toString().trim();
            String smfwTrouble = smfwTroubleText.getText().toString().trim();
            String smfwDate = smfwDateText.getText().toString().trim();
            String smfwTime = smfwTimeText.getText().toString().trim();
            String address = smfwAddressText.getText().toString().trim();
            isUploadSm = "手机品牌/型号".equals(smfwBrand);
            if (isUploadSm) {
                ToastUtils.showToast(context, "请选择手机品牌/型号");
                break;
            }
            isUploadSm = "手机颜色/版本".equals(smfwModel);
            if (isUploadSm) {
                ToastUtils.showToast(context, "请选择手机颜色/版本");
                break;
            }
            isUploadSm = TextUtils.isEmpty(smfwName);
            if (isUploadSm) {
                ToastUtils.showToast(context, "请填写姓名");
                break;
            }
            isUploadSm = TextUtils.isEmpty(smfwContact);
            if (isUploadSm) {
                ToastUtils.showToast(context, "请填写联系方式");
                break;
            }
            isUploadSm = "选择故障".equals(smfwTrouble);
            if (isUploadSm) {
                ToastUtils.showToast(context, "请选择故障");
                break;
            }
            isUploadSm = "预约日期".equals(smfwDate);
            if (isUploadSm) {
                ToastUtils.showToast(context, "请选择预约日期");
                break;
            } else {
                if (DateUtils.compareDates(DateUtils.today(), smfwDate) == 1) { 
                    ToastUtils.showToast(context, "请重新选择预约日期，预约日期不得小于当前日期");
                    break;
                }
            }
            isUploadSm = "预约时间".equals(smfwTime);
            if (isUploadSm) {
                ToastUtils.showToast(context, "请选择预约时间");
                break;
            }
            isUploadSm = "上门服务地址".equals(address);
            if (isUploadSm) {
                ToastUtils.showToast(context, "上门服务地址");
                break;
            }
            commitFlagSm = 1;
            if (commitFlagSm == 1) {
                // Color and version come from the two halves of the color label. For example,
                // "Black/64G" gives ys "Black" and bb "64G".
                repair = new Repair();
                repair.setPp(smfwBrand.split("/")[0]);
                repair.setXh(smfwBrand.split("/")[1]);
                repair.setYs(smfwModel.split("/")[0]);
                repair.setBb(smfwModel.split("/")[1]);
                repair.setName(smfwName);
                repair.setTel(smfwContact);
                repair.setFault(smfwFault);
                repair.setDate(smfwDate);
                repair.setTime(smfwTime);
                // The store field carries the service address text for this booking type.
                repair.setStore(address);
                repair.setType("上门服务");
                // Nothing is sent to the server here. The serialized Repair and the color id, time
                // and second trouble id go to the next screen.
                Intent smfwNextIntent = new Intent(this, PhoneWeixiuNextActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("repair", repair);
                smfwNextIntent.putExtras(bundle);
                smfwNextIntent.putExtra("type", "repair");
                smfwNextIntent.putExtra("ys_id", colorId);
                smfwNextIntent.putExtra("clock", smfwTime);
                smfwNextIntent.putExtra("f_id2", troubleId2);
                startActivity(smfwNextIntent);
            }
            break;
        // 邮寄服务维修
        case R.id.yjfw_ll_01:// 手机品牌型号
            pickIntent = new Intent();
            pickIntent.setClass(context, BrandModelsActivity.class);
            pickIntent.putExtra("state", 1);
            startActivityForResult(pickIntent, 1);
            break;
        case R.id.yjfw_ll_02:// 颜色版本
            if ("手机品牌/型号".equals(yjfwBrandText.getText().toString().trim())) {
                ToastUtils.showToast(context, "请选择手机品牌/型号");
                break;
            }
            pickIntent = new Intent();
            pickIntent.setClass(context, BrandModelsActivity.class);
            pickIntent.putExtra("state", 2);
            pickIntent.putExtra("xh_id", modelId);
            pickIntent.putExtra("shoujipinpai", brandName);
            startActivityForResult(pickIntent, 2);
            break;
        case R.id.yjfw_ll_05:// 选择故障
            pickIntent = new Intent();
            pickIntent.setClass(context, BrandModelsActivity.class);
            pickIntent.putExtra("state", 3);
            pickIntent.putExtra("ys_id", colorId);
            pickIntent.putExtra("p_name", brandName);
            pickIntent.putExtra("x_name", modelName);
            startActivityForResult(pickIntent, 3);
            break;
        // State 7 makes BrandModelsActivity list logistics companies; the result carries a name
        // and a phone.
        case R.id.yjfw_ll_06:// 物流名称
            pickIntent = new Intent();
            pickIntent.setClass(context, BrandModelsActivity.class);
            pickIntent.putExtra("state", 7);
            startActivityForResult(pickIntent, 7);
            break;
        case R.id.iv_upload_img:// 上传图片
            // Starts the photo flow: dialog, then gallery (100) or camera (200), then crop (300),
            // then saveBitmap.
            showPhotoDialog();
            break;
            
        case R.id.yjfw_ll_09:// 门面
            // Same brand-filtered shop list as the network-queue tab, but the result comes back as
            // request 6 and sets only the shop label.
            Intent yjfwShopIntent = new Intent(this, ChooseShopActivity.class);
            String brand = yjfwBrandText.getText().toString().trim();
            if (brand.equals("手机品牌/型号")) {
                ToastUtils.showToast(context, "请选择手机品牌");
                break;
            }
            yjfwShopIntent.putExtra("pp", brand.split("/")[0]);
            startActivityForResult(yjfwShopIntent, 6);
            break;
        case R.id.yjfw_commit_btn:// 提交预约
            if (ClickUtils.isFastClick()) {// 防止重复点击
                return;
            }
            // Checks run in this order: brand, color/version, name, contact, trouble, logistics
            // company, shop. This tab has no date or time.
            boolean isUploadYj = false;
            String yjfwBrand = yjfwBrandText.getText().toString().trim();
            String yjfwModel = yjfwModelText.getText().toString().trim();
            String yjfwName = yjfwNameText.getText().toString().trim();
            String yjfwContact = yjfwContactText.getText().toString().trim();
            String yjfwTrouble = yjfwTroubleText.getText().toString().trim();
            String company = yjfwCompanyText.getText().toString().trim();
            String logisticsContact = logisticsContactText.getText().toString().trim();
            String yjfwShop = shopText.getText().toString().trim();
            isUploadYj = "手机品牌/型号".equals(yjfwBrand);
            if (isUploadYj) {
                ToastUtils.showToast(context, "请选择手机品牌/型号");
                break;
            }
            isUploadYj = "手机颜色/版本".equals(yjfwModel);
            if (isUploadYj) {
                ToastUtils.showToast(context, "请选择手机颜色/版本");
                break;
            }
            isUploadYj = TextUtils.isEmpty(yjfwName);
            if (isUploadYj) {
                ToastUtils.showToast(context, "请填写姓名");
                break;
            }
            isUploadYj = TextUtils.isEmpty(yjfwContact);
            if (isUploadYj) {
                ToastUtils.showToast(context, "请填写联系方式");
                break;
            }
            isUploadYj = "选择故障".equals(yjfwTrouble);
            if (isUploadYj) {
                ToastUtils.showToast(context, "请选择故障");
                break;
            }
            isUploadYj = "物流公司".equals(company);
            if (isUploadYj) {
                ToastUtils.showToast(context, "请选择物流公司");
                break;
            }
            isUploadYj = "选择店面".equals(yjfwShop);
            if (isUploadYj) {
                ToastUtils.showToast(context, "请选择店面");
                break;
            } 
            // Fills the existing repair instead of a new one, so a Base64 photo set earlier by
            // saveBitmap is carried to the next screen.
            repair.setPp(yjfwBrand.split("/")[0]);
            repair.setXh(yjfwBrand.split("/")[1]);
            repair.setYs(yjfwModel.split("/")[0]);
            repair.setBb(yjfwModel.split("/")[1]);
            repair.setName(yjfwName);
            repair.setTel(yjfwContact);
            repair.setFault(yjfwFault);
            repair.setLogistics_name(company);
            // The store field gets the whole logistics contact label, including the prefix that
            // result 7 writes before the phone.
            repair.setStore(logisticsContact);
            repair.setType("邮寄服务");
            Intent yjfwNextIntent = new Intent(this, PhoneWeixiuNextActivity.class);
            Bundle yjfwBundle = new Bundle();
            yjfwBundle.putSerializable("repair", repair);
            yjfwNextIntent.putExtras(yjfwBundle);
            yjfwNextIntent.putExtra("type", "repair");
            // The chosen shop travels by name as a separate extra, not inside the Repair.
            yjfwNextIntent.putExtra("shop", yjfwShop);
            yjfwNextIntent.putExtra("ys_id", colorId);
            yjfwNextIntent.putExtra("f_id2", troubleId2);
            startActivity(yjfwNextIntent);
        break;
          
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is checked only for the camera (200). Codes 1, 2, 3 and 7 match the "state"
        // extra sent to BrandModelsActivity. 4 is the map address, 5 and 6 are shop picks for the
        // network-queue and mail-in tabs, and 100, 200 and 300 are gallery, camera and crop.
        switch (requestCode) {
       
        // 手机品牌/型号
        case 1:
            // When data is null the fields keep their earlier values, and the label update below
            // still runs with them on the current tab.
            if (data != null) {
                brandId = data.getStringExtra("p_id");
                brandName = data.getStringExtra("p_name");
                modelId = data.getStringExtra("x_id");
                modelName = data.getStringExtra("x_name");
            }
            // Updates the current tab when either name is set, then resets that tab's color label
            // to its hint, so a new model needs a new color pick.
            if (!TextUtils.isEmpty(brandName) || !TextUtils.isEmpty(modelName)) {
                if (selectedTab == 1) {
                    wlphBrandText.setText(brandName + "/" + modelName);
                    wlphBrandText.setTextColor(Color.parseColor("#000000"));
                    wlphModelText.setText(R.string.phone_wlph_info02);
                    wlphModelText.setTextColor(getResources().getColor(R.color.common_textColorHint));
                }else if(selectedTab==2){
                    smfwBrandText.setText(brandName + "/" + modelName);
                    smfwBrandText.setTextColor(Color.parseColor("#000000"));
                    smfwModelText.setText(R.string.phone_wlph_info02);
                    smfwModelText.setTextColor(getResources().getColor(R.color.common_textColorHint));
                }else if(selectedTab==3){
                    yjfwBrandText.setText(brandName + "/" + modelName);
                    yjfwBrandText.setTextColor(Color.parseColor("#000000"));
                    yjfwModelText.setText(R.string.phone_wlph_info02);
                    yjfwModelText.setTextColor(getResources().getColor(R.color.common_textColorHint));
                }
               
            }
            break;
        // 颜色版本
        case 2:
            if (data != null) {
                // The color picker reuses the p_ and x_ keys: p_ carries the color and x_ the
                // version.
                colorId = data.getStringExtra("p_id");
                colorName = data.getStringExtra("p_name");
                versionId = data.getStringExtra("x_id");
                versionName = data.getStringExtra("x_name");
            }
            if (!TextUtils.isEmpty(colorName) || !TextUtils.isEmpty(versionName)) {
                if (selectedTab == 1) {
                    wlphModelText.setText(colorName + "/" + versionName);
                    wlphModelText.setTextColor(Color.parseColor("#000000"));
                }else if(selectedTab==2){
                    smfwModelText.setText(colorName + "/" + versionName);
                    smfwModelText.setTextColor(Color.parseColor("#000000"));
                }else if(selectedTab==3){
                    yjfwModelText.setText(colorName + "/" + versionName);
                    yjfwModelText.setTextColor(Color.parseColor("#000000"));
                }
                
                
            }
            break;
        // 选择故障 
        case 3: 
            if (data != null) {
                // The trouble picker uses the same keys: p_ for the first trouble level and x_ for
                // the second.
                troubleId1 = data.getStringExtra("p_id");
                troubleName1 = data.getStringExtra("p_name");
                troubleId2 = data.getStringExtra("x_id");
                troubleName2 = data.getStringExtra("x_name");
            }
            if (!TextUtils.isEmpty(troubleName1) || !TextUtils.isEmpty(troubleName2)) {
                if(selectedTab==1){
                    wlphFault.setTrouble1(troubleName1);
                    wlphFault.setTrouble2(troubleName2);
                    // Debug print of the network-queue fault holder to standard output.
                    System.out.println("troubles = " + wlphFault); 
                     wlphTroubleText.setText(troubleName1
                            + "/" + troubleName2);
                    wlphTroubleText.setTextColor(Color.parseColor("#000000"));
                }else if(selectedTab==2){
                    smfwFault.setTrouble1(troubleName1);
                    smfwFault.setTrouble2(troubleName2);
                    smfwTroubleText.setText(troubleName1
                            + "/" + troubleName2);
                    smfwTroubleText.setTextColor(Color.parseColor("#000000"));
                }else if(selectedTab==3){
                    yjfwFault.setTrouble1(troubleName1);
                    yjfwFault.setTrouble2(troubleName2);
                    yjfwTroubleText.setText(troubleName1
                            + "/" + troubleName2);
                    yjfwTroubleText.setTextColor(Color.parseColor("#000000"));
                }
               
               
            }
            break;
        // 上门地址
        case 4:
            if (data != null) {
                // Stored in the shared address field and shown on the on-site address label, which
                // the submit reads.
                address = data.getStringExtra("address");
                smfwAddressText.setText(address);
                smfwAddressText.setTextColor(Color.parseColor("#000000"));

            }
            break;
        // 网络排号店面
        case 5:
            if (data != null) {
                // Only this result sets storeId, which the network-queue submit sends as dm_id.
                storeId = data.getStringExtra("id");
                selectedName = data.getStringExtra("name");
                address = data.getStringExtra("address");
                wlphShopText.setText(selectedName);
                wlphShopText.setTextColor(Color.parseColor("#000000"));
            }
            break;
        case 6:
            if (data != null) {
                // Only the name is shown; the mail-in submit reads the shop from this label.
                selectedName = data.getStringExtra("name");
                address = data.getStringExtra("address");
                shopText.setText(selectedName);
                shopText.setTextColor(Color.parseColor("#000000"));
            }
            break;
        case 7:
            if (data != null) {
                // Company name and phone arrive in x_name and x_tel; the phone is shown after a
                // fixed prefix.
                selectedName = data.getStringExtra("x_name");
                address = data.getStringExtra("x_tel");
                yjfwCompanyText.setText(selectedName);
                yjfwCompanyText.setTextColor(Color.parseColor("#000000")); 
                logisticsContactText.setText("物流公司联系方式："+address);
                logisticsContactText.setTextColor(Color.parseColor("#0FB248"));
            }
            break;
        // The gallery returns a content Uri that goes straight to the crop step.
        case 100: {
            Uri uri = null;
            if (data != null) {
                uri = data.getData();
                cropImage(uri);
            }
        }
            break;
        case 200:
            // On success the camera has written its photo to getPhotoUri, so that same file is
            // what gets cropped.
            if (resultCode != RESULT_OK) {
                break;
            }
            if (isSdCardMounted()) {
                Uri photoUri = getPhotoUri();
                cropImage(photoUri);
            } else {
                Toast.makeText(context, "未找到存储卡，无法存储照片！",
                        Toast.LENGTH_LONG).show();
            }

            break;
        case 300:
            // The crop screen returns the bitmap itself because cropImage asks for return-data.
            if (data != null) {
                handleCropResult(data);
            }
            break;
        }
    } 

    // 更新预约日期
    @SuppressLint("ResourceAsColor")
    final void updateBookingTime() {
        // Formats calendar as four-digit year, then two-digit month and day joined by hyphens, and
        // resets the time label to its placeholder so a slot chosen for an older date is cleared.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (selectedTab == 1) { 
            wlphDateText.setText(dateFormat.format(calendar.getTime()));
            wlphDateText.setTextColor(Color.parseColor("#000000"));
            wlphTimeText.setText("预约时间");
            wlphTimeText.setTextColor(getResources().getColor(R.color.common_textColorHint));
        } else if (selectedTab == 2) { 
            smfwDateText.setText(dateFormat.format(calendar.getTime()));
            smfwDateText.setTextColor(Color.parseColor("#000000"));
            smfwTimeText.setText("预约时间");
            smfwTimeText.setTextColor(getResources().getColor(R.color.common_textColorHint));
        } else if (selectedTab == 3) { 
            // For tab 3 the formatted date is written to the logistics company label.
            yjfwCompanyText.setText(dateFormat.format(calendar.getTime()));
            yjfwCompanyText.setTextColor(Color.parseColor("#000000"));
        } 
    } 
    
    // 展示提交物流邮寄图片弹框
    private void showPhotoDialog() {
        // Items come from the alertdialog_item array; both the item and the cancel listeners hold
        // this activity.
        new AlertDialog.Builder(context).setItems(R.array.alertdialog_item,
                new PhotoPickItemListener(PhoneWeixiuActivity.this))
                .setNegativeButton("取消", new PhotoPickCancelListener(PhoneWeixiuActivity.this)).show();
    }

    // 打开相册
    @SuppressLint("NewApi")
    final void openGallery() {
        // Any openable image chosen in a content picker comes back as request 100.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, 100);
    }

    // 打开相机
    @SuppressLint("NewApi")
    final void openCamera() {
        // The camera writes straight to the file from getPhotoUri, so the result intent is not
        // read in case 200.
        if (isSdCardMounted()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoUri());
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            startActivityForResult(intent, 200);
        } else {
            Toast.makeText(context, "请插入sd卡", Toast.LENGTH_LONG).show();
        }
    }

    private Uri getPhotoUri() {
        // Path is external storage/phonefix/image/photoFileName. Every caller gets the same file.
        return Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                + System.getProperty("file.separator") + "phonefix"
                + System.getProperty("file.separator") + "image", photoFileName));
    }

    private void handleCropResult(Intent data) {
        // The cropped image comes back under the "data" extra because return-data is true.
        Bundle extras = data.getExtras();
        if (null != extras) {
            Bitmap bitmap = extras.getParcelable("data");
            saveBitmap(bitmap);
        }
    }

    private void saveBitmap(Bitmap bitmap) {
        // Compresses at JPEG quality 100. Base64.DEFAULT also inserts line breaks into the encoded
        // text stored on the Repair.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] buffer = baos.toByteArray();
        repair.setBase64(Base64.encodeToString(buffer, Base64.DEFAULT));
        File file = new File(getPhotoUri().toString().substring(7,
                getPhotoUri().toString().length()));
        try {
            // Writes the same JPEG bytes that were encoded; an IOException is only printed, and
            // the Base64 already set on the Repair stays.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(buffer);
            fos.close();
            boolean flag = file.createNewFile();
            if (flag == true) {
                System.out.println("创建成功");
            } else {
                System.out.println("文件存在");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean isSdCardMounted() {
        // True only for the mounted read-write state; a read-only mount counts as absent.
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    @SuppressLint("NewApi")
    public void cropImage(Uri uri) {
        // Asks the camera app's crop action for a square 1:1 crop; the result comes back as
        // request 300.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Output size comes from DisplayUtils.px2dp applied to 500, so the crop size depends on
        // the screen density.
        intent.putExtra("outputX", DisplayUtils.px2dp(context, 500.0F));
        intent.putExtra("outputY", DisplayUtils.px2dp(context, 500.0F));
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 300);
    } 
}
