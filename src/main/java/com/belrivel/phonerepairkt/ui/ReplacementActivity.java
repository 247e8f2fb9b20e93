/*
 * Builds a phone trade-in order: the user picks a new phone's brand/model, capacity, colour and
 * version, and the screen computes the amount to pay as the new phone's price minus the old
 * phone's appraised value from the launching Intent. Brand/model comes back from
 * BrandModelsActivity. The capacity, colour and version lists are requested through ApiClient,
 * whose ModelListCallback is built with this activity and can reach its package-visible
 * pickerType, TextViews and showPickerDialog. onActivityResult dispatches on result codes 12, 13,
 * 14 and 101. submitOrder checks the four selections before forwarding them, with the old-phone
 * extras, to HuishouZhihuanNextActivity.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.util.ClickUtils;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * 添加手机订单界面
 * 
 */
@SuppressLint("NewApi")
public class ReplacementActivity extends BaseActivity implements OnClickListener {

	private Context context;
	private TextView titleName,discountText;
	private RelativeLayout backLayout;
	private ImageView titleImage, shareImage;
	private LinearLayout brandLayout, capacityLayout, colorLayout, versionLayout;
	private TextView brandText;
	TextView capacityText, colorText, versionText;
	TextView  phoneMoneyText, moneyText;
	private ApiClient orderApi;
	/**
	 * pickerType is set to 3, 4 or 5 in onClick just before the matching list request, so it
	 * records which row asked for the list currently being loaded.
	 */
	int pickerType = 0,brandIndex = 0,colorIndex = 0,capacityIndex = 0;	
	private int versionIndex = 0;
	private TextView orderButton;
	/**
	 * price is the new phone's price taken from result 13. payAmount is assigned together with
	 * lcPrice in result 14.
	 */
	private String price,payAmount;
	private Intent intent;
	private TextView smfwPayTitle,smfwPayText;//上门服务费
	
	List<Map<String, String>> brandList;
	ArrayList<String> capacityList,colorList,versionList;
	private ArrayList<String> unusedList;
	FinalBitmap finalBitmap;
	private String jdtId, jdtName, tId, tName,
	capacityName,colorName;

	/**
	 * Both come from the result-13 Intent. onClick passes colorId to loadColors and capacityId to
	 * loadVersions.
	 */
	String capacityId, colorId; //网络接口传参用
	private String versionId,versionName;
	/**
	 * lcPrice is set only in result 14, when both price and the old phone's value are present.
	 * Otherwise submitOrder forwards it as an empty string.
	 */
	String recycleFee = "",lcPrice = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_replacement);
		
		context = ReplacementActivity.this;
		// initViews must run before readExtras, because readExtras writes into views that
		// initViews finds.
		initViews();
		readExtras();
		bindListeners();
		initExtras();
	}

	private void initViews() {
		finalBitmap = FinalBitmap.create(context);

		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleName = (TextView) findViewById(R.id.txt_title_name);
		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleName.setVisibility(View.VISIBLE);
		titleName.setText(R.string.hszh_info_19); //换手机订单

		orderApi = new ApiClient(context);

		brandList = new ArrayList<Map<String, String>>();
		capacityList = new ArrayList<String>();
		colorList = new ArrayList<String>();
		versionList = new ArrayList<String>();
		unusedList = new ArrayList<String>();

		brandLayout = (LinearLayout) findViewById(R.id.h_s_l2);
		capacityLayout = (LinearLayout) findViewById(R.id.h_s_l3);
		colorLayout = (LinearLayout) findViewById(R.id.h_s_l4);
		versionLayout = (LinearLayout) findViewById(R.id.h_s_l5);
		brandText = (TextView) findViewById(R.id.textView2);//品牌
		capacityText = (TextView) findViewById(R.id.textView3); //容量
		colorText = (TextView) findViewById(R.id.textView4);
		versionText = (TextView) findViewById(R.id.textView5);
		phoneMoneyText = (TextView) findViewById(R.id.tv_phone_money_content);
		discountText = (TextView) findViewById(R.id.tv_discount_content);
		moneyText = (TextView) findViewById(R.id.tv_money);
		orderButton = (TextView) findViewById(R.id.add_phone_order_btn);
		smfwPayTitle = (TextView) findViewById(R.id.tv_tv_smfw_pay);//上门服务费
		smfwPayText = (TextView) findViewById(R.id.tv_tv_smfw_pay_content);		
	}

	private void readExtras() {
		// This local payAmount is separate from the field of the same name and is only displayed.
		// The visit-fee title and text are made visible only when the "fuwufei" extra is
		// non-empty.
		String payAmount = getIntent().getStringExtra("fuwufei");//上门费		
		String money = getIntent().getStringExtra("money");
		
		if (!TextUtils.isEmpty(money)) {			
			discountText.setText(money+"元");
		}
		if (!TextUtils.isEmpty(payAmount)) {
			//上门服务费
			smfwPayTitle.setVisibility(View.VISIBLE);
			smfwPayText.setVisibility(View.VISIBLE);
			smfwPayText.setText(payAmount+"元"+"，完成维修订单将免上门费");	
		}
	}

	private void bindListeners() {
		
		
		backLayout.setOnClickListener(this);
		brandLayout.setOnClickListener(this);
		capacityLayout.setOnClickListener(this);
		colorLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		orderButton.setOnClickListener(this);

		// Only the model-list callback is registered, so replies to loadCapacities, loadColors and
		// loadVersions all arrive through that one object.
		orderApi.setModelListCallback(new ModelListCallback(this));  

	}

	private void initExtras() {

	}			

	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.h_s_l2: // 选择型号 品牌
			intent = new Intent();
			intent.setClass(context, BrandModelsActivity.class);
			// onActivityResult matches on the returned result code, not on this request code of
			// 12, so the brand screen's reply is handled by case 12 only if it returns result code
			// 12.
			intent.putExtra("state", 12);
			startActivityForResult(intent, 12);
			break;
		case R.id.h_s_l3: // 选择型号 
			pickerType = 3;
			String xinghao = brandText.getText().toString().trim();
			// Each row needs the row before it to show a real value (not empty, not its label),
			// which enforces the order brand, capacity, colour, version.
			if (TextUtils.isEmpty(xinghao) || "品牌/型号".equals(xinghao))
				ToastUtils.showToast(this, "请选择品牌/型号");
			else
				orderApi.loadCapacities(tId);
			break;		
		case R.id.h_s_l4: // 选择颜色
			pickerType = 4;
			String capacity = capacityText.getText().toString().trim();
			if (TextUtils.isEmpty(capacity) || "容量".equals(capacity))
				ToastUtils.showToast(this, "请选择容量");
			else
				orderApi.loadColors(colorId);
			break;
		case R.id.h_s_l5: // 选择版本				
			pickerType = 5;
			String color = colorText.getText().toString().trim();
			if (TextUtils.isEmpty(color) || "颜色".equals(color))
				ToastUtils.showToast(this, "请选择颜色");
			else
				orderApi.loadVersions(capacityId);				
			break;
		case R.id.add_phone_order_btn: // 订单提交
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
		// Validation stops at the first unfilled selection, in the order brand/model, capacity,
		// colour, version. Only when all four are filled does it build the Intent for the next
		// screen.
		String pinpai = brandText.getText().toString().trim();
		String capacity = capacityText.getText().toString().trim();
		String versionValue = versionText.getText().toString().trim();
		String colorValue = colorText.getText().toString().trim();
		
		if ("品牌/型号".equals(pinpai) == true|| TextUtils.isEmpty(pinpai) == true) {
			ToastUtils.showToastWithDuration(context, "请选择品牌型号", Toast.LENGTH_SHORT);
		} else if ("容量".equals(capacity) == true|| TextUtils.isEmpty(capacity) == true) {
			ToastUtils.showToastWithDuration(context, "请选择容量", Toast.LENGTH_SHORT);
		} else if ("颜色".equals(colorValue) == true|| TextUtils.isEmpty(colorValue) == true) {
			ToastUtils.showToastWithDuration(context, "请选择颜色", Toast.LENGTH_SHORT);
		} else if ("版本".equals(versionValue) == true|| TextUtils.isEmpty(versionValue) == true) {
			ToastUtils.showToastWithDuration(context, "请选择版本", Toast.LENGTH_SHORT);
		}
		
		else {
			HashMap<String, String> params = new HashMap<String, String>();	            
			String brand = getIntent().getStringExtra("brand");
			String type = getIntent().getStringExtra("type");
			String memory = getIntent().getStringExtra("memory");
			String clr = getIntent().getStringExtra("color");
			String vertion = getIntent().getStringExtra("vertion");
			String year= getIntent().getStringExtra("year");
			String money = getIntent().getStringExtra("money");	 //原旧手机评估价值
			String title = getIntent().getStringExtra("title");
			String content= getIntent().getStringExtra("content");			
			
			// The old-phone extras are copied unchanged from the launching Intent, so a missing
			// extra passes through as null.
			intent = new Intent(ReplacementActivity.this, HuishouZhihuanNextActivity.class);
			intent.putExtra("t_id", tId);
			
			intent.putExtra("brand", brand);//原旧手机品牌
			intent.putExtra("type", type);//原旧手机型号
			intent.putExtra("memory", memory);//原旧手机容量
			intent.putExtra("color", clr);//原旧手机颜色
			intent.putExtra("vertion", vertion);//原旧手机版本
			intent.putExtra("year", year);//原旧手机购买年份
			intent.putExtra("money", money);//原旧手机评估价值
			
			intent.putExtra("title", title);
			intent.putExtra("content", content);
			
			intent.putExtra("leixing", "zhihuan");//换手机
			
			// pinpai has the form "jdtName/tName", as written in case 12, so index 0 is the brand
			// and index 1 the model. For example, "A/B" gives "A" and "B".
			intent.putExtra("jdt_name", pinpai.split("/")[0]);
			intent.putExtra("t_name", pinpai.split("/")[1]);
			intent.putExtra("c_name", colorValue);
			intent.putExtra("m_name", capacity);
			intent.putExtra("v_name", versionValue);
			// lcPrice is the amount to pay: the new phone's price less the old phone's value.
			intent.putExtra("lc_price", lcPrice );
			startActivity(intent);	
			
		}
	}

	/**
	 * Shows titles as a centred, untitled list that closes on an outside touch.
	 * PickerItemClickListener receives the target view, the titles and the title, and applies the
	 * tapped item.
	 */
	final void showPickerDialog(String[] titles, final TextView target,
			final String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog dialog = builder.setItems(titles,
				new PickerItemClickListener(this, target, titles, title))
				.create();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置为居中
		dialog.setCanceledOnTouchOutside(true); // 设置是否可以通过点击Dialog外部任意区域来取消Dialog
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Dispatch is on resultCode, so each result code identifies which screen replied.
		// requestCode is only passed on to super.
		switch (resultCode) { 
		case 12:
			if (data != null) {
				jdtId = data.getStringExtra("jdt_id");
				jdtName = data.getStringExtra("jdt_name");
				tId = data.getStringExtra("t_id");
				tName = data.getStringExtra("t_name");
			}
			// The brand field updates if either name is non-empty. A null part is concatenated as
			// the text "null".
			if (!TextUtils.isEmpty(jdtName) || !TextUtils.isEmpty(tName)) {	
				brandText.setText(jdtName+"/"+tName);
				brandText.setTextColor(Color.parseColor("#000000"));
			}
			// Picking a new brand clears the displayed amount and resets capacity, colour and
			// version to their labels and hint colour, because those earlier choices belonged to
			// the previous model.
			moneyText.setText("");
			capacityText.setText("容量");
			versionText.setText("版本");
			colorText.setText("颜色");
			capacityText.setTextColor(getResources().getColor(R.color.common_textColorHint));
			colorText.setTextColor(getResources().getColor(R.color.common_textColorHint));
			versionText.setTextColor(getResources().getColor(R.color.common_textColorHint));
			break;
		case 13:
			if (data != null) {
				capacityId = data.getStringExtra("m_id");
				capacityName = data.getStringExtra("m_name");
				colorId = data.getStringExtra("c_id");
				colorName = data.getStringExtra("c_name");
				price = data.getStringExtra("money");
			}
			// Result 13 carries capacity, colour and price together. Both names are shown in the
			// capacity field as "capacity/colour", and colorText is not changed here.
			if (!TextUtils.isEmpty(capacityName) 
					|| !TextUtils.isEmpty(colorName)) {				
				capacityText.setText(capacityName+"/"+colorName);
				capacityText.setTextColor(Color.parseColor("#000000"));
			}
		break;
			
		case 14:
			if (data != null) {
				versionId = data.getStringExtra("v_id");
				versionName = data.getStringExtra("v_name");
			}
			if (!TextUtils.isEmpty(versionName)) {				
				versionText.setText(versionName);
				versionText.setTextColor(Color.parseColor("#000000"));
			}
			/* 换手机标准价 */
			if (!TextUtils.isEmpty(price)) {
				phoneMoneyText.setText(price);
				
				String oldValue = getIntent().getStringExtra("money");//旧手机评估价值
				if( !TextUtils.isEmpty( oldValue )){
					// Both values are decimal strings. For example, price "2999" and old value
					// "800.5" give "2198.5". The result goes negative when the old phone is worth more.
					lcPrice = payAmount = new BigDecimal(price).subtract(new BigDecimal(oldValue)).toPlainString();	//实付款
					moneyText.setText("实付款：￥"+payAmount);
					System.out.println("totalMoney = "+payAmount);
				}
			}		
			
			break;
		case 101:
			// Result 101 closes this screen as well.
			finish();
			break;
		default:
			break;
		}
		// super runs after every case, including 101, after finish has been called.
		super.onActivityResult(requestCode, resultCode, data);
	}

	
}
