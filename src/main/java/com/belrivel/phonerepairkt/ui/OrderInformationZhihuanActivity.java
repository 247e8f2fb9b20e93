/*
 * Shows one order's details on screen and lets the user cancel it, pick a coupon, pay, or open
 * navigation, depending on its status. onCreate looks up the views, registers two callback objects
 * on an ApiClient and requests the order by the "b_id" extra. refreshOrderInfo then reads only the
 * first map in orderInfoList to fill the labels, and sets status, originalPrice, payMoney and the
 * shop location. onClick uses those fields to choose a dialog or the next screen. A coupon picked
 * in another screen comes back through onActivityResult, which recomputes payMoney from
 * originalPrice; PayActivity later receives payMoney and couponId.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.util.ClickUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * 换机订单详情
 * 
 */
public class OrderInformationZhihuanActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	/**
	 * Apart from the lookups in initViews, only rows 14 and 16 are touched: refreshOrderInfo hides
	 * them when the order has no service fee.
	 */
	private LinearLayout itemLayout01, itemLayout02, itemLayout03, itemLayout04,itemLayout05, itemLayout06, itemLayout07, itemLayout08,
			itemLayout09, itemLayout10, itemLayout11, itemLayout12,itemLayout13, itemLayout14, itemLayout15,itemLayout16;
	private ImageView titleImage, shareImage;
	private TextView titleText;
	/**
	 * Each label is filled by refreshOrderInfo from one key of the first order map.
	 */
	private TextView orderNumberText, statusText, customerNameText, customerPhoneText,detailText05,
			phoneModelText, capacityText, colorVersionText, warrantyText,
			appointmentTimeText, pickupTimeText, transferModeText, addressText,
			serviceFeeText, priceText, discountText,devicePhoneModelText,deviceMemoryText,deviceVersionText,
			numberContentText, nameContentText, phoneContentText;

	private LinearLayout bottomLayout;
	private TextView cancelText, payText, gpsText, couponText,moneyContentText;
	private ImageView headImage;
	private RelativeLayout bottomBar;
	private View divider;
	/**
	 * refreshOrderInfo reads only index 0 and does nothing while this is null or empty.
	 */
	protected List<Map<String, String>> orderInfoList;
	private String orderType;
	private FinalBitmap imageLoader;
	ApiClient orderRequestClient;
	private Context context;
	/**
	 * status keeps the raw "zt" string so that onClick can send the pay button to the cancel
	 * dialog or to payment.
	 */
	private String orderId, status;
	/**
	 * The undiscounted price: each coupon result starts again from it, so discounts never stack.
	 */
	private String originalPrice = "";
	/**
	 * The location fields are set only for orders without a service fee; the GPS click does
	 * nothing while longitude is empty.
	 */
	private String longitude = "";
	private String latitude = "";
	private String shopAddress = "";// 店铺地址
	private String orderNumber;
	/**
	 * The amount handed to PayActivity; it becomes price minus any chosen discount.
	 */
	private String payMoney;
	private String discountLabel;// 优惠标签

	/**
	 * -1 means no coupon is chosen; this value is sent to PayActivity as "yhjid".
	 */
	protected int couponId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_information_zhihuan);
		context = this;
		// initViews must run before loadOrderData because it creates orderRequestClient, which
		// loadOrderData uses.
		initViews();
		loadOrderData();
		bindClickListeners();
		initExtra();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);

		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleText = (TextView) findViewById(R.id.txt_title_name);

		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);

		titleText.setText(R.string.tab_order_07);

		orderType = getIntent().getStringExtra("type");

		// The bitmap loader fetches the head image from the "d_pic" value in refreshOrderInfo.
		imageLoader = FinalBitmap.create(context);
		orderRequestClient = new ApiClient(context);

		itemLayout01 = (LinearLayout) findViewById(R.id.ll_item_01);
		itemLayout02 = (LinearLayout) findViewById(R.id.ll_item_02);
		itemLayout03 = (LinearLayout) findViewById(R.id.ll_item_03);
		itemLayout04 = (LinearLayout) findViewById(R.id.ll_item_04);
		
		itemLayout05 = (LinearLayout) findViewById(R.id.ll_item_05);
		itemLayout06 = (LinearLayout) findViewById(R.id.ll_item_06);
		itemLayout07 = (LinearLayout) findViewById(R.id.ll_item_07);
		itemLayout08 = (LinearLayout) findViewById(R.id.ll_item_08);
		itemLayout09 = (LinearLayout) findViewById(R.id.ll_item_09);
		itemLayout10 = (LinearLayout) findViewById(R.id.ll_item_10);
		itemLayout11 = (LinearLayout) findViewById(R.id.ll_item_11);
		itemLayout12 = (LinearLayout) findViewById(R.id.ll_item_12);
		itemLayout13 = (LinearLayout) findViewById(R.id.ll_item_13);
		itemLayout14 = (LinearLayout) findViewById(R.id.ll_item_14);
		itemLayout15 = (LinearLayout) findViewById(R.id.ll_item_15);
		itemLayout16 = (LinearLayout) findViewById(R.id.ll_item_16);

		orderNumberText = (TextView) findViewById(R.id.tv_item_01);
		statusText = (TextView) findViewById(R.id.tv_item_02);
		customerNameText = (TextView) findViewById(R.id.tv_item_03);
		customerPhoneText = (TextView) findViewById(R.id.tv_item_04);
		
		detailText05 = (TextView) findViewById(R.id.tv_item_05);
		phoneModelText = (TextView) findViewById(R.id.tv_item_06);
		capacityText = (TextView) findViewById(R.id.tv_item_07);
		colorVersionText = (TextView) findViewById(R.id.tv_item_08);
		warrantyText = (TextView) findViewById(R.id.tv_item_09);
		appointmentTimeText = (TextView) findViewById(R.id.tv_item_10);
		pickupTimeText = (TextView) findViewById(R.id.tv_item_11);
		transferModeText = (TextView) findViewById(R.id.tv_item_12);
		addressText = (TextView) findViewById(R.id.tv_item_13);
		serviceFeeText = (TextView) findViewById(R.id.tv_item_14);
		priceText = (TextView) findViewById(R.id.tv_item_15);
		discountText = (TextView) findViewById(R.id.tv_item_16);
		devicePhoneModelText = (TextView) findViewById(R.id.tv_item_06_);
		deviceMemoryText = (TextView) findViewById(R.id.tv_item_07_);
		deviceVersionText = (TextView) findViewById(R.id.tv_item_08_);
		
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		cancelText = (TextView) findViewById(R.id.tv_qx);
		payText = (TextView) findViewById(R.id.tv_pay);
		gpsText = (TextView) findViewById(R.id.tv_gps);
		moneyContentText = (TextView) findViewById(R.id.tv_money_content);
		couponText = (TextView) findViewById(R.id.tv_yhq);

		bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom);

		headImage = (ImageView) findViewById(R.id.iv_head);
		numberContentText = (TextView) findViewById(R.id.tv_number_content);
		nameContentText = (TextView) findViewById(R.id.tv_name_content);
		phoneContentText = (TextView) findViewById(R.id.tv_phone_content);
		
		// 底部条目的view
		divider = findViewById(R.id.view);
	}

	/**
	 * 加载订单数据
	 */
	private void loadOrderData() {
		orderId = getIntent().getStringExtra("b_id");
		// Both callbacks are registered before the request, so they are in place when the response
		// arrives.
		orderRequestClient.setOrderListCallback(new ZhihuanListCallback(OrderInformationZhihuanActivity.this));
		orderRequestClient.setFinishListener(new ZhihuanFinishCallback(OrderInformationZhihuanActivity.this));
		orderRequestClient.getZhihuanOrderDetail(orderId);
	}

	/**
	 * 刷新订单数据
	 */
	protected void refreshOrderInfo() {
		// 所有信息取出，在进行处理
		if (orderInfoList != null && orderInfoList.size() > 0) {
			// 处理订单状态
			status = orderInfoList.get(0).get("zt");
			System.out.println("zt = " + status);
			// An empty status, or one outside "0" to "5", leaves the status label and the bottom
			// bar as the layout set them.
			if (!TextUtils.isEmpty(status)) {
				// 状态 0未审核，1待服务，2进行中，3待支付，4已完成，5已取消
				if ("0".equals(status)) {
					bottomLayout.setVisibility(View.VISIBLE);
					statusText.setText("未审核");
					// For statuses "0" and "1" the pay button reads as cancel, and onClick sends
					// it to the cancel dialog.
					payText.setText("取消订单");
					couponText.setVisibility(View.GONE);
				} else if ("1".equals(status)) {
					bottomLayout.setVisibility(View.VISIBLE);
					statusText.setText("待服务");
					payText.setText("取消订单");
					couponText.setVisibility(View.GONE);
				} else if ("2".equals(status)) {
					bottomLayout.setVisibility(View.GONE);
					statusText.setText("进行中");
					couponText.setVisibility(View.GONE);
				} else if ("3".equals(status)) {
					bottomLayout.setVisibility(View.VISIBLE);
					statusText.setText("待支付");
					payText.setText("立即支付");
					// Only status "3" shows the coupon button, so a discount can be picked only
					// for an order waiting to be paid.
					couponText.setVisibility(View.VISIBLE);
				} else if ("4".equals(status)) {
					bottomLayout.setVisibility(View.GONE);
					statusText.setText("已完成");
					couponText.setVisibility(View.GONE);
				} else if ("5".equals(status)) {
					bottomLayout.setVisibility(View.GONE);
					statusText.setText("已取消");
					couponText.setVisibility(View.GONE);
				}
			}
			// orderNumber is also sent to PayActivity as "bianhao".
			orderNumber = orderInfoList.get(0).get("d_bianhao");
			orderNumberText.setText(orderNumber);
			String customerName = orderInfoList.get(0).get("d_name");
			customerNameText.setText(customerName);// 姓名
			String customerPhone = orderInfoList.get(0).get("d_tel");
			customerPhoneText.setText(customerPhone);// 手机号
			// 品牌/型号
			String phoneBrand = orderInfoList.get(0).get("jsj_pp");// 品牌
			String phoneType = orderInfoList.get(0).get("jsj_lx");// 型号
			// Map.get returns null for a missing key, and string concatenation prints it as
			// "null", so a missing type shows as "Brand/null".
			phoneModelText.setText(phoneBrand + "/" + phoneType);
			
			String capacity = orderInfoList.get(0).get("jsj_rl");
			capacityText.setText(capacity);
			// 颜色/版本
			String colorValue = orderInfoList.get(0).get("jsj_ys");// 颜色
			String versionValue = orderInfoList.get(0).get("jsj_bb");// 版本
			colorVersionText.setText(colorValue + "/" + versionValue);
			
			String warranty = orderInfoList.get(0).get("jsj_nx");
			warrantyText.setText(warranty);
			
			// 换机详情
			String devicePp = orderInfoList.get(0).get("d_pp");
			// The "d_" keys describe the second device, shown in the separate detail rows.
			String deviceXh = orderInfoList.get(0).get("d_xh");
			devicePhoneModelText.setText(devicePp+"/"+deviceXh);
			
			String deviceMemory = orderInfoList.get(0).get("d_neicun");
			deviceMemoryText.setText(deviceMemory);
			
			String deviceYans = orderInfoList.get(0).get("d_yans");
			String deviceBanben = orderInfoList.get(0).get("d_banben");
			deviceVersionText.setText(deviceYans+"/"+deviceBanben);
			
			String appointmentTime = orderInfoList.get(0).get("yytim");
			appointmentTimeText.setText(appointmentTime);
			String pickupTime = orderInfoList.get(0).get("sjtime");
			pickupTimeText.setText(pickupTime);
			String transferMode = orderInfoList.get(0).get("lc_qhfs");
			transferModeText.setText(transferMode);
			String address = orderInfoList.get(0).get("d_dizhi");
			addressText.setText(address);
			
			
			// An empty service fee hides the fee row, the head-image bar and the coupon row, and
			// shows the GPS button; a non-empty fee fills that bar instead.
			String serviceFee = orderInfoList.get(0).get("fuwufei");
			// 价格/使用代金券/预约人员
			if (TextUtils.isEmpty(serviceFee)) {
				// 当服务费为空,将整个布局隐藏
				itemLayout14.setVisibility(View.GONE);
				bottomBar.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);

				// 赋值经纬度信息
				longitude = orderInfoList.get(0).get("b_jd");
				latitude = orderInfoList.get(0).get("b_wd");
				shopAddress = orderInfoList.get(0).get("b_dz");
				
				// Navigation is offered only in this no-fee branch; in the other branch the GPS
				// button keeps its layout visibility.
				gpsText.setVisibility(View.VISIBLE);
				couponText.setVisibility(View.GONE);
				itemLayout16.setVisibility(View.GONE);
			} else {
				// 赋值服务费
				serviceFeeText.setText(serviceFee);

				imageLoader.display(headImage, orderInfoList.get(0).get("d_pic"));

				// These three labels sit in the bar next to the head image.
				numberContentText.setText(orderInfoList.get(0).get("d_ghao"));

				nameContentText.setText(orderInfoList.get(0).get("d_xinm"));

				phoneContentText.setText(orderInfoList.get(0).get("d_lxfs"));
			}
			String price = orderInfoList.get(0).get("price");
			// A refresh resets both amounts to the raw price, which drops any discount applied
			// earlier. Here the price is shown without the "￥" prefix that onActivityResult adds.
			originalPrice = price;
			payMoney = price;
			priceText.setText(price);

			String youhui = orderInfoList.get(0).get("youhui");
			discountText.setText(youhui);

		}
	}

	/**
	 * 设置点击事件
	 */
	private void bindClickListeners() {
		backLayout.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		payText.setOnClickListener(this);
		couponText.setOnClickListener(this);
		gpsText.setOnClickListener(this);
	}

	private void initExtra() {

	}

	@Override
	public void onClick(View v) {
		// One Intent variable is reused across the cases that start another screen.
		Intent it;
		switch (v.getId()) {
		case R.id.rl_back:
			this.finish();
			break;
		case R.id.tv_qx:
			showCancelDialog();
			break;
		case R.id.tv_pay:
			// Only statuses "0", "1" and "3" react; for any other status the pay button does
			// nothing.
			if ("0".equals(status)) {
				showCancelDialog();
			}else if ("1".equals(status)) {
				showCancelDialog();
			} else if ("3".equals(status)) {
				// 支付
				if (!TextUtils.isEmpty(payMoney) && new BigDecimal(payMoney).signum() > 0) {
					it = new Intent(OrderInformationZhihuanActivity.this,
							PayActivity.class);
					it.putExtra("title", "订单支付");
					it.putExtra("content", "星辰服务订单支付");
					it.putExtra("payMoney", payMoney);
					it.putExtra("bianhao", orderNumber);
					it.putExtra("yhjid", couponId);
					startActivity(it);
				}
			}
			break;
		case R.id.tv_gps:
			// A click is ignored when ClickUtils.isFastClick reports true, or when no shop
			// longitude was loaded.
			if (!ClickUtils.isFastClick() && !TextUtils.isEmpty(longitude)) {
				it = new Intent(OrderInformationZhihuanActivity.this,
						NavigationMapActivity.class);
				it.putExtra("jd", longitude);
				it.putExtra("wd", latitude);
				it.putExtra("shop", shopAddress);
				startActivity(it);
			}

			break;
		case R.id.tv_yhq:
			it = new Intent(OrderInformationZhihuanActivity.this,
					ChooseGiftCertificatesActivity.class);
			// The picker gets the undiscounted price rather than payMoney, so it sees the full
			// amount even after a coupon has been applied.
			it.putExtra("type", "4");
			it.putExtra("money", originalPrice);
			// The result arrives in onActivityResult, which does not check the request code.
			startActivityForResult(it, 2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 对优惠金额做 计算
		payMoney = originalPrice;
		discountLabel = "";
		priceText.setText("￥" + payMoney);

		// Result code 10 carries a coupon; any other result code clears the selection and restores
		// the full price.
		if (resultCode == 10) {
			// 获取优惠券面值
			String money = data.getStringExtra("money");
			// 优惠券id
			String couponIdStr = data.getStringExtra("id");
			// 判断是否是免上门服务费
			String tag = data.getStringExtra("c_id");

			// An empty amount leaves the price at originalPrice, though the coupon id below is
			// still stored.
			if (!TextUtils.isEmpty(money)) {

				if (!TextUtils.isEmpty(tag) && tag.equals("8")) {

					// 免上门服务费
					discountLabel = "免上门服务费";
					discountText.setText(discountLabel);
					// Tag "8" takes off the order's service fee rather than the coupon's face
					// value. With price "100" and fuwufei "30" the result is "70". A missing or
					// non-numeric fuwufei makes BigDecimal throw.
					BigDecimal subtract = new BigDecimal(payMoney)
							.subtract(new BigDecimal(orderInfoList.get(0).get("fuwufei")));
					payMoney = subtract.toPlainString();
					priceText.setText("￥" + payMoney);
				} else {
					// 优惠金额
					discountLabel = "优惠金额" + money + "元";
					discountText.setText(discountLabel);

					// Prices must be plain decimal strings or BigDecimal throws
					// NumberFormatException. For example, "100" minus "20" gives "80".
					BigDecimal subtract = new BigDecimal(payMoney).subtract(new BigDecimal(money));
					payMoney = subtract.toPlainString();
					priceText.setText("￥" + payMoney);

				}
			}
			// couponId is sent as "yhjid" on payment. It is -1 while no coupon is chosen.
			if (!TextUtils.isEmpty(couponIdStr)) {
				// Integer.parseInt throws NumberFormatException for an id that is not an integer.
				couponId = Integer.parseInt(couponIdStr);
				// The id is also kept in a static field on MyApplication, so other screens can
				// read the current choice.
				MyApplication.selectedCouponId=(Integer.parseInt(couponIdStr));
			}
		} else {
			// 重置数据
			MyApplication.selectedCouponId=-1;
			// Clearing couponId means a later payment sends -1 as "yhjid".
			couponId = -1;
			discountText.setText("");

			payMoney = originalPrice;
			priceText.setText("￥" + payMoney);

		}

	}

	/**
	 * 取消 dialog框
	 */
	private void showCancelDialog() {
		System.out.println("取消");
		// A new dialog is built on each call; it holds the title and message set below.
		final Dialog dialog = new Dialog(OrderInformationZhihuanActivity.this, R.style.MyDialog);
		View view = View.inflate(OrderInformationZhihuanActivity.this, R.layout.mydialog_cache, null);
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		title.setText("取消订单");

		TextView content = (TextView) view.findViewById(R.id.tv_content);
		content.setText("确定取消订单吗？");
		dialog.setContentView(view);
		((RelativeLayout) view.findViewById(R.id.cancel_clearCache)).setOnClickListener(new ZhihuanDialogCancelListener(OrderInformationZhihuanActivity.this, dialog));
		((RelativeLayout) view.findViewById(R.id.sure_clearCache)).setOnClickListener(new ZhihuanCancelOrderListener(OrderInformationZhihuanActivity.this));
		// The cancel button's listener gets the dialog so it can close it, while the confirm
		// listener gets only the activity.
		dialog.show();
	}

}
