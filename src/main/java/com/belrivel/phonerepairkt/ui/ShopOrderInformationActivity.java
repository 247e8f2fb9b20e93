/*
 * Shows one order, given by the "bianhao" extra, and lets the user cancel or pay for it. initData
 * starts a stock check and, for a non-empty order number, requests the order detail. Both the
 * detail and cancel listeners receive this activity. showOrderInfo renders entry 0 of orderData:
 * the receiver's details, the payment way, a remark and a row of item thumbnails. It also shows
 * the goods total summed from each item's price and num, along with the order's freight and total.
 * The pay button needs status "1" and a non-zero price before it opens PayActivity.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.util.DisplayUtils;
import com.belrivel.phonerepairkt.util.NetworkRequest;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

@SuppressLint("NewApi")
public class ShopOrderInformationActivity extends BaseActivity implements View.OnClickListener{
	private Context context;
	private ImageView titleImage,shareImage;
	private TextView titleText,nameText,telText,addressText,payWayText,remarkText,countText;
	private TextView priceText,freightText,discountText,totalText,cancelButton,payButton;
	private RelativeLayout backLayout;
	private FinalBitmap bitmapLoader;
	private LinearLayout listLayout,goodsLayout,bottomLayout;
	
	/**
	 * Created in onCreate before initData, because checkStock passes it to the NetworkRequest.
	 */
	private RequestQueue requestQueue;
	String orderNo;
	
	/**
	 * Package-visible; showOrderInfo reads only entry 0, with its string fields and its "list" of
	 * item maps.
	 */
	List<Map<String, Object>> orderData;
	private List<Map<String, String>> goodList;
	ApiClient presenter;
	
	/**
	 * Starts as "", so the pay button shows "库存不足" until status becomes "1".
	 */
	String status = "";
	private String price;
	/**
	 * Reset to 0 on each render so the goods sum is not carried over.
	 */
	private double goodsTotal = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_order_information);
		context = this;
		
		requestQueue = Volley.newRequestQueue(this);
		initView();
		initData();
		initListener();
		initOther();
	}
	
	private void initView() {
		bitmapLoader = FinalBitmap.create(context);
		presenter = new ApiClient(this);
		orderData = new ArrayList<Map<String,Object>>();
		goodList = new ArrayList<Map<String,String>>();
		
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleText = (TextView) findViewById(R.id.txt_title_name);
		
		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		
		titleText.setText("订单详情");
		
		listLayout = (LinearLayout) findViewById(R.id.ll_list);
		
		nameText = (TextView) findViewById(R.id.tv_name);
		telText = (TextView) findViewById(R.id.tv_tel);
		addressText = (TextView) findViewById(R.id.tv_place);
		countText = (TextView) findViewById(R.id.tv_count);
		goodsLayout = (LinearLayout) findViewById(R.id.hs_goods);
		payWayText = (TextView) findViewById(R.id.tv_way);
		remarkText = (TextView) findViewById(R.id.tv_other);
		priceText = (TextView) findViewById(R.id.tv_money1);
		freightText = (TextView) findViewById(R.id.tv_money2);
		discountText = (TextView) findViewById(R.id.tv_money3);
		totalText = (TextView) findViewById(R.id.tv_money4);
		cancelButton = (TextView)findViewById(R.id.tv_add_shopping_caft);
		payButton = (TextView)findViewById(R.id.tv_check_shopping_caft);
		
		cancelButton.setText("取消订单");
		payButton.setText("去支付");
		
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
	}

	private void initData() {
		orderNo = getIntent().getStringExtra("bianhao");
		// The stock check is built even when orderNo is empty, while the detail request needs a
		// non-empty number.
		checkStock(orderNo);
		
		if(!TextUtils.isEmpty(orderNo) ){
			presenter.getOrderDetail(orderNo,String.valueOf(MyApplication.userId));
		}
	}

	private void initListener() {
		backLayout.setOnClickListener(this);
		listLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		
		presenter.setOrderCancelListener(new OrderFinishCallback(this));
		
		presenter.setOrderDetailListener(new OrderListCallback(this));
	}
	
	/**
	 * Does nothing when orderData is null or empty.
	 */
	protected void showOrderInfo() {
		if(orderData !=null && orderData.size()>0){
			final String name = (String) orderData.get(0).get("name");
			String address = (String) orderData.get(0).get("dizhi");
			String zt = (String) orderData.get(0).get("zt");
			String tel = (String) orderData.get(0).get("tel");
			String zhifu = (String) orderData.get(0).get("zhifu");
			String beizhu = (String) orderData.get(0).get("beizhu");
			
			String yunfei = (String)orderData.get(0).get("yunfei");
			price = (String) orderData.get(0).get("price");
			String num = (String)orderData.get(0).get("num");
			// Unchecked cast; this replaces the ArrayList made in initView with whatever object
			// the order map holds.
			goodList = (List<Map<String, String>>) orderData.get(0).get("list");
			
			// Only status "0" makes the cancel and pay bar visible; any other value leaves it as
			// the layout set it.
			if(!TextUtils.isEmpty(zt) && "0".equals(zt)){
				bottomLayout.setVisibility(View.VISIBLE);
			}
			
			if (goodList != null && goodList.size() >0) {
				// Clearing the views first keeps a repeat render from adding the thumbnails a
				// second time.
				goodsLayout.removeAllViews();
				goodsTotal = 0;
				
				for (int i=0;i<goodList.size();i++) {
					String picUrl = goodList.get(i).get("picurl");
					String dprice = goodList.get(i).get("price");
					Log.e("1", "dprice = " + dprice);
					// Sums each item's price times its num, e.g. "12.5" ×2 and "30" ×1 give 55. A null or
					// non-numeric price throws and stops the rest of the display.
					goodsTotal = new BigDecimal(Double.parseDouble(dprice)).multiply(new BigDecimal(goodList.get(i).get("num"))).add(new BigDecimal(goodsTotal)).doubleValue();
					
					ImageView imageView = new ImageView(context);
					// Each thumbnail is 120 dp wide and fills the row's height, added in list
					// order.
					imageView.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dp2px(context, 120), ViewGroup.LayoutParams.MATCH_PARENT));
					goodsLayout.addView(imageView);
					bitmapLoader.display(imageView, picUrl);
				}
			}
			
			nameText.setText(name);
			telText.setText(tel);
			addressText.setText(address);
			// num is shown directly as the count of kinds, e.g. "共3种".
			countText.setText("共"+num+"种");
			if(!TextUtils.isEmpty(zhifu)){
				// "1" means online payment and "2" cash on delivery; any other value leaves the
				// text unchanged.
				if("1".equals(zhifu)){
					payWayText.setText("支付方式：在线支付");
				}else if("2".equals(zhifu)){
					payWayText.setText("支付方式：货到付款");
				}
			}
			// An empty remark and a remark of "无" both show "订单备注：无".
			if(!TextUtils.isEmpty(beizhu)&& !"无".equals(beizhu)){
				remarkText.setText("订单备注："+beizhu);
			}else {
				remarkText.setText("订单备注："+"无");
			}

			// Shows the summed goods price as a double, e.g. 55 is shown as "￥55.0". totalText
			// shows the order's own "price" string unchanged.
			priceText.setText("￥"+goodsTotal);
			
			BigDecimal decimal = new BigDecimal(Double.parseDouble(price)).subtract(new BigDecimal( goodsTotal));
			
			freightText.setText("￥"+yunfei);
			
			discountText.setText("无");
			
			totalText.setText("￥"+price);
		}
	}

	private void initOther() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_list:
			Intent intent = new Intent(this, ShopListActivity.class);
			// The cast succeeds only when goodList is Serializable at runtime, as the ArrayList
			// from initView is.
			intent.putExtra("list", (Serializable)goodList);
			startActivity(intent);
			break;
		case R.id.rl_back:
			finish();
			break;
		case R.id.tv_add_shopping_caft:
			showCancelDialog();
			break;
		case R.id.tv_check_shopping_caft:
			// isPayFromOrder is set before the price check, so it stays true even when an empty or
			// "0" price stops the navigation.
			if (!TextUtils.isEmpty(status) && "1".equals(status)) {
				MyApplication.isPayFromOrder = true;
				if(!TextUtils.isEmpty(price) && !price.equals("0")){
					Intent payIntent = new Intent(this, PayActivity.class);
					
					payIntent.putExtra("title", "订单支付");
					payIntent.putExtra("content", "星辰维修订单支付");
					payIntent.putExtra("payMoney", price);
					
					payIntent.putExtra("bianhao", orderNo);
					startActivity(payIntent);
				}
			} else {
				ToastUtils.showToast(this, "库存不足");
			}
			
			break;
		default:
			break;
		}
	}
	
	private void showCancelDialog() {
		// The cancel and confirm areas each get a listener holding this activity and this dialog.
		Dialog dialog = new Dialog(this,R.style.MyDialog);
		View view = View.inflate(this, R.layout.mydialog_cache, null);
		((TextView) view.findViewById(R.id.tv_title)).setText("取消订单");
		((TextView) view.findViewById(R.id.tv_content)).setText("确定取消订单吗？");
		dialog.setContentView(view);
		((RelativeLayout) view.findViewById(R.id.cancel_clearCache)).setOnClickListener(new ShopOrderCancelListener(this, dialog));
		((RelativeLayout) view.findViewById(R.id.sure_clearCache)).setOnClickListener(new ShopOrderConfirmListener(this, dialog));
		dialog.show();
	}
	
	
	
	//判断库存
	public void checkStock(String orderNo) {
		// Builds the stock check for this order number and gives StockCheckCallback this activity.
		NetworkRequest request = new NetworkRequest(context, ApiUrls.stockCheckUrl(orderNo), false, requestQueue);

		request.setCallback(new StockCheckCallback(this));
	}
}
