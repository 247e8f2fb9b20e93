/*
 * Collects a lease application: the user picks category, brand/model, capacity/color and version
 * through repeated BrandModelsActivity launches, then enters a name and phone and accepts the
 * agreement. Each launch carries a state code from 8 to 11, which onActivityResult reads back as
 * the result code. It then fills the matching row and resets every row below it to its
 * placeholder. A row still showing its placeholder counts as unchosen, both for the picker guards
 * in onClick and for submitForm. submitForm validates in row order, builds a Rent, and parks the
 * next-step intent in launchIntent before asking leaseLoader for lease data through LeaseCallback.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.PhoneValidator;
import com.belrivel.phonerepairkt.bean.Rent;
import com.belrivel.phonerepairkt.util.NetworkRequest;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * 租赁申请
 *
 */
@SuppressLint("NewApi")
public class LeaseActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private ImageView titleImage, shareImage;
    private TextView titleView;
    private TextView nextButton;
    private LinearLayout typeRow;
    private LinearLayout brandRow;
    private LinearLayout modelRow;
    private LinearLayout colorRow;
    private LinearLayout versionRowLayout;
    private LinearLayout extraRowLayout;
    /**
     * Volley queue shared by every NetworkRequest this screen sends; it is created in onCreate
     * before any click can reach loadModelData.
     */
    private RequestQueue loader;
    TextView phoneMoneyText;
    TextView discountText;
    private EditText nameEdit;
    private EditText phoneEdit;
    private CheckBox protocolCheckBox;
    Intent launchIntent;
    private TextView typeText;
    private TextView brandModelText;
    private TextView colorText;
    private TextView versionText;
    private TextView protocolText;
    private Intent navIntent;
    /**
     * Ids and names returned by the pickers. They persist across results, so a later result with
     * null data redraws its row from the previous value.
     */
    private String typeId;
    private String typeName;
    private String brandId;
    private String brandName;
    private String jdtId;
    private String jdtName;
    private String modelId;
    private String modelName;
    private String colorId;
    private String colorName;
    private String versionId;
    private String versionName;
    Context context;
    /**
     * Fetches lease data after the form passes validation; it is built in initViews from context.
     */
    private ApiClient leaseLoader;
    /**
     * Deposit and rent are copied into the Rent only when non-empty. This class sets both to empty
     * and never assigns them again, so they reach the Rent only if set from outside it.
     */
    String deposit = "";
    String rentPrice = "";
    /**
     * Rebuilt on every submit attempt, so values set during an earlier failed attempt never carry
     * over.
     */
    Rent rent;
    List<Map<String, String>> options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease);
        // context must be assigned before initViews, because initViews builds the ApiClient from
        // it; swapping the order would hand the client null.
        context = this;
        loader = Volley.newRequestQueue(this);
        initViews();
        initData();
        bindListeners();
        initState();
    }

    /**
     * 初始化 view
     */
    private void initViews() {
        //main title layout
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        titleImage = (ImageView) findViewById(R.id.img_title_main);
        shareImage = (ImageView) findViewById(R.id.img_share_main);
        titleView = (TextView) findViewById(R.id.txt_title_name);
        backLayout.setVisibility(View.VISIBLE);
        titleImage.setVisibility(View.GONE);
        shareImage.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.tab_lease);
        leaseLoader = new ApiClient(context);
        nextButton = (TextView) findViewById(R.id.lease_next_btn);
        //选择品牌型号加载
        typeRow = (LinearLayout) findViewById(R.id.h_s_l1);
        brandRow = (LinearLayout) findViewById(R.id.h_s_l2);
        modelRow = (LinearLayout) findViewById(R.id.h_s_l3);
        colorRow = (LinearLayout) findViewById(R.id.h_s_l4);
        versionRowLayout = (LinearLayout) findViewById(R.id.h_s_l5);
        extraRowLayout = (LinearLayout) findViewById(R.id.h_s_l6);
        // Selection texts for rows 1 to 4; their placeholder strings are what the guards in
        // onClick and submitForm compare against.
        typeText = (TextView) findViewById(R.id.textView1);
        brandModelText = (TextView) findViewById(R.id.textView2);
        colorText = (TextView) findViewById(R.id.textView3);
        versionText = (TextView) findViewById(R.id.textView4);
        protocolCheckBox = (CheckBox) findViewById(R.id.cb_rent_protocal);
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_number);
        protocolText = (TextView) findViewById(R.id.tv_rent_protocal);
        phoneMoneyText = (TextView) findViewById(R.id.tv_phone_money_content);
        discountText = (TextView) findViewById(R.id.tv_discount_content);
    }

    /**
     * 初始化 data
     */
    private void initData() {
        /*
         * protocol
		 */
        protocolText.setText(Html
                .fromHtml("同意<font color = \"#0072C2\">《租赁协议》</font>"));
    }

    /**
     * 初始化 events
     */
    private void bindListeners() {
        //main title layout
        backLayout.setOnClickListener(this);
        // Row 4 is colorRow, whose click launches the state-11 version picker, so the version is
        // chosen through it.
        nextButton.setOnClickListener(this);
        typeRow.setOnClickListener(this);
        brandRow.setOnClickListener(this);
        modelRow.setOnClickListener(this);
        colorRow.setOnClickListener(this);
        protocolText.setOnClickListener(this);
    }

    /**
     * 初始化 state
     */
    private void initState() {

    }

    @Override
    public void onClick(View v) {
        // Each picker row refuses to open until the row before it holds a real value, and it
        // passes that level's id as the filter for the next list.
        switch (v.getId()) {
            // Category picker, state 8; it needs no prior selection.
            case R.id.h_s_l1:
                navIntent = new Intent();
                navIntent.setClass(context, BrandModelsActivity.class);
                navIntent.putExtra("state", 8);
                startActivityForResult(navIntent, 8);
                break;
            // Brand/model picker, state 9, filtered by typeId; it is blocked while the category
            // row is empty or shows its placeholder.
            case R.id.h_s_l2:
                if (TextUtils.isEmpty(typeText.getText().toString().trim()) || typeText.getText().toString().trim().equals("品类")) {
                    ToastUtils.showToast(this,"请选择品类");
                } else {
                    navIntent = new Intent();
                    navIntent.setClass(context, BrandModelsActivity.class);
                    navIntent.putExtra("state", 9);
                    navIntent.putExtra("type_id", typeId);
                    startActivityForResult(navIntent, 9);
                }
                break;
            // Capacity/color picker, state 10, filtered by the brand id that the state-9 result
            // returned as t_id.
            case R.id.h_s_l3:
                if (TextUtils.isEmpty(brandModelText.getText().toString().trim()) || brandModelText.getText().toString().trim().equals("品牌/型号")) {
                    ToastUtils.showToast(this,"请选择品牌型号");
                } else {
                    navIntent = new Intent();
                    navIntent.setClass(context, BrandModelsActivity.class);
                    navIntent.putExtra("state", 10);
                    navIntent.putExtra("t_id", brandId);
                    startActivityForResult(navIntent, 10);
                }
                break;
            // Version picker, state 11, filtered by colorId; it also starts the rental-price
            // request for brandId, so fees load while the picker is open.
            case R.id.h_s_l4:
                if (TextUtils.isEmpty(colorText.getText().toString().trim()) || colorText.getText().toString().trim().equals("容量/颜色")) {
                    ToastUtils.showToast(this,"请选择容量颜色");
                } else {
                    loadModelData(brandId);
                    navIntent = new Intent();
                    navIntent.setClass(context, BrandModelsActivity.class);
                    navIntent.putExtra("state", 11);
                    navIntent.putExtra("v_id", colorId);
                    startActivityForResult(navIntent, 11);
                }
                break;
            // Opens the agreement page and passes flagActivity naming this screen.
            case R.id.tv_rent_protocal:
                Intent protocolIntent = new Intent(LeaseActivity.this, RegistProtocolActivity.class);
                protocolIntent.putExtra("flagActivity", "LeaseActivity");
                startActivity(protocolIntent);
                break;
            case R.id.lease_next_btn:
                submitForm();
                break;
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 提交form表单
     */
    private void submitForm() {
        rent = new Rent();
        // Values are read from the row texts, not the stored ids, so whatever a row displays is
        // what goes into the Rent.
        String typeString = typeText.getText().toString().trim();
        String brandModel = brandModelText.getText().toString().trim();
        String memoryColor = colorText.getText().toString().trim();
        String version = versionText.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        boolean isRentProtocal = protocolCheckBox.isChecked();
        // Checks run in screen order, and the first failure shows its toast and returns, so one
        // tap shows one message; with an empty name and a bad phone, only the name message
        // appears.
        if (TextUtils.isEmpty(typeString) || typeString.equals("品类")) {
            ToastUtils.showToast(this, "请选择品类");
            return;
        }
        rent.setType(typeString);
        if (TextUtils.isEmpty(brandModel) || brandModel.equals("品牌/型号")) {
            ToastUtils.showToast(this, "请选择品牌型号");
            return;
        }
        rent.setBrandAndModel(brandModel);
        if (TextUtils.isEmpty(memoryColor) || memoryColor.equals("容量/颜色")) {
            ToastUtils.showToast(this, "请选择容量颜色");
            return;
        }
        rent.setMemoryAndColor(memoryColor);
        if (TextUtils.isEmpty(version) || version.equals("版本")) {
            ToastUtils.showToast(this, "请选择版本");
            return;
        }
        rent.setVersion(version);
        if (TextUtils.isEmpty(name) || name.equals("姓名")) {
            ToastUtils.showToast(this, "请输入姓名");
            return;
        }
        rent.setName(name);
        // The phone must pass both the placeholder check and PhoneValidator before it is stored.
        if (TextUtils.isEmpty(phone) || phone.equals("联系方式")) {
            ToastUtils.showToast(this, "请输入联系方式");
            return;
        }
        if (!PhoneValidator.isValidPhone(phone)) {
            ToastUtils.showToastWithDuration(this, "手机号格式不正确",
                    Toast.LENGTH_SHORT);
            return;
        }
        rent.setPhone(phone);
        // The agreement box is checked last, after every field has been set on rent.
        if (!isRentProtocal) {
            ToastUtils.showToast(this, "请同意租赁协议");
            return;
        }
        if (!TextUtils.isEmpty(rentPrice)) {
            rent.setZujin(rentPrice);
        }
        if (!TextUtils.isEmpty(deposit)) {
            rent.setYajin(deposit);
        }
        Intent intent = new Intent(context, LeaseNextActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("rent", rent);
        intent.putExtras(bundle);
        // brand is the text before the first slash in the brand/model row; for a row reading X/Y
        // it is X, the jdt name from the state-9 result.
        intent.putExtra("brand", brandModel.split("/")[0]);
        // LeaseCallback starts step 2 with this intent once the lease data has loaded.
        launchIntent = intent;
        leaseLoader.fetchLeaseData(new LeaseCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode, so a result whose code is outside 8 to 11
        // leaves every row unchanged.
        switch (resultCode) {
            // A new category sends every lower row back to its placeholder in the hint color, so
            // stale brand, color or version choices cannot be submitted with it.
            case 8:
                if (data != null) {
                    typeId = data.getStringExtra("type_id");
                    typeName = data.getStringExtra("type_name");
                }
                // If data was null, the previously stored typeName is shown again, while the lower
                // rows are reset regardless.
                if (!TextUtils.isEmpty(typeName)) {
                    typeText.setText(typeName);
                    typeText.setTextColor(Color.parseColor("#000000"));
                }
                brandModelText.setText("品牌/型号");
                colorText.setText("容量/颜色");
                versionText.setText("版本");
                brandModelText.setTextColor(getResources().getColor(R.color.common_textColorHint));
                colorText.setTextColor(getResources().getColor(R.color.common_textColorHint));
                versionText.setTextColor(getResources().getColor(R.color.common_textColorHint));
                break;
            // The row shows jdtName/brandName; brandId is kept because the state-10 picker and the
            // price request filter by it.
            case 9:
                if (data != null) {
                    jdtId = data.getStringExtra("jdt_id");
                    jdtName = data.getStringExtra("jdt_name");
                    brandId = data.getStringExtra("t_id");
                    brandName = data.getStringExtra("t_name");
                }
                if (!TextUtils.isEmpty(jdtName) || !TextUtils.isEmpty(brandName)) {
                    brandModelText.setText(jdtName+"/"+brandName);
                    brandModelText.setTextColor(Color.parseColor("#000000"));
                }
                colorText.setText("容量/颜色");
                versionText.setText("版本");
                colorText.setTextColor(getResources().getColor(R.color.common_textColorHint));
                versionText.setTextColor(getResources().getColor(R.color.common_textColorHint));
                break;
            // Stores the capacity/color pair; colorId feeds the version picker's v_id filter.
            case 10:
                if (data != null) {
                    modelId = data.getStringExtra("m_id");
                    modelName = data.getStringExtra("m_name");
                    colorId = data.getStringExtra("c_id");
                    colorName = data.getStringExtra("c_name");
                }
                if (!TextUtils.isEmpty(modelName) || !TextUtils.isEmpty(colorName)) {
                    colorText.setText(modelName+"/"+colorName);
                    colorText.setTextColor(Color.parseColor("#000000"));
                }
                versionText.setText("版本");
                versionText.setTextColor(getResources().getColor(R.color.common_textColorHint));
                break;
            // Version is the last level, so nothing below it is reset.
            case 11:
                if (data != null) {
                    versionId = data.getStringExtra("v_id");
                    versionName = data.getStringExtra("v_name");
                }
                if (!TextUtils.isEmpty(versionName)) {
                    versionText.setText(versionName);
                    versionText.setTextColor(Color.parseColor("#000000"));
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择型号，颜色后根据模型id加载数据
     *
     * @param t_id
     */
    public void loadModelData(String t_id) {
        new NetworkRequest(context, ApiUrls.rentalPriceUrl(t_id), false,
                loader).setCallback(new LeaseFeeCallback(this));
    }

}
