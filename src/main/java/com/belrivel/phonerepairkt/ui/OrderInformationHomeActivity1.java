/*
 * Shows one repair order and handles its coupon, cancel and pay clicks. initViews finds the views,
 * creates apiClient and reads the "b_id" extra as orderId. initExtras then reads the optional
 * service fee, requests the detail from homeServiceDetailUrl on a Volley queue, and registers the
 * finish listener. Clicks branch on status: statuses "0" and "1" open a cancel dialog, and "3"
 * starts PayActivity with totalPrice. Each result from ChooseGiftCertificatesActivity recomputes
 * totalPrice from totalJine, so couponId, totalPrice and the shown price follow the latest pick.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.util.NetworkRequest;

import java.math.BigDecimal;

import net.tsz.afinal.FinalBitmap;

/**
 * 维修订单-取送修
 */
public class OrderInformationHomeActivity1 extends OrderDetailBaseActivity implements View.OnClickListener{

	/**
	 * setupLayout passes this screen's layout and this activity to the base before super.onCreate
	 * runs, so keep these two calls in this order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupLayout(R.layout.activity_order_information_home1, this);
		super.onCreate(savedInstanceState);
	}

	TextView timeView;

	TextView timeTextView;
	
	FinalBitmap fb;
	private String discountText;
	
	TextView tvCoupon;
	
	TextView tvSmfwMoney;
	TextView numberView;
	
	TextView nameView;
	
	TextView phoneView;
	
	ImageView headImage;
	
	private float dLat = -1.0F;
	private float dLon = -1.0F;
	TextView placeView;
	
	/**
	 * status, orderNumber and totalJine are read by onClick and onActivityResult, but nothing in
	 * this class assigns them. totalJine is the undiscounted amount that every coupon result
	 * starts from.
	 */
	String smfwPay;
	String orderNumber;
	String status;
	
	String totalJine;

	@Override
	protected void loadData() {

	}

	@Override
	protected void bindListeners() {
		// payButton and tvCoupon are looked up in initViews, so that method must have run before
		// this one.
		super.bindListeners();
		payButton.setOnClickListener(this);
		tvCoupon.setOnClickListener(this);
	}

	

	@Override
	protected void initExtras() {
		dataLoader = com.android.volley.toolbox.Volley.newRequestQueue(this);
		
		// The fee extra is optional. When it is missing or empty, smfwPay stays null and
		// tvSmfwMoney is not set here.
		String serverMoney = getIntent().getStringExtra("smfwPay");
		if (!TextUtils.isEmpty(serverMoney)) {
			smfwPay = serverMoney;
			tvSmfwMoney.setText(serverMoney + "元");
		}
		
		// orderId holds the "b_id" extra read in initViews. It is used here as the order id, so
		// initViews must already have run.
		loadOrder(orderId);

		// apiClient is created in initViews; this call needs it to exist.
		apiClient.setFinishListener(new Home1FinishListener(this));
		
		super.initExtras();
		
	}

	@Override
	protected void initViews() {
		super.initViews();
		apiClient = new ApiClient(context);
		
		dLat = -1;
		dLon = -1;
		
		fb = FinalBitmap.create(context);
		orderId = getIntent().getStringExtra("b_id");
		
		placeView = (TextView) findViewById(R.id.tv_place);
		numberView = (TextView) findViewById(R.id.tv_number_content);
		nameView = (TextView) findViewById(R.id.tv_name_content);
		phoneView = (TextView) findViewById(R.id.tv_phone_content);
		headImage = (ImageView) findViewById(R.id.iv_head);

		
		payButton = (TextView) findViewById(R.id.tv_pay);
		tvCoupon = (TextView) findViewById(R.id.tv_yhq);
		timeTextView = (TextView) findViewById(R.id.tv_time);
		timeView = (TextView) findViewById(R.id.tv_time_);
		tvSmfwMoney = (TextView) findViewById(R.id.tv_smfw_pay_content);

	}
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		
		case R.id.tv_yhq:
			//优惠券
			Intent intent = new Intent(this,ChooseGiftCertificatesActivity.class);
			// Type "2" and request code 2 are this screen's values. The picker gets totalJine, so
			// it receives the full amount even after a coupon was applied.
			intent.putExtra("type", "2");
			intent.putExtra("money", totalJine);
			startActivityForResult(intent, 2);
			break;
		
		case R.id.tv_pay:
			// The pay button doubles as cancel. Statuses "0" and "1" open the cancel dialog, "3"
			// pays, and any other status, including null, does nothing.
			if ("0".equals(status)) {
				showCancelDialog();
			} else if ("1".equals(status)) {
				showCancelDialog();
			} 
			else if ("3".equals(status)) {
				// A total of zero or less, such as a discounted "0.00", opens no payment.
				if (!TextUtils.isEmpty(totalPrice) && new BigDecimal(totalPrice).signum() > 0) {
					// couponId goes along as yhjid and is -1 after a cleared selection.
					Intent intentPay = new Intent(this, PayActivity.class);
					intentPay.putExtra("title", "订单支付");
					intentPay.putExtra("content", "蓝鲸维修订单支付");
					intentPay.putExtra("payMoney", totalPrice);
					intentPay.putExtra("bianhao", orderNumber);
					intentPay.putExtra("yhjid", couponId);
					startActivity(intentPay);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获取上门取送修（维修）订单详情
	 * 
	 * @param orderId
	 */
	public void loadOrder(String orderId) {
		// The request runs on dataLoader, the Volley queue created in initExtras. Its response is
		// handed to Home1OrderCallback, and this method returns nothing itself.
		final NetworkRequest request = new NetworkRequest(context,
				ApiUrls.homeServiceDetailUrl(orderId),true, dataLoader);
		request.setCallback(new Home1OrderCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every return starts again from totalJine with no discount, so amount coupons do not
		// stack. On a 120 total, picking a 15 coupon and then a 20 coupon gives 100, not 85.
		totalPrice = totalJine;
		discountText = "";
		payMoneyText.setText("￥" + totalPrice);
		// Result code 10 means a coupon was picked. requestCode is not checked, so this handling
		// applies to any activity that returns here.
		if (resultCode == 10) {
			giftLayout.setVisibility(View.VISIBLE);
			String money = data.getStringExtra("money");
			String yhjid = data.getStringExtra("id");
			String cId = data.getStringExtra("c_id");
			if (!TextUtils.isEmpty(money)) {
				if (!TextUtils.isEmpty(cId) && cId.equals("8")) {
					discountText = "免上门服务费";
					giftText.setText(discountText);
					// A coupon with c_id "8" removes the service fee (smfwPay) rather than its own
					// amount. For example, "120" minus "20" gives "100". smfwPay is set only
					// when the intent carries "smfwPay"; otherwise this receives null.
					totalPrice = new BigDecimal(totalPrice).subtract(new BigDecimal(smfwPay)).toPlainString();
					payMoneyText.setText("￥" + totalPrice);
				} else {
					discountText = "优惠金额" + money + "元";
					giftText.setText(discountText);
					// For example, "120" minus "15" gives "105".
					totalPrice = new BigDecimal(totalPrice).subtract(new BigDecimal(money)).toPlainString();
					payMoneyText.setText("￥" + totalPrice);
				}
			}
			// The coupon id is kept both here and app-wide in MyApplication.selectedCouponId. It
			// must parse as an int, or Integer.parseInt throws NumberFormatException.
			if (!TextUtils.isEmpty(yhjid)) {
				couponId = Integer.parseInt(yhjid);
				MyApplication.selectedCouponId = Integer.parseInt(yhjid);
			}
		} else {
			// -1 is the cleared value for the coupon selection.
			MyApplication.selectedCouponId = -1;
			couponId = -1;
			giftText.setText("");
			totalPrice = totalJine;
			payMoneyText.setText("￥" + totalPrice);
		}
	}

	/**
	 * 验证订单取消
	 */
	private void showCancelDialog() {
		// The dialog reuses the mydialog_cache layout with its own title and text. The cancel
		// listener receives the dialog, and the confirm listener receives this activity.
		final Dialog builder = new Dialog(OrderInformationHomeActivity1.this, R.style.MyDialog);
		View view = View.inflate(OrderInformationHomeActivity1.this, R.layout.mydialog_cache, null);
		((TextView) view.findViewById(R.id.tv_title)).setText("取消订单");
		((TextView) view.findViewById(R.id.tv_content)).setText("确定取消订单吗？");
		builder.setContentView(view);

		((RelativeLayout) view.findViewById(R.id.cancel_clearCache)).setOnClickListener(new Home1CancelDialogListener(this, builder));

		((RelativeLayout) view.findViewById(R.id.sure_clearCache)).setOnClickListener(new Home1CancelOrderListener(this));
		builder.show();
	}

}
