/*
 * Shows an appliance-care order and lets the user pick a coupon, pay or cancel. initViews binds
 * the views and creates apiClient. initExtras then builds a Volley queue, sends the detail request
 * for orderId and registers ApplianceCareFinishListener on apiClient. What the pay button does
 * depends on status: "0" or "1" opens a cancel confirmation dialog, and "3" opens PayActivity with
 * totalPrice, orderNumber and couponId. Each coupon result restarts totalPrice from the full price
 * in money and records the chosen id in couponId and MyApplication.selectedCouponId.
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

import com.android.volley.toolbox.Volley;
import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.util.NetworkRequest;

import java.math.BigDecimal;

import net.tsz.afinal.FinalBitmap;

/**
 * Detail screen for an appliance-care order; the "b_id" extra is kept in orderId and used as
 * the order id for the detail request.
 */
public class OrderInformationApplianceCare extends OrderDetailBaseActivity implements View.OnClickListener{

	private String discountText;
	/**
	 * money holds the undiscounted price text; it is sent to the coupon picker, and totalPrice is
	 * reset to it on every coupon result. status selects what the pay button does, and orderNumber
	 * is sent to PayActivity as bianhao.
	 */
	String money,status,orderNumber;
	TextView placeText,couponText,timeText,serviceFeeText,numberText,nameContentText,phoneText,timeSubText;
	ImageView headImage;
	FinalBitmap imageLoader;
	protected RelativeLayout bottomBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setupLayout(R.layout.activity_order_information_app_care,this);
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected void loadData() {
		
	}
	
	@Override
	protected void bindListeners() {
		super.bindListeners();
		payButton.setOnClickListener(this);
		couponText.setOnClickListener(this);
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		// apiClient is created here because initExtras registers its finish listener on it.
		apiClient = new ApiClient(context);
		imageLoader = FinalBitmap.create(context);
		orderId = getIntent().getStringExtra("b_id");
		placeText = (TextView) findViewById(R.id.tv_place);
		payButton = (TextView) findViewById(R.id.tv_pay);
		couponText = (TextView) findViewById(R.id.tv_yhq);
		timeText = (TextView) findViewById(R.id.tv_time);
		timeSubText = (TextView) findViewById(R.id.tv_time_);
		serviceFeeText = (TextView) findViewById(R.id.tv_smfw_pay_content);
		
		bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom);
		
		numberText = (TextView) findViewById(R.id.tv_number_content);
		nameContentText = (TextView) findViewById(R.id.tv_name_content);
		phoneText = (TextView) findViewById(R.id.tv_phone_content);
		headImage = (ImageView) findViewById(R.id.iv_head);
	}
	
	@Override
	protected void initExtras() {
		// The queue is created before loadDetail because loadDetail hands dataLoader to
		// NetworkRequest. This method also relies on initViews having already set orderId and
		// apiClient.
		dataLoader = Volley.newRequestQueue(this);
		loadDetail(orderId);
		apiClient.setFinishListener(new ApplianceCareFinishListener(this));
		super.initExtras();
		
	}
	
	@Override
	public void onClick(View v) {
		// The inherited handler runs first for every click. Only the coupon and pay ids are
		// handled here, and any other id falls through to default.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_yhq:
			Intent couponIntent = new Intent(OrderInformationApplianceCare.this, ChooseGiftCertificatesActivity.class);
			couponIntent.putExtra("type", "4");
			couponIntent.putExtra("money", money);
			// Request code 3. onActivityResult handles every result the same way, whatever the
			// request code.
			startActivityForResult(couponIntent, 3);
			break;
		// A status other than "0", "1" or "3" makes the pay button do nothing.
		case R.id.tv_pay:
			if ("0".equals(status)) {
				showCancelDialog();
			} else if ("1".equals(status)) {
				showCancelDialog();
			} else if("3".equals(status)) {
				// An empty total or one of zero or less blocks payment. yhjid carries the coupon
				// id chosen last, or -1.
				if (!TextUtils.isEmpty(totalPrice) && new BigDecimal(totalPrice).signum() > 0) {
					Intent intent = new Intent(OrderInformationApplianceCare.this, PayActivity.class);
					intent.putExtra("title", "订单支付");
					intent.putExtra("content", "蓝鲸到家订单支付");
					intent.putExtra("payMoney", totalPrice);
					intent.putExtra("bianhao", orderNumber);
					intent.putExtra("yhjid", couponId);
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 家电护理详情
	 * @param id
	 */
	public void loadDetail(String id){
		// Sends the request with the maintenance detail URL for id on the shared queue and hands
		// this activity to ApplianceCareOrderCallback.
		new NetworkRequest(context, ApiUrls.maintenanceDetailUrl(id), true, dataLoader).setCallback(new ApplianceCareOrderCallback(this));
	}
	
	/**
	 * 获取优惠券
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Starting from the full price keeps discounts from stacking: with money "100" and an
		// earlier coupon that left "80", picking a "10" coupon now gives "90", not "70".
		totalPrice = money;
		discountText = "";
		giftText.setText(discountText);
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
			String c_id = data.getStringExtra("c_id");
			// Here money is the coupon amount and shadows the field holding the full price.
			// Coupons with c_id "8" subtract nothing on this screen. Example: "100" minus "20"
			// gives "80". Text that is not a number makes BigDecimal throw.
			if (!TextUtils.isEmpty(money)&&(TextUtils.isEmpty(c_id)||!c_id.equals("8"))) {
				discountText = "优惠金额"+money+"元";
				giftText.setText(discountText);
				//获取订单支付金额
				//获取折扣之后的金额
				totalPrice = new BigDecimal(totalPrice).subtract(new BigDecimal(money)).toPlainString();
				//设置金额
				payMoneyText.setText("￥"+totalPrice);
			}	
			// An empty id keeps the previous couponId, and a non-numeric id makes parseInt throw.
			if (!TextUtils.isEmpty(gid)) {
				couponId = Integer.parseInt(gid);
				MyApplication.selectedCouponId = Integer.parseInt(gid);
			}
		} else {
			// Any result code other than 10, including backing out, sets the coupon id to -1 and
			// restores the full price.
			MyApplication.selectedCouponId=-1;
			couponId = -1;
			giftText.setText("");
			totalPrice = money;
			payMoneyText.setText("￥"+totalPrice);
		}
	}
	
	/**
	 * Builds a new dialog on each call. The listener on the cancel area receives this activity and
	 * the dialog, while the confirm area's listener receives only the activity.
	 */
	private void showCancelDialog() {
		final Dialog dialog = new Dialog(OrderInformationApplianceCare.this,R.style.MyDialog);
		View view = View.inflate(OrderInformationApplianceCare.this, R.layout.mydialog_cache, null);
		TextView titleText = (TextView) view.findViewById(R.id.tv_title);
		titleText.setText("取消订单");
		TextView contentText = (TextView) view.findViewById(R.id.tv_content);
		contentText.setText("确定取消订单吗？");
		dialog.setContentView(view);
		//取消
		RelativeLayout rlCancel = (RelativeLayout) view.findViewById(R.id.cancel_clearCache);
		rlCancel.setOnClickListener(new ApplianceCareCancelDialogListener(this,dialog));
		//确定
		RelativeLayout rlSure = (RelativeLayout) view.findViewById(R.id.sure_clearCache);
		rlSure.setOnClickListener(new ApplianceCareCancelOrderListener(this));
		dialog.show();
	}
}
