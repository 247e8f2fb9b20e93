/*
 * Confirms a shop order before it is placed. The caller passes the total in "total_money", the
 * goods as a serializable list of maps in "list" and a goods id in "id". loadData shows the total
 * and one thumbnail per item, then asks ApiClient for the cart. The user picks a delivery address
 * through MyAddressActivity and a payment method, and submitOrder checks both, URL-encodes the
 * fields and sends them with ApiClient.addOrder. Server replies go to OrderSubmitCallback and
 * CartLoadCallback.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.util.ClickUtils;
import com.belrivel.phonerepairkt.util.DisplayUtils;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

@SuppressLint("NewApi")
public class ShopAddOrderActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout rlBack; // 返回
	private ImageView ivTitleMain;
	private TextView txtTitleName;

	private TextView tvName, tvNumber, tvPlace;
	private LinearLayout llGoods;
	private TextView tvCount;// 件数
	private TextView tvWay;// 支付方式
	private TextView tvOnline, tvHome;// 在线支付，货到付款
	private TextView tvMoney, tvGiftContent, tvYhq;// 价格，赠品，优惠券
	TextView tvFreight;// 运费
	TextView tvSureMoney;// 确认支付
	private TextView tvPay;// 支付
	private EditText etOther;
	private LinearLayout llAddPlace;// 地址
	private LinearLayout llAddGood;// 商品

	private ApiClient dataManager;

	/**
	 * Passed to addOrder as the amount to pay.
	 */
	String payMoney;

	private List<Map<String, String>> goodsList;

	private Context context;
	private FinalBitmap imageLoader;
	String remark = "";

	String totalMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shop_addorder);

		context = this;

		// initViews must come first, because loadData and bindListeners use the views and the
		// ApiClient it creates.
		initViews();

		loadData();

		bindListeners();

		setupExtras();
	}

	private void initViews() {
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		ivTitleMain = (ImageView) findViewById(R.id.img_title_main);
		txtTitleName = (TextView) findViewById(R.id.txt_title_name);

		rlBack.setVisibility(View.VISIBLE);
		ivTitleMain.setVisibility(View.GONE);
		txtTitleName.setVisibility(View.VISIBLE);
		txtTitleName.setText("确认订单");

		dataManager = new ApiClient(this);
		// FinalBitmap loads each goods picture by URL into its ImageView.
		imageLoader = FinalBitmap.create(context);

		tvName = (TextView) findViewById(R.id.tv_name);
		tvNumber = (TextView) findViewById(R.id.tv_number);
		tvPlace = (TextView) findViewById(R.id.tv_place);
		llGoods = (LinearLayout) findViewById(R.id.ll_goods);
		tvCount = (TextView) findViewById(R.id.tv_count);

		tvWay = (TextView) findViewById(R.id.tv_way);
		tvOnline = (TextView) findViewById(R.id.tv_online);
		tvHome = (TextView) findViewById(R.id.tv_home);

		tvMoney = (TextView) findViewById(R.id.tv_money);
		tvFreight = (TextView) findViewById(R.id.tv_freight);
		tvGiftContent = (TextView) findViewById(R.id.tv_gift_content);
		tvYhq = (TextView) findViewById(R.id.tv_yhq);
		tvSureMoney = (TextView) findViewById(R.id.tv_sure_money);

		tvPay = (TextView) findViewById(R.id.tv_pay);

		etOther = (EditText) findViewById(R.id.et_other);

		llAddPlace = (LinearLayout) findViewById(R.id.ll_add_place);
		llAddGood = (LinearLayout) findViewById(R.id.ll_add_good);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	private void loadData() {

		totalMoney = getIntent().getStringExtra("total_money");
		// Without a total extra, the money label keeps its layout text.
		if (!TextUtils.isEmpty(totalMoney)) {
			tvMoney.setText("￥" + totalMoney);
		}

		// The cast is unchecked, so a list of another element type fails only when an item is
		// read.
		goodsList = (List<Map<String, String>>) getIntent()
				.getSerializableExtra("list");
		// A null or empty list adds no thumbnails and leaves the count label as it is.
		if (goodsList != null && goodsList.size() > 0) {
			int size = 0;
			for (int i = 0; i < goodsList.size(); i++) {
				String picurl = goodsList.get(i).get("picurl");
			

				ImageView imageView = new ImageView(context);
				// Each thumbnail is 120 dp wide, converted to pixels, and as tall as its row.
				imageView.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils
						.dp2px(context, 120), ViewGroup.LayoutParams.MATCH_PARENT));
				llAddGood.addView(imageView);

				imageLoader.display(imageView, picurl);
				// After the loop, size equals the list size; three goods give 共3件.
				size = i + 1;
			}

			tvCount.setText("共" + size + "件");
		}

		dataManager.loadCart();

	}

	private void bindListeners() {
		rlBack.setOnClickListener(this);
		tvOnline.setOnClickListener(this);
		tvHome.setOnClickListener(this);
		tvYhq.setOnClickListener(this);
		tvPay.setOnClickListener(this);
		llAddPlace.setOnClickListener(this);
		llGoods.setOnClickListener(this);

		// Order and cart responses arrive through these callbacks, which receive this activity.
		dataManager.setOrderSubmitListener(new OrderSubmitCallback(this));
		dataManager.setCartLoadListener(new CartLoadCallback(this));


	}

	private void setupExtras() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		case R.id.tv_online:
			// 在线支付
			tvWay.setText("在线支付");
			break;

		case R.id.tv_home:
			// 货到付款
			tvWay.setText("货到付款");
			break;

		case R.id.tv_yhq:// 优惠券

			ToastUtils.showToast(context, "优惠券");

			break;

		case R.id.tv_pay:
			// Taps that ClickUtils counts as a fast double click are ignored, so a quick second
			// tap does not submit again.
			if (!ClickUtils.isFastDoubleClick()) {
				submitOrder();
			}

			break;

		case R.id.ll_add_place://选择地址
			Intent intent = new Intent(context,
					MyAddressActivity.class);
			// Request code 1; onActivityResult fills name, number and address when the picker
			// replies with result code 1.
			startActivityForResult(intent, 1);
			break;

		case R.id.ll_goods:
			Intent listIntent = new Intent(context, ShopListActivity.class);
			// The goods list goes on to ShopListActivity for display.
			listIntent.putExtra("list", (Serializable) goodsList);
			startActivity(listIntent);

		default:
			break;
		}
	}

	/**
	 * 提交订单
	 */
	private void submitOrder() {

		String name = this.tvName.getText().toString().trim();// 收件人
		String number = this.tvNumber.getText().toString().trim(); // 号码
		String place = this.tvPlace.getText().toString().trim(); // 地址
		String payWay = this.tvWay.getText().toString().trim(); // 支付方式
		String remark = this.etOther.getText().toString().trim();
		String way = "";
		// tvName is filled only from the address picker, so an empty name means no address has
		// been chosen yet.
		if (TextUtils.isEmpty(name)) {
			ToastUtils.showToast(context, "请选择地址");
		} else if (TextUtils.isEmpty(payWay)) {
			ToastUtils.showToast(context, "请选择支付方式");
		} else {

			// An empty note is sent as 无.
			if (TextUtils.isEmpty(remark)) {
				remark = "无";

			}

			// Maps the label to the server's code: online payment is 1 and cash on delivery is 2,
			// while any other label leaves the code empty.
			if (payWay.equals("在线支付")) {
				way = "1";

			} 
			
			else if (payWay.equals("货到付款")){
				way = "2";
			}
			
			
			try {

				// Each text field, and MyApplication.userName as the login value, is URL-encoded
				// as UTF-8, so a space becomes + and Chinese characters become %-escaped bytes.
				String encodeName = URLEncoder.encode(name, "utf-8"); // 姓名
				String encodePlace = URLEncoder.encode(place, "utf-8");// 收件人地址
				String encodeNumber = URLEncoder.encode(number, "utf-8"); // 电话
				String encodeRemark = URLEncoder.encode(remark, "utf-8");// 备注
				String encodeValidate = URLEncoder.encode(MyApplication.userName,"utf-8"); // 登录标识

				String goodID = getIntent().getStringExtra("id");

				dataManager.addOrder(encodeName, encodePlace, encodeNumber, goodID,String.valueOf(MyApplication.userId), encodeValidate, payMoney,way, encodeRemark);// 添加购物车订单

			} catch (UnsupportedEncodingException e) {

				// UTF-8 is a charset every Java platform supports, so this branch is not expected
				// to run; if it did, no order would be sent.
				e.printStackTrace();
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked; any reply with result code 1 and data fills the three
		// address fields.
		if (resultCode == 1 && data != null) {

			String name = data
					.getStringExtra("name");
			String number = data
					.getStringExtra("mobile");
			String address = data
					.getStringExtra("addr_name");

			tvName.setText(name);
			tvNumber.setText(number);
			tvPlace.setText(address);
		
		}

		// The superclass is called after the fields are filled.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
