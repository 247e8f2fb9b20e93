/*
 * Shows one rental order's details, fetched by the id in the "b_id" intent extra, and offers
 * cancel, pay, coupon and map actions that depend on its status. onCreate builds views, registers
 * the ApiClient callbacks and sends the detail request. bindOrderData reads only the first row of
 * orderData into the labels and sets status, price and shop coordinates, which onClick and
 * onActivityResult later read. Picking a coupon returns through onActivityResult, which recomputes
 * payMoney from originalMoney before PayActivity receives it.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
 * 租赁订单详情类
 */
public class OrderInformationRentActivity extends BaseActivity implements OnClickListener {

	/**
	 * Set to this activity in onCreate before initViews, because FinalBitmap.create and the
	 * ApiClient constructor there take it.
	 */
	private Context context;

	private RelativeLayout rltLeftMain;

	private ImageView imgLeftMain;

	private ImageView imgRightMain;

	private TextView txtTitleMain;

	private TextView tvOrderNumber;

	private TextView tvOrderStatus;

	private TextView tvOrderName;

	private TextView tvPhone;

	private TextView tvRentPlace;

	private TextView tvShopAndTech;

	private TextView tvBrandTypeColor;

	private TextView tvPlace;

	private TextView tvyajin;

	private TextView tvPrice;

	private TextView tvDiscount;

	private TextView tvRentDays;

	private TextView tvTakingTime;

	private TextView tvLentModel;

	private TextView tvReservationTime;

	private TextView tvRentMoney;

	private TextView tv_fuwufei;

	private LinearLayout bottomLayout;

	private TextView tv_qx;

	private TextView tv_pay;

	private TextView tv_yhq;

	private TextView tvMoneyContent;

	private TextView tv_typename;
	
	private TextView tv_days;
	
	private LinearLayout ll_item_01;
	
	private LinearLayout ll_item_02;
	
	private LinearLayout ll_item_03;
	
	private LinearLayout ll_item_04;
	
	private LinearLayout ll_item_05;
	
	private LinearLayout ll_item_06;
	
	private LinearLayout ll_item_08;
	
	private LinearLayout ll_item_10;
	
	private LinearLayout ll_item_11;
	
	private LinearLayout ll_item_14;
	
	private LinearLayout ll_item_15;
	
	private LinearLayout ll_item_16;
	private TextView tv_gps;
	
	private RelativeLayout rl_bottom;
	
	private ImageView iv_head;

	/**
	 * 订单ID
	 */
	private String orderId;

	/**
	 * 订单类型
	 */
	private String orderType;

	/**
	 * -1 means no coupon; onActivityResult sets it from the chooser's "id" extra, and it is sent
	 * to PayActivity as "yhjid".
	 */
	protected int couponId = -1;

	/**
	 * 支付金额
	 */
	private String payMoney;

	/**
	 * 初始金额
	 */
	private String originalMoney = "";

	/**
	 * 优惠说明
	 */
	private String discountNote;

	private TextView tv_get_type;
	
	private TextView tv_no_content,tv_name_content,tv_phone_content;
	
	/**
	 * Separator hidden together with rl_bottom when the order has no "fuwufei" value.
	 */
	private View view;
	

	/**
	 * 订单状态 0:未审核    1:待服务   2:未取机   3租赁中   4已完成  5已取消
	 */
	private String status;

	private FinalBitmap imageLoader;

	ApiClient orderApi;

	/**
	 * Only element 0 is read; null or empty makes bindOrderData return without touching any view.
	 */
	protected List<Map<String, String>> orderData;

	/**
	 * 订单编号
	 */
	private String orderSerial;

	/**
	 * Start empty and are filled only when the order has no "fuwufei" value; an empty longitude
	 * makes the tv_gps click do nothing.
	 */
	private String shopLongitude="",shopLatitude="",shopAddress="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_information_rent);
		context = this;
		// initViews must run first: initData uses orderApi, and initListeners uses the view
		// fields, both assigned there.
		initViews();
		initData();
		initListeners();
		initExtras();
	}

	/**
	 * Looks up every view, sets up the title bar and reads the "type" extra into orderType. It
	 * also creates the image loader and the ApiClient used by initData.
	 */
	private void initViews() {
		rltLeftMain = (RelativeLayout) findViewById(R.id.rl_back);
		imgLeftMain = (ImageView) findViewById(R.id.img_title_main);
		imgRightMain = (ImageView) findViewById(R.id.img_share_main);
		txtTitleMain = (TextView) findViewById(R.id.txt_title_name);
		// Only the back area and the title text stay visible in the title bar.
		rltLeftMain.setVisibility(View.VISIBLE);
		imgLeftMain.setVisibility(View.GONE);
		imgRightMain.setVisibility(View.GONE);
		txtTitleMain.setVisibility(View.VISIBLE);
		txtTitleMain.setText(R.string.tab_order_07);
		// 获取传递过来的订单类型
		orderType = getIntent().getStringExtra("type");
		imageLoader = FinalBitmap.create(context);
		orderApi = new ApiClient(context);
		// 订单编号所在的布局
		ll_item_01 = (LinearLayout) findViewById(R.id.ll_item_01);
		// 订单状态所在的布局
		ll_item_02 = (LinearLayout) findViewById(R.id.ll_item_02);
		// 联系人所在的布局
		ll_item_03 = (LinearLayout) findViewById(R.id.ll_item_03);
		// 联系方式所在的布局
		ll_item_04 = (LinearLayout) findViewById(R.id.ll_item_04);
		ll_item_05 = (LinearLayout) findViewById(R.id.ll_item_05);
		ll_item_06 = (LinearLayout) findViewById(R.id.ll_item_06);
		ll_item_08 = (LinearLayout) findViewById(R.id.ll_item_08);
		ll_item_10 = (LinearLayout) findViewById(R.id.ll_item_10);
		ll_item_11 = (LinearLayout) findViewById(R.id.ll_item_11);
		// 服务费所在的布局
		ll_item_14 = (LinearLayout) findViewById(R.id.ll_item_14);
		ll_item_15 = (LinearLayout) findViewById(R.id.ll_item_15);
		ll_item_16 = (LinearLayout) findViewById(R.id.ll_item_16);
		// 订单编号
		tvOrderNumber = (TextView) findViewById(R.id.tv_item_01);
		// 订单状态
		tvOrderStatus = (TextView) findViewById(R.id.tv_item_02);
		// 联系人
		tvOrderName = (TextView) findViewById(R.id.tv_item_03);
		// 联系方式
		tvPhone = (TextView) findViewById(R.id.tv_item_04);
		tvTakingTime = (TextView) findViewById(R.id.tv_item_05);
		// bindOrderData writes the "sjtime" value into this label.
		tvRentPlace = (TextView) findViewById(R.id.tv_item_05_);
		// 门店和技师
		tvShopAndTech = (TextView) findViewById(R.id.tv_item_06);
		// 借出机型
		tvLentModel = (TextView) findViewById(R.id.tv_item_07);
		// Shows the "c_name" and "v_name" values joined with "/".
		tvBrandTypeColor = (TextView) findViewById(R.id.tv_item_08);
		// 预约时间
		tvReservationTime = (TextView) findViewById(R.id.tv_item_09);
		// 租金
		tvRentMoney = (TextView) findViewById(R.id.tv_item_10);
		//租用天数
		tvRentDays = (TextView) findViewById(R.id.tv_item_11);
		// 地点
		tvPlace = (TextView) findViewById(R.id.tv_item_13);
		// 服务费
		tv_fuwufei = (TextView) findViewById(R.id.tv_item_14);
		tvPrice = (TextView) findViewById(R.id.tv_item_15);
		// 优惠
		tvDiscount = (TextView) findViewById(R.id.tv_item_16);
		// 押金
		tvyajin = (TextView) findViewById(R.id.tv_item_08_);
		// 类型
		tv_typename = (TextView) findViewById(R.id.tv_item_06__);
		  tv_days = (TextView) findViewById(R.id.tv_item_07_);
		// 方式
		tv_get_type = (TextView) findViewById(R.id.tv_item_06_);
		//底部布局
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		//取消订单
		tv_qx = (TextView) findViewById(R.id.tv_qx);
		//支付
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_gps = (TextView) findViewById(R.id.tv_gps);
		//合计费用
		tvMoneyContent = (TextView) findViewById(R.id.tv_money_content);
		// 优惠券
		tv_yhq = (TextView) findViewById(R.id.tv_yhq);
		
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		
		iv_head = (ImageView) findViewById(R.id.iv_head);
		
		tv_no_content = (TextView) findViewById(R.id.tv_number_content);
		
		tv_name_content = (TextView) findViewById(R.id.tv_name_content);
		
		tv_phone_content = (TextView) findViewById(R.id.tv_phone_content);
		
		view = findViewById(R.id.view);
		
	}

	/**
	 * Reads the order id, then registers both callbacks before the request, so the response has a
	 * handler when it arrives.
	 */
	private void initData() {
		orderId = getIntent().getStringExtra("b_id");
		// 设置获取订单详情成功失败回调函数
		orderApi.setCallback(new RentListCallback(OrderInformationRentActivity.this));
		orderApi.setCallback(new RentFinishCallback(OrderInformationRentActivity.this));
		// 发送获取订单详情信息的请求
		orderApi.getRentOrderDetail(orderId);
	}

	/**
	 * 绑定租赁订单的视图数据
	 */
	protected void bindOrderData() {
		if (orderData == null || orderData.size() <= 0) {
			return;
		}

		// Kept in a field because onClick checks it again to decide what tv_pay does.
		status = orderData.get(0).get("zt");
		System.out.println("zt = " + status);
		// With an empty or unlisted status, the visibility and labels of the bottom bar and tv_yhq
		// stay as they were, but every other field below is still bound.
		if (!TextUtils.isEmpty(status)) {
			if ("0".equals(status)) {
				// 设置订单状态内容为 “未审核”
				bottomLayout.setVisibility(View.VISIBLE);
				tvOrderStatus.setText("未审核");
				// 底部按钮显示为 “取消订单”
				tv_pay.setText("取消订单");
				tv_yhq.setVisibility(View.GONE);
			} else if ("1".equals(status)) {
				bottomLayout.setVisibility(View.VISIBLE);
				// 设置订单状态内容为 “待服务”
				tvOrderStatus.setText("待服务");
				// 底部按钮显示为 “取消订单”
				tv_pay.setText("取消订单");
				tv_yhq.setVisibility(View.GONE);
			} else if ("2".equals(status)) {
				bottomLayout.setVisibility(View.GONE);
				// 订单状态显示为“未取机”
				tvOrderStatus.setText("未取机");
				tv_yhq.setVisibility(View.GONE);
			} else if ("3".equals(status)) {
				bottomLayout.setVisibility(View.VISIBLE);
				//租赁中
				tvOrderStatus.setText("租赁中");
				//底部按钮显示为“立即支付”
				tv_pay.setText("立即支付");
				tv_yhq.setVisibility(View.VISIBLE);
			} else if ("4".equals(status)) {
				bottomLayout.setVisibility(View.GONE);
				//订单状态显示为“已完成”
				tvOrderStatus.setText("已完成");
				tv_yhq.setVisibility(View.GONE);
			} else if ("5".equals(status)) {
				bottomLayout.setVisibility(View.GONE);
				//订单状态显示为“已取消”
				tvOrderStatus.setText("已取消");
				tv_yhq.setVisibility(View.GONE);
			}
		}
		// 订单编号
		orderSerial = orderData.get(0).get("d_bianhao");
		tvOrderNumber.setText(orderSerial);
		// 联系人
		String name = orderData.get(0).get("name");
		tvOrderName.setText(name);
		// 联系方式
		String tel = orderData.get(0).get("tel");
		tvPhone.setText(tel);
		// 类型
		String typeName= orderData.get(0).get("type_name");
		tv_typename.setText(typeName);
		// 门店和技师
		String shopName= orderData.get(0).get("jdt_name");
		String techName= orderData.get(0).get("t_name");
		tvShopAndTech.setText(shopName + "/" + techName);
		// 借出机型
		String modelName = orderData.get(0).get("m_name");
		tvLentModel.setText(modelName);
		//机型
		String c=orderData.get(0).get("c_name");
		//品牌
		String name1=orderData.get(0).get("v_name");
		tvBrandTypeColor.setText(c + "/" + name1);
		// 预约时间
		String yyTime = orderData.get(0).get("resev_date");
		tvReservationTime.setText(yyTime);
		// 取域时间
		
		String fxTime= orderData.get(0).get("sjtime");
		tvRentPlace.setText(fxTime);
		// 取域方式
		String way= orderData.get(0).get("way");
		tv_get_type.setText(way);
		// 地点
		String place = orderData.get(0).get("place");
		tvPlace.setText(place);
		// 押金
		String yajin = orderData.get(0).get("yajin");
		tvyajin.setText("￥" + yajin);
		//租金
		String zujin = orderData.get(0).get("zujin");
		tvRentMoney.setText("￥" + zujin);
		//租用天数
		String days = orderData.get(0).get("days");
		// Without a "days" value, the label keeps its layout text.
		if(!TextUtils.isEmpty(days)){
			tvRentDays.setText(days + "天");
		}
		// 服务费，为空时隐藏服务人员信息并显示导航入口
		String serviceFee = orderData.get(0).get("fuwufei");
		// The two branches show different sections: with no fee, the fee row, the person section
		// and its separator are hidden and the shop's coordinates and address are kept for the map
		// button. With a fee, the fee and the other party's photo, number, name and phone are
		// shown instead.
		if(TextUtils.isEmpty(serviceFee)){
			ll_item_14.setVisibility(View.GONE);
			rl_bottom.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			shopLongitude = orderData.get(0).get("b_jd");
			shopLatitude = orderData.get(0).get("b_wd");
			shopAddress = orderData.get(0).get("b_dz");
			tv_gps.setVisibility(View.VISIBLE);
		}else{
			tv_fuwufei.setText(serviceFee);
			//对方头像
			imageLoader.display(iv_head, orderData.get(0).get("d_pic"));
			// 对方证件号码
			tv_no_content.setText(orderData.get(0).get("d_ghao"));
			//对方姓名
			tv_name_content.setText(orderData.get(0).get("d_xinm"));
			//对方手机
			tv_phone_content.setText(orderData.get(0).get("d_lxfs"));
		}
		// 价格
		String price = orderData.get(0).get("price");
		// An empty price clears the label rather than showing a bare currency sign.
		if (TextUtils.isEmpty(price)) {
			tvPrice.setText("");
		} else {
			tvPrice.setText("￥" + price);
		}
		// 优惠类型
		String benefit=orderData.get(0).get("youhui");
		tvDiscount.setText(benefit);
		
		// Both start at the same price; onActivityResult always resets payMoney from
		// originalMoney, so a second coupon choice never subtracts the fee twice. For example,
		// price "120.00" and fee "20": choosing category "8" twice still gives "100.00".
		originalMoney = price;
		payMoney = price;
	}

	/**
	 * tv_qx and tv_pay share the cancel dialog path. tv_pay also handles payment, and tv_gps only
	 * works once bindOrderData has stored coordinates.
	 */
	private void initListeners() {
		rltLeftMain.setOnClickListener(this);
		tv_qx.setOnClickListener(this);
		tv_pay.setOnClickListener(this);
		tv_yhq.setOnClickListener(this);
		tv_gps.setOnClickListener(this);
	}

	private void initExtras() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.tv_qx:
			showCancelDialog();
			break;
		case R.id.tv_pay:
			// Statuses "0" and "1" label tv_pay as cancelling, so it opens the cancel dialog.
			// Status "3" labels it for payment. For any other status the click does nothing.
			if ("0".equals(status)) {
				showCancelDialog();
			}else if ("1".equals(status)) {
				showCancelDialog();
			}else if("3".equals(status)){
				// Opens payment only with a non-empty amount above zero. couponId stays -1 unless a
				// coupon result set it.
				if(!TextUtils.isEmpty(payMoney) && new BigDecimal(payMoney).signum() > 0){
					//调用支付的方法
					Intent intent=new Intent(this, PayActivity.class);
					intent.putExtra("title", "订单支付");
					intent.putExtra("content", "兔子快修订单支付");
					intent.putExtra("payMoney", payMoney);
					intent.putExtra("bianhao", orderSerial);
					intent.putExtra("yhjid", couponId);
					startActivity(intent);
				}
			}
			break;
		case R.id.tv_yhq:
			// The chooser gets the undiscounted originalMoney and request code 2; its answer comes
			// back in onActivityResult.
			Intent intent = new Intent(this,ChooseGiftCertificatesActivity.class);
			intent.putExtra("type", "4");
			intent.putExtra("money", originalMoney);
			startActivityForResult(intent, 2);
			break;
		case R.id.tv_gps:
			// Ignores repeated quick taps and orders whose shop longitude was never set.
			if(ClickUtils.isFastClick() || TextUtils.isEmpty(shopLongitude)){
				return;
			}
			Intent mapIntent = new Intent(this,NavigationMapActivity.class);
			mapIntent.putExtra("jd", shopLongitude);
			mapIntent.putExtra("wd", shopLatitude);
			mapIntent.putExtra("shop", shopAddress);
			startActivity(mapIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		payMoney = originalMoney;
		discountNote = "";
		tvPrice.setText("￥" + payMoney);

		if (resultCode == 10) {
			// "money" and "c_id" must both be non-empty before the category check runs; "id" is
			// checked separately below.
			String money = data.getStringExtra("money");
			String id = data.getStringExtra("id");
			String c_id =data.getStringExtra("c_id");
			
			if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(c_id)) {
				// Only coupon category "8" changes the price here, and only on an order with a
				// service fee. Other categories set the coupon id but leave payMoney at the original
				// price.
				if(c_id.equals("8") && !TextUtils.isEmpty(orderData.get(0).get("fuwufei"))){
					discountNote = "免上门服务费";
					tvDiscount.setText(discountNote);
					// Take the service fee off the order price: a price of "120.00" with a fee of
					// "20" gives payMoney "100.00".
					payMoney = new BigDecimal(payMoney).subtract(new BigDecimal(orderData.get(0).get("fuwufei"))).toPlainString();
					tvPrice.setText("￥" + payMoney);
				}
			}
			
			// Stored both locally for PayActivity and in the shared static
			// MyApplication.selectedCouponId. A non-numeric id makes Integer.parseInt throw.
			if (!TextUtils.isEmpty(id)) {
				couponId = Integer.parseInt(id);
				MyApplication.selectedCouponId = Integer.parseInt(id);
			}
		} else {
			// Covers a chooser closed without a pick: the price label returns to the original
			// amount and the discount text is cleared.
			MyApplication.selectedCouponId = -1;
			couponId = -1;
			tvDiscount.setText("");
			payMoney = originalMoney;
			tvPrice.setText("￥" + payMoney);
		}
	}

	/**
	 * 取消订单确认弹框
	 */
	private void showCancelDialog() {
		System.out.println("取消");
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		View view = View.inflate(this, R.layout.mydialog_cache, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("取消订单");
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_content.setText("确定取消订单吗？");
		dialog.setContentView(view);
		RelativeLayout cancelRly = (RelativeLayout) view
				.findViewById(R.id.cancel_clearCache);
		cancelRly.setOnClickListener(new RentDialogCancelListener(
				OrderInformationRentActivity.this, dialog));
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.sure_clearCache);
		layout.setOnClickListener(new RentCancelOrderListener(OrderInformationRentActivity.this));
		dialog.show();
	}
	
}
