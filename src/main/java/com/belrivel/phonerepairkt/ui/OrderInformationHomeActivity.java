/*
 * Shows a home-service order taken from the first row of the inherited orderList and lets the user
 * apply a coupon, pay or cancel. initViews binds the views, registers HomeOrderListCallback and
 * HomeFinishListener on apiClient, and requests the detail for the numeric orderId.
 * bindOrderDetail copies row 0 into the views and sets totalPrice and serviceFee, and initExtras
 * may preset serviceFee from the smfwPay extra. Coupon results recompute totalPrice from the row's
 * d_jine, and the pay button sends that total with couponId to PayActivity.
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

import java.math.BigDecimal;

import net.tsz.afinal.FinalBitmap;

public class OrderInformationHomeActivity extends OrderDetailBaseActivity implements View.OnClickListener{

	private FinalBitmap imageLoader;
	private TextView placeText,couponText,timeText,serviceFeeText,numberText,nameInfoText,phoneText;
	private ImageView headImage;
	private String discountText;
	private float pendingPrice = -1;
	private float pendingCoupon = -1;
	/**
	 * Fee subtracted by a c_id "8" coupon. It comes from the smfwPay extra in initExtras or from
	 * the row's fuwufei field in bindOrderDetail, whichever runs last.
	 */
	private String serviceFee;
	/**
	 * Copied from the row's zt field in bindOrderDetail, where it only chooses the labels and
	 * visibility.
	 */
	private String status;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setupLayout(R.layout.activity_order_information_home,this);
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		pendingPrice = -1;
		pendingCoupon = -1;
		imageLoader = FinalBitmap.create(context);
		orderId = getIntent().getStringExtra("b_id");
		placeText = (TextView) findViewById(R.id.tv_place);
		numberText = (TextView) findViewById(R.id.tv_number);
		nameInfoText =  (TextView) findViewById(R.id.tv_name_info);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		headImage = (ImageView) findViewById(R.id.iv_head);
		payButton = (TextView) findViewById(R.id.tv_pay);
		couponText = (TextView) findViewById(R.id.tv_yhq);
		timeText = (TextView) findViewById(R.id.tv_time);
		serviceFeeText = (TextView) findViewById(R.id.tv_smfw_pay_content);
		
		// Both listeners are registered before the detail request is sent. orderId must be
		// numeric text, otherwise parseInt throws.
		apiClient.setOrderListCallback(new HomeOrderListCallback(this));
		apiClient.setFinishListener(new HomeFinishListener(this));
		//获取订单详情
		apiClient.requestOrderDetail(Integer.parseInt(orderId));
		

	}
	
	/**
	 * Does nothing when orderList is empty and reads only row 0. Each status from "0" to "5" sets
	 * the bottom bar and button visibility and the status label. An empty or unknown status leaves
	 * these as they were, while the remaining fields are still filled.
	 */
	protected void bindOrderDetail() {
		if (orderList.size() > 0) {
			status = orderList.get(0).get("zt");
			System.out.println("zt = " + status);
			if (!TextUtils.isEmpty(status)) {
				if ("0".equals(status)) { //未审核
					bottomLayout.setVisibility(View.VISIBLE);
					payButton.setVisibility(View.GONE);
					statusText.setText("未审核");
				}else if ("1".equals(status)) { //待服务							
					bottomLayout.setVisibility(View.VISIBLE);
					payButton.setVisibility(View.GONE);
					statusText.setText("待服务");
				}else if ("2".equals(status)) { //进行中							
					bottomLayout.setVisibility(View.GONE);
					statusText.setText("进行中");
				} else if("3".equals(status)) { //待支付
					bottomLayout.setVisibility(View.VISIBLE);
					cancelButton.setVisibility(View.GONE);
					statusText.setText("待支付");
				} else if ("4".equals(status)) { //已完成
					bottomLayout.setVisibility(View.GONE);
					statusText.setText("已完成");
				} else if ("5".equals(status)) { //已取消				
					bottomLayout.setVisibility(View.GONE);
					statusText.setText("已取消");
				}
			}
			// totalPrice starts as the full d_jine, the amount that coupon results later subtract
			// from.
			totalPrice = orderList.get(0).get("d_jine");
			orderCodeText.setText(orderList.get(0).get("d_bianhao"));
			produceText.setText(orderList.get(0).get("d_cp"));
			faultText.setText(orderList.get(0).get("d_gz"));
			planText.setText(orderList.get(0).get("d_fangshi"));
			nameText.setText(orderList.get(0).get("d_name"));
			mobileText.setText(orderList.get(0).get("d_tel"));
			
			placeText.setText(orderList.get(0).get("d_dizhi"));
			numberText.setText(orderList.get(0).get("d_ghao"));
			nameInfoText.setText(orderList.get(0).get("d_xinm"));
			phoneText.setText(orderList.get(0).get("d_lxfs"));
			
			imageLoader.display(headImage, orderList.get(0).get("d_pic"));
			
			timeText.setText("预约时间："+orderList.get(0).get("sjtime"));
			payMoneyText.setText("￥"+orderList.get(0).get("d_jine"));
			
			// Overwrites any fee taken from the smfwPay extra, so the row's value wins once this
			// runs.
			serviceFee = orderList.get(0).get("fuwufei");
			serviceFeeText.setText(serviceFee+"元");
		}
	}
	
	@Override
	protected void initExtras() {
		// serviceFeeText is used here, so this relies on initViews having run. An empty or absent
		// extra leaves serviceFee as it was.
		String smfwPay = getIntent().getStringExtra("smfwPay");
		if (!TextUtils.isEmpty(smfwPay)) {
			serviceFee = smfwPay;
			serviceFeeText.setText(smfwPay+"元");
		}
		super.initExtras();
	}
	
	@Override
	protected void bindListeners() {
		super.bindListeners();
		payButton.setOnClickListener(this);
		couponText.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Request code 2. The picker receives the row's full d_jine, not the discounted
		// totalPrice.
		case R.id.tv_yhq:
			// Opens the coupon picker with type "2" and request code 2, once the detail has rows.
			if (orderList == null || orderList.isEmpty()) break;
			Intent couponIntent = new Intent(OrderInformationHomeActivity.this, ChooseGiftCertificatesActivity.class);
			couponIntent.putExtra("type", "2");
			couponIntent.putExtra("money", orderList.get(0).get("d_jine"));
			startActivityForResult(couponIntent, 2);
			break;
		// On this screen, cancelling goes through the tv_qx id. The pay button only pays and never
		// opens the cancel dialog.
		case R.id.tv_qx:
			showCancelDialog();
			break;
		case R.id.tv_pay:
			//判断支付信息是否存在
			//存在则进行支付
			if (!TextUtils.isEmpty(totalPrice) && new BigDecimal(totalPrice).signum() > 0) {
				Intent intent = new Intent(OrderInformationHomeActivity.this, PayActivity.class);
				intent.putExtra("title", "订单支付");
				intent.putExtra("content", "蓝鲸到家订单支付");
				intent.putExtra("payMoney", totalPrice);
				intent.putExtra("bianhao", orderList.get(0).get("d_bianhao"));
				intent.putExtra("yhjid", couponId);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取优惠券
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reading d_jine again here keeps discounts from stacking, and it needs a loaded row. With
		// d_jine "120" and an earlier coupon that left "100", a new "10" coupon gives "110".
		totalPrice = orderList.get(0).get("d_jine");
		discountText = "";
		payMoneyText.setText("￥"+totalPrice);
		/*
		 *  判断  返回的键值
		 * 如果等于10  表示选中了优惠券
		 * 否则则取消了选中
		 */
		if (resultCode == 10) {
			giftLayout.setVisibility(View.VISIBLE);
			//获取选中的优惠券的金额
			String money = data.getStringExtra("money");
			String gid = data.getStringExtra("id");
			//优惠券的c_id
			String c_id = data.getStringExtra("c_id");
			System.out.println("c_id = " + c_id);
			// A c_id "8" coupon subtracts the service fee, and any other coupon subtracts its own
			// amount. Example: "120" minus a fee of "30" gives "90". Non-numeric text makes
			// BigDecimal throw.
			if (!TextUtils.isEmpty(money)) {
				//c_id为8表示免上门服务费的优惠券
				if (!TextUtils.isEmpty(c_id)&&c_id.equals("8")) {
					discountText = "免上门服务费";
					giftText.setText(discountText);
					//获取订单支付金额
					//获取折扣之后的金额
					totalPrice = new BigDecimal(totalPrice).subtract(new BigDecimal(serviceFee)).toPlainString();
					//设置金额
					payMoneyText.setText("￥"+totalPrice);
				} else {
					discountText = "优惠金额"+money+"元";
					giftText.setText(discountText);
					//获取订单支付金额
					//获取折扣之后的金额
					totalPrice = new BigDecimal(totalPrice).subtract(new BigDecimal(money)).toPlainString();
					//设置金额
					payMoneyText.setText("￥"+totalPrice);
				}
			}
			// Only couponId is recorded here; MyApplication.selectedCouponId is left unchanged on
			// this screen. An empty id keeps the previous couponId, and non-numeric text makes
			// parseInt throw.
			if (!TextUtils.isEmpty(gid)) {
				couponId = Integer.parseInt(gid);
			}
		} else {
			couponId = -1;
			giftText.setText("");
			totalPrice = orderList.get(0).get("d_jine");
			payMoneyText.setText("￥"+totalPrice);
		}
	}
	
	/**
	 * Builds a new dialog on every call. The cancel area's listener receives this activity and the
	 * dialog, while the confirm area's listener receives only the activity.
	 */
	private void showCancelDialog() {
		final Dialog dialog = new Dialog(OrderInformationHomeActivity.this,R.style.MyDialog);
		View view = View.inflate(OrderInformationHomeActivity.this, R.layout.mydialog_cache, null);
		TextView titleText = (TextView) view.findViewById(R.id.tv_title);
		titleText.setText("取消订单");
		TextView contentText = (TextView) view.findViewById(R.id.tv_content);
		contentText.setText("确定取消订单吗？");
		dialog.setContentView(view);
		//取消
		RelativeLayout rlCancel = (RelativeLayout) view.findViewById(R.id.cancel_clearCache);
		rlCancel.setOnClickListener(new HomeCancelDialogListener(this,dialog));
		//确定
		RelativeLayout rlSure = (RelativeLayout) view.findViewById(R.id.sure_clearCache);
		rlSure.setOnClickListener(new HomeCancelOrderListener(this));
		dialog.show();
	}
}
