/*
 * Shows one repair order whose detail is fetched from mailDetailUrl on a Volley queue, and handles
 * coupon and pay clicks. initViews creates apiClient, reads the "b_id" extra as orderId and finds
 * the views. initExtras then creates the queue, starts the detail request with
 * OrderMailDetailCallback, and registers the finish listener. The pay button cancels for statuses
 * "0" and "1" and pays for "3". A returned coupon is subtracted from totalJine, except one with
 * c_id "8", whose amount is ignored.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
 * 维修订单-快递修
 */
public class OrderInformationMailActivity1 extends OrderDetailBaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupLayout(R.layout.activity_order_information_mail1, this);
		super.onCreate(savedInstanceState);
	}

	private TextView timeTextView;

	TextView couponView;

	private TextView timeView;
	private FinalBitmap fb;
	private String discountText;

	TextView placeView;
	
	/**
	 * status, totalJine and orderNumber are read by onClick and onActivityResult, but nothing in
	 * this class assigns them.
	 */
	String status;
	
	String totalJine;

	String orderNumber;

	@Override
	protected void loadData() {

	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		// payButton and couponView come from initViews, which must run first.
		payButton.setOnClickListener(this);
		couponView.setOnClickListener(this);
	}

	

	@Override
	protected void initExtras() {
		dataLoader = com.android.volley.toolbox.Volley.newRequestQueue(this);
		
		// orderId comes from the "b_id" extra in initViews, which must already have run.
		loadOrder(orderId);

		// apiClient is created in initViews.
		apiClient.setFinishListener(new OrderInformationMailCallback(this));
		
		super.initExtras();
	}

	@Override
	protected void initViews() {
		super.initViews();
		apiClient = new ApiClient(context);
		
		fb = FinalBitmap.create(context);
		orderId = getIntent().getStringExtra("b_id");
		
		placeView = (TextView) findViewById(R.id.tv_place);


		payButton = (TextView) findViewById(R.id.tv_pay);
		couponView = (TextView) findViewById(R.id.tv_yhq);

		timeView = (TextView) findViewById(R.id.tv_time);
		timeTextView = (TextView) findViewById(R.id.tv_time_);
	}
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		//优惠券
		case R.id.tv_yhq:
			Intent intentmail = new Intent(this,ChooseGiftCertificatesActivity.class);
			intentmail.putExtra("type", "3");
			// Request code 3 is not checked on return. The picker receives totalJine, the
			// undiscounted amount.
			intentmail.putExtra("money", totalJine);
			startActivityForResult(intentmail, 3);
			break;
		case R.id.tv_pay:
			// Statuses "0" and "1" turn the pay button into a cancel, and "3" pays when totalPrice
			// is above zero. Anything else, including null, does nothing.
			if ("0".equals(status)) {
				showCancelDialog();
			} else if ("1".equals(status)) {
				showCancelDialog();
			} 
			else if ("3".equals(status)) {
				if (!TextUtils.isEmpty(totalPrice) && new BigDecimal(totalPrice).signum() > 0) {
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
	 * 获取订单详情
	 * 
	 * @param orderId
	 */
	public void loadOrder(String orderId) {
		final NetworkRequest request = new NetworkRequest(context,
				ApiUrls.mailDetailUrl(Integer.parseInt(orderId)),true, dataLoader);
		request.setCallback(new OrderMailDetailCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The price, discount label and shown total are reset before the result is read. Each pick
		// starts from totalJine, and a cleared pick shows the full amount.
		totalPrice = totalJine;
		discountText = "";
		giftText.setText(discountText);
		payMoneyText.setText("￥" + totalPrice);
		if (resultCode == 10) {
			giftLayout.setVisibility(View.VISIBLE);
			String money = data.getStringExtra("money");
			String yhjid = data.getStringExtra("id");
			String cId = data.getStringExtra("c_id");
			// 免上门服务费的券对快递修不生效
			if (!TextUtils.isEmpty(money) && (TextUtils.isEmpty(cId) || !cId.equals("8"))) {
				discountText = "优惠金额" + money + "元";
				giftText.setText(discountText);
				// For example, "120" minus "15" gives "105".
				totalPrice = new BigDecimal(totalPrice).subtract(new BigDecimal(money)).toPlainString();
				payMoneyText.setText("￥" + totalPrice);
			}
			// The id is stored even when the c_id check above skipped the amount, so payment then
			// gets the full totalJine together with that coupon id.
			if (!TextUtils.isEmpty(yhjid)) {
				couponId = Integer.parseInt(yhjid);
				MyApplication.selectedCouponId = Integer.parseInt(yhjid);
			}
		} else {
			// Any result other than 10 clears the selection to -1.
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
		final Dialog builder = new Dialog(OrderInformationMailActivity1.this, R.style.MyDialog);
		View view = View.inflate(OrderInformationMailActivity1.this, R.layout.mydialog_cache, null);
		((TextView) view.findViewById(R.id.tv_title)).setText("取消订单");
		((TextView) view.findViewById(R.id.tv_content)).setText("确定取消订单吗？");
		builder.setContentView(view);

		((RelativeLayout) view.findViewById(R.id.cancel_clearCache)).setOnClickListener(new MailDialogCancelListener(this, builder));

		((RelativeLayout) view.findViewById(R.id.sure_clearCache)).setOnClickListener(new Mail1CancelOrderListener(this));
		builder.show();
	}

}
