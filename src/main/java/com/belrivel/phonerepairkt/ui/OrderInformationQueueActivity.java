/*
 * Shows one repair order requested through apiClient.requestQueueOrderDetail, with the shop's name
 * and coordinates, and handles coupon, cancel, pay and map clicks. initViews registers the list
 * and finish callbacks before starting the request. fillOrder copies the first row into the views
 * and keeps totalPrice, status and the shop location in fields. The map click sends that location
 * to NavigationMapActivity. Each coupon result recomputes totalPrice from the row's "d_jine"
 * before PayActivity receives it.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.util.ClickUtils;

import java.math.BigDecimal;

/**
 * 维修订单-排队修
 *
 */
public class OrderInformationQueueActivity extends OrderDetailBaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupLayout(R.layout.activity_order_information_queue, this);
		super.onCreate(savedInstanceState);
	}

	private TextView timeView;

	private TextView couponView;

	private String status;

	private TextView gpsView;
	private TextView placeView;
	
	/**
	 * These are set only by fillOrder. Until it runs they are null, and the map screen gets null
	 * extras.
	 */
	private String longitude, latitude,shopName;

	@Override
	protected void loadData() {
		
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		// All three views come from initViews, which must run before this.
		gpsView.setOnClickListener(this);
		payButton.setOnClickListener(this);
		couponView.setOnClickListener(this);
	}

	

	@Override
	protected void initExtras() {
		super.initExtras();
	}

	@Override
	protected void initViews() {
		super.initViews();
		orderId = getIntent().getStringExtra("b_id");
		
		placeView = (TextView) findViewById(R.id.tv_place);
		
		gpsView = (TextView) findViewById(R.id.tv_gps);
		payButton = (TextView) findViewById(R.id.tv_pay);
		couponView = (TextView) findViewById(R.id.tv_yhq);
		timeView = (TextView) findViewById(R.id.tv_time);
		
		// apiClient is not created here, so it must already exist. Both callbacks are set before
		// the request starts.
		apiClient.setOrderListCallback(new QueueOrderListCallback(this));
		
		apiClient.setFinishListener(new QueueFinishCallback(this));
		
		// b_id must parse as an int, or Integer.parseInt throws before any request.
		apiClient.requestQueueOrderDetail(Integer.parseInt(orderId));
	}

	/**
	 * Only the first row is used, and an empty list changes nothing. The bar is shown for every
	 * status except "5", which hides it; the pay button shows only for "3".
	 */
	final void fillOrder() {
		if (orderList.size() > 0) {
			status = orderList.get(0).get("zt");
			System.out.println("zt = " + status);
			bottomLayout.setVisibility(View.VISIBLE);
			payButton.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(status)) {
				if ("0".equals(status)) {
					statusText.setText("未审核");
				} else if ("1".equals(status)) {
					statusText.setText("待服务");
				} else if ("2".equals(status)) {
					statusText.setText("进行中");
				} else if ("3".equals(status)) {
					payButton.setVisibility(View.VISIBLE);
					statusText.setText("待支付");
				} else if ("4".equals(status)) {
					statusText.setText("已完成");
				} else if ("5".equals(status)) {
					bottomLayout.setVisibility(View.GONE);
					statusText.setText("已取消");
				}

			}
			// totalPrice starts at the full "d_jine"; a coupon result later lowers it.
			totalPrice = orderList.get(0).get("d_jine");
			orderCodeText.setText(orderList.get(0).get("d_bianhao"));
			produceText.setText(orderList.get(0).get("d_cp"));
			faultText.setText(orderList.get(0).get("d_gz"));
			payMoneyText.setText("￥" + totalPrice);
			nameText.setText(orderList.get(0).get("d_name"));
			placeView.setText(orderList.get(0).get("b_name"));
			mobileText.setText(orderList.get(0).get("d_tel"));
			planText.setText(orderList.get(0).get("d_fangshi"));

			// String concatenation shows a missing sjtime as "null" after the label.
			timeView.setText("预约时间：" + orderList.get(0).get("sjtime"));
			// b_jd goes into longitude and out as "jd"; b_wd goes into latitude and out as "wd".
			// Keep this pairing when editing either side.
			longitude = orderList.get(0).get("b_jd");
			latitude = orderList.get(0).get("b_wd");
			shopName = orderList.get(0).get("b_name");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		//优惠券
		case R.id.tv_yhq:
			Intent couponIntent = new Intent(this,ChooseGiftCertificatesActivity.class);
			couponIntent.putExtra("type", "1");
			// Type "1" and request code 1 mark the queue order kind; only once the detail has rows.
			if (orderList == null || orderList.isEmpty()) break;
			couponIntent.putExtra("money", orderList.get(0).get("d_jine"));
			startActivityForResult(couponIntent, 1);
			break;
		
		case R.id.tv_qx:
			showCancelDialog();
			break;
		case R.id.tv_pay:
			// Payment needs a positive totalPrice. A coupon that brings the price to zero or below
			// leaves this click with no effect; for example, 20 minus a 20 coupon gives "0", which
			// opens nothing.
			if (!TextUtils.isEmpty(totalPrice) && new BigDecimal(totalPrice).signum() > 0) {
				Intent intentPay = new Intent(this, PayActivity.class);
				intentPay.putExtra("title", "订单支付");
				intentPay.putExtra("content", "蓝鲸维修订单支付");
				intentPay.putExtra("payMoney", totalPrice);
				intentPay.putExtra("bianhao", orderList.get(0).get("d_bianhao"));
				intentPay.putExtra("yhjid", couponId);
				startActivity(intentPay);
			}
			
			break;
		case R.id.tv_gps:
			// isFastDoubleClick filters a quick second tap, so one tap pair opens one map screen.
			if (!ClickUtils.isFastDoubleClick()) {
				Intent mapIntent = new Intent(this, NavigationMapActivity.class);
				mapIntent.putExtra("jd", longitude);
				mapIntent.putExtra("wd", latitude);
				mapIntent.putExtra("shop", shopName);
				startActivity(mapIntent);
			}

			break;
		default:
			break;
		}

	}
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 10) {
			// Both branches read the first row, so orderList must hold one. Starting from "d_jine"
			// each time means a new coupon replaces the old one instead of adding to it.
			totalPrice = orderList.get(0).get("d_jine");
			if (resultCode == 10) {
				giftLayout.setVisibility(View.VISIBLE);
				String money = data.getStringExtra("money");
				String id = data.getStringExtra("id");
				// The id is kept even when money is empty, so that coupon goes to payment while
				// the price stays full.
				if (!TextUtils.isEmpty(id)) {
					couponId = Integer.parseInt(id);
				}
				
				if (!TextUtils.isEmpty(money)) {
					giftText.setText("优惠金额" + money + "元");
					// For example, "100" minus "20" gives "80".
					totalPrice = new BigDecimal(totalPrice).subtract(new BigDecimal(money)).toPlainString();
					payMoneyText.setText("￥" + totalPrice + "\t\t(已减" +money+ "元)");
				}
			}
		} else {
			// Any result other than 10 restores the full price, with no coupon, but leaves the
			// coupon row visible.
			couponId = -1;
			giftText.setText("");
			totalPrice = orderList.get(0).get("d_jine");
			payMoneyText.setText("￥" + totalPrice);
		}
		
	}

	/**
	 * tv_qx opens this dialog. The cancel listener receives the dialog, and the confirm listener
	 * receives this activity.
	 */
	private void showCancelDialog() {
		final Dialog builder = new Dialog(OrderInformationQueueActivity.this, R.style.MyDialog);
		View view = View.inflate(OrderInformationQueueActivity.this, R.layout.mydialog_cache, null);
		((TextView) view.findViewById(R.id.tv_title)).setText("取消订单");
		((TextView) view.findViewById(R.id.tv_content)).setText("确定取消订单吗？");
		builder.setContentView(view);
		
		((RelativeLayout)view.findViewById(R.id.cancel_clearCache)).setOnClickListener(new QueueDialogCancelListener(this, builder));
		
		((RelativeLayout)view.findViewById(R.id.sure_clearCache)).setOnClickListener(new QueueCancelOrderListener(this));
		builder.show();
	}
}
