/*
 * Shows one repair order requested through apiClient.requestMailOrderDetail and handles coupon,
 * cancel, pay and placeholder clicks. initViews registers the list and finish callbacks on
 * apiClient and then starts the request. fillOrder maps the first row's status onto the bottom
 * bar, fills the text views, and sets totalPrice from "d_jine". Each coupon result recomputes
 * totalPrice from that same "d_jine" value. The pay click sends the current totalPrice and
 * couponId to PayActivity.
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
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.math.BigDecimal;

/**
 * 维修订单-快递修
 */
public class OrderInformationMailActivity extends OrderDetailBaseActivity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupLayout(R.layout.activity_order_information_mail, this);
		super.onCreate(savedInstanceState);
	}
	
	private String status;

	private TextView couponView;

	/**
	 * Hidden in initViews; if it is shown, its click only displays a toast.
	 */
	private TextView placeholderButton;
	
	private TextView greenMoneyView;

	@Override
	protected void loadData() {
		
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		placeholderButton.setOnClickListener(this);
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
		
		payButton = (TextView) findViewById(R.id.tv_pay);
		couponView = (TextView) findViewById(R.id.tv_yhq);
		
		greenMoneyView = (TextView) findViewById(R.id.tv_pay_green_money_content);
		placeholderButton = (TextView) findViewById(R.id.iv_bottom);
		placeholderButton.setVisibility(View.GONE);
		
		// apiClient is not created in this class, so it must already exist. Both callbacks are set
		// before requestMailOrderDetail, so a reply never arrives with none registered.
		apiClient.setOrderListCallback(new MailOrderListCallback(this));
		apiClient.setFinishListener(new MailFinishListener(this));
		// b_id must be a decimal integer string, since Integer.parseInt throws on null or
		// non-numeric input.
		apiClient.requestMailOrderDetail(Integer.parseInt(orderId));

	}

	protected void fillOrder() {
		// Only the first row is used; an empty list leaves every view unchanged.
		if (orderList.size() > 0) {
			status = orderList.get(0).get("zt");
			System.out.println("zt = " + status);
			if (!TextUtils.isEmpty(status)) {
				// Only the visibilities named in a branch change. "0" and "1" show the bar without
				// the pay button, "3" shows it without the cancel button, and "2", "4" and "5"
				// hide it. Any other status changes no visibility but still fills the fields
				// below.
				if ("0".equals(status)) {
					System.out.println("状态为未审核");
					bottomLayout.setVisibility(View.VISIBLE);
					payButton.setVisibility(View.GONE);
					statusText.setText("未审核");
				} else if ("1".equals(status)) {
					bottomLayout.setVisibility(View.VISIBLE);
					payButton.setVisibility(View.GONE);
					statusText.setText("待服务");
				} else if ("2".equals(status)) {
					bottomLayout.setVisibility(View.GONE);
					statusText.setText("进行中");
				} else if ("3".equals(status)) {
					bottomLayout.setVisibility(View.VISIBLE);
					cancelButton.setVisibility(View.GONE);
					statusText.setText("待支付");
				} else if ("4".equals(status)) {
					bottomLayout.setVisibility(View.GONE);
					statusText.setText("已完成");
				} else if ("5".equals(status)) {
					bottomLayout.setVisibility(View.GONE);
					statusText.setText("已取消");
				}

			}

			// totalPrice starts as the undiscounted "d_jine", the same value onActivityResult
			// restores before applying a coupon.
			totalPrice = orderList.get(0).get("d_jine");
			orderCodeText.setText(orderList.get(0).get("d_bianhao"));
			produceText.setText(orderList.get(0).get("d_cp"));
			faultText.setText(orderList.get(0).get("d_gz"));
			payMoneyText.setText("￥" + totalPrice);
			planText.setText(orderList.get(0).get("d_fangshi"));
			nameText.setText(orderList.get(0).get("d_name"));
			mobileText.setText(orderList.get(0).get("d_tel"));
			greenMoneyView.setText("维修价格\t￥" + orderList.get(0).get("d_jine"));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		//优惠券
		case R.id.tv_yhq:
			Intent intentmail = new Intent(this,ChooseGiftCertificatesActivity.class);
			intentmail.putExtra("type", "3");
			// Only once the detail has rows.
			if (orderList == null || orderList.isEmpty()) break;
			intentmail.putExtra("money", orderList.get(0).get("d_jine"));
			startActivityForResult(intentmail, 3);
			break;
		
		case R.id.tv_qx:
			showCancelDialog();
			break;
		case R.id.tv_pay:
			// A total of zero or less opens no payment.
			if (!TextUtils.isEmpty(totalPrice) && new BigDecimal(totalPrice).signum() > 0) {
				Intent intentPay = new Intent(this, PayActivity.class);
				intentPay.putExtra("title", "订单支付");
				intentPay.putExtra("content", "蓝鲸维修订单支付");
				intentPay.putExtra("payMoney", totalPrice);
				// The order number is read again from the first row rather than kept in a field.
				intentPay.putExtra("bianhao", orderList.get(0).get("d_bianhao"));
				intentPay.putExtra("yhjid", couponId);
				startActivity(intentPay);
			}

			break;
		case R.id.iv_bottom:
			ToastUtils.showToast(context, "功能正在建设，敬请期待");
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
			// each time keeps coupons from stacking: on 100, a 20 coupon and then a 30 coupon
			// gives 70.
			totalPrice = orderList.get(0).get("d_jine");
			if (resultCode == 10) {
				giftLayout.setVisibility(View.VISIBLE);
				String money = data.getStringExtra("money");
				String id = data.getStringExtra("id");
				// The id is stored even when money is empty, so that coupon is sent to payment
				// while the price stays full.
				if (!TextUtils.isEmpty(id)) {
					couponId = Integer.parseInt(id);
				}

				if (!TextUtils.isEmpty(money)) {
					giftText.setText("优惠金额" + money + "元");
					// "100" minus "20" gives "80".
					totalPrice = new BigDecimal(totalPrice).subtract(new BigDecimal(money)).toPlainString();
					payMoneyText.setText("￥" + totalPrice + "\t\t(已减" + money + "元)");
				}
			}
		} else {
			// Any result other than 10 restores the full price. The coupon row stays visible if an
			// earlier pick showed it. No coupon is sent to payment.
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
		final Dialog builder = new Dialog(OrderInformationMailActivity.this, R.style.MyDialog);
		View view = View.inflate(OrderInformationMailActivity.this, R.layout.mydialog_cache, null);
		((TextView) view.findViewById(R.id.tv_title)).setText("取消订单");
		((TextView) view.findViewById(R.id.tv_content)).setText("确定取消订单吗？");
		builder.setContentView(view);

		((RelativeLayout) view.findViewById(R.id.cancel_clearCache)).setOnClickListener(new MailCancelDialogListener(this, builder));

		((RelativeLayout) view.findViewById(R.id.sure_clearCache)).setOnClickListener(new MailCancelOrderListener(this));
		builder.show();
	}

}
