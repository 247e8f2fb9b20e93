/*
 * Shows one shop item's detail screen and the actions on it: sharing, choosing a spec in a side
 * drawer, refreshing, adding the item to the cart and opening the cart. onCreate must run initView
 * first, because it creates the views, the ApiClient presenter and the goodInfo list that initData
 * uses at once to request the item by the intent's "id" extra. initListener then attaches the
 * presenter callbacks, each given this activity. onClick reads package-visible state: goodInfo,
 * selectedSpec, spec, count and the price in moneyText. A broadcast receiver registered in
 * initData stays registered until onDestroy.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.share.helper.ShareUtils;
import com.belrivel.phonerepairkt.ui.shop.ShopSpecFragment;
import com.belrivel.phonerepairkt.util.DisplayUtils;
import com.belrivel.phonerepairkt.util.ToastUtils;
import com.belrivel.phonerepairkt.util.dialog.DialogAnimation;
import com.belrivel.phonerepairkt.util.dialog.DialogBuilder;
import com.belrivel.phonerepairkt.view.CustomPopupView;
import com.belrivel.phonerepairkt.view.Kanner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

@SuppressLint("NewApi")
public class ShopGoodInformationActivity extends FragmentActivity implements View.OnClickListener, View.OnTouchListener{
	/**
	 * Registered in initData and unregistered in onDestroy, so the two calls must stay paired or
	 * the unregister call fails.
	 */
	private BroadcastReceiver receiver;
	private ImageView titleImage,shareImage,promoImage;
	private TextView titleText,rightButton,addCartText,checkCartText;
	TextView chooseText;
	ImageView tipImage;
	private RelativeLayout backLayout,shareLayout;
	FinalBitmap bitmapLoader;
	private DialogAnimation animType;
	private CustomPopupView popup;
	
	DrawerLayout drawerLayout;
	FrameLayout slidingFrame;
	ShopSpecFragment specFragment;
	TextView contentText,retitleText,moneyText,activityText;
	private LinearLayout upLayout,specLayout,bottomLayout;
	Kanner banner;
	/**
	 * Fed only by onTouch, which receives the touch events on upLayout.
	 */
	private GestureDetector gestureDetector;   //获取手势
	
	/**
	 * Share reads "name" and "picurl" from entry 0, and add-to-cart reads its "id". Both look only
	 * at the first entry.
	 */
	List<Map<String, String>> goodInfo;
	
	ApiClient presenter;
	private String goodId;
	/**
	 * selectedSpec starts as "", and add-to-cart treats "" as no spec chosen, opening the drawer
	 * instead. spec and count are read here but not assigned in this class beyond their initial
	 * values.
	 */
	String selectedSpec = "",spec,introUrl2,count,introUrl1;
	
	/**
	 * Share link prefix; onClick appends goodId to it for both URL arguments passed to
	 * ShareUtils.share.
	 */
	private String shareUrl="http://203.0.113.10/shopx/m/item_show.php?id=";
	
	String promoText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_good_information);
		initView();
		initData();
		initListener();
		initOther();
		initPopup();
	}
	
	private void initView() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleText = (TextView) findViewById(R.id.txt_title_name);
		rightButton = (TextView) findViewById(R.id.btn_right);
		promoImage = (ImageView) findViewById(R.id.iv_cuxiao);
		
		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		
		titleText.setText("商品详情");
		rightButton.setText("刷新");
		
		bitmapLoader = FinalBitmap.create(this);
		// Created here, not in initData, because initData sends the detail request right after
		// initView returns.
		presenter = new ApiClient(this);
		goodInfo = new ArrayList<Map<String,String>>();
		
		slidingFrame = (FrameLayout) findViewById(R.id.fl_sliding);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		
		addCartText = (TextView) findViewById(R.id.tv_add_shopping_caft);
		checkCartText = (TextView) findViewById(R.id.tv_check_shopping_caft);
		
		upLayout = (LinearLayout) findViewById(R.id.ll_up);
		specLayout = (LinearLayout) findViewById(R.id.ll_guige);
		tipImage=(ImageView) findViewById(R.id.callback_tip_txt);
		contentText = (TextView) findViewById(R.id.tv_content);
		retitleText = (TextView) findViewById(R.id.tv_retitle);
		moneyText = (TextView) findViewById(R.id.tv_money);
		activityText = (TextView) findViewById(R.id.tv_activity);
		chooseText = (TextView) findViewById(R.id.tv_choose);
		
		shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
		
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		bottomLayout.setVisibility(View.VISIBLE);
		
		banner = (Kanner) findViewById(R.id.kanner);
		
		promoImage.setOnClickListener(new GoodPromoClickListener(this));
	}
	
	private void initData() {
		// A missing extra leaves goodId null, and it is passed on unchanged to the detail request,
		// the refresh button and the share link.
		goodId = getIntent().getStringExtra("id");
		
		System.out.println("id = "+goodId);
		
		// Sent before initListener sets the presenter's listeners, since onCreate calls initData
		// first.
		presenter.getGoodDetail(goodId);
		
		String chosenSpec = getIntent().getStringExtra("yixuan");
		
		// A spec picked earlier and passed in as "yixuan" is shown as "已选：" plus the spec, with
		// the count and "件" added only when count is not empty.
		if(!TextUtils.isEmpty(chosenSpec)){
			if(!TextUtils.isEmpty(count)){
				chooseText.setText("已选："+chosenSpec+" "+count+"件");
			}else {
				chooseText.setText("已选："+chosenSpec);
			}
		}
		
		IntentFilter filter = new IntentFilter();
		// Listens only for the action string built from BASE_URL plus "appa/"; any other broadcast
		// never reaches OrderPlacedReceiver.
		filter.addAction(ApiUrls.BASE_URL + "appa/");
		receiver = new OrderPlacedReceiver(this);
		registerReceiver(receiver, filter);
		
		// 轮播图宽高都取屏幕宽度减去左右各16dp
		WindowManager wm = this.getWindowManager();
		// If the screen is 1080 px wide and dp2px returns 48 for 16, the banner becomes 984 by 984
		// px with 48 px on each side.
		int width = wm.getDefaultDisplay().getWidth();
		int value = DisplayUtils.dp2px(this, 16);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width-value*2, width-value*2);
		params.leftMargin = value;
		params.rightMargin = value;
		banner.setLayoutParams(params);
	}

	private void initListener() {
		backLayout.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		// Making the view clickable lets it claim the down event when the detector returns false,
		// so the rest of the gesture still arrives at onTouch.
		upLayout.setOnTouchListener(this);
		upLayout.setFocusable(true);
		upLayout.setClickable(true);
		upLayout.setLongClickable(true);
		
		addCartText.setOnClickListener(this);
		checkCartText.setOnClickListener(this);
		specLayout.setOnClickListener(this);
		
		shareLayout.setOnClickListener(this);
		
		gestureDetector = new GestureDetector(this,new GoodGestureListener(this)); // 手势
		
		// All three callbacks get this activity, so they can act on its fields and views when
		// results arrive.
		presenter.setGoodInfoListener(new GoodsInfoLoadCallback(this));
		presenter.setCartAddListener(new DrawerCloseCallback(this));
		presenter.setCartAddMessageListener(new CartAddedCallback(this));
	}

	private void initOther() {
	}

	private void initPopup() {
		popup = new GoodInfoCustomView(this, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_share:
			// Sharing does nothing until goodInfo has at least one entry.
			if (goodInfo != null && goodInfo.size() > 0) {
				ShareUtils.share(this, shareUrl + goodId, shareUrl + goodId, goodInfo.get(0).get("name"), "", goodInfo.get(0).get("picurl"));
			}
			break;
		case R.id.ll_guige:
			drawerLayout.openDrawer(slidingFrame);
			break;
		case R.id.rl_back:
			finish();
			break;
		case R.id.btn_right:
			// Refresh repeats the first request with the same goodId.
			presenter.getGoodDetail(goodId);
			break;
		case R.id.tv_add_shopping_caft:
			// Logged-out users get the login dialog. Otherwise an empty selectedSpec opens the
			// spec drawer and returns, an empty spec shows "请选择规格", and only a set spec reaches
			// addToCart.
			if (MyApplication.isLogin) {// 判断是否登录
				if("".equals(selectedSpec)){
					drawerLayout.openDrawer(slidingFrame);
					return;
				}
				
				try {
	        		// The price sent to the cart is the price text the detail and spec listeners
	        		// last put in moneyText, without the currency sign.
	        		String price = moneyText.getText().toString().replace("￥", "").trim();
					if(!TextUtils.isEmpty(spec)){
						// A spec containing the no-spec marker is sent as an empty spec. Any other
						// spec is URL-encoded as UTF-8, so "红色" becomes "%E7%BA%A2%E8%89%B2".
						if(spec.contains("当前商品无规格可直接购买")){
							presenter.addToCart(goodInfo.get(0).get("id"),String.valueOf(MyApplication.userId),count,"",price);
						}else{
							presenter.addToCart(goodInfo.get(0).get("id"),String.valueOf(MyApplication.userId),count,URLEncoder.encode(spec, "utf-8"),price);
						}
					}else {
						ToastUtils.showToast(this,"请选择规格");
					}
				} catch (UnsupportedEncodingException e) {
					// The exception can come only from URLEncoder.encode; when it does, the stack
					// trace is printed and nothing is added.
					e.printStackTrace();
				}
			} else {
				showLoginDialog();
			}
			break;
		case R.id.tv_check_shopping_caft:
			if (MyApplication.isLogin) {		// 判断是否登录
				startActivity(new Intent(this,ShoppingCaftActivity.class));
			} else {
				showLoginDialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector's result is returned as is; false lets upLayout's own touch handling run.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 商品介绍页点加入购物车返回时打开规格选择
		if (resultCode == 10) {
			drawerLayout.openDrawer(slidingFrame);
		}
	}

	@SuppressLint("NewApi")
	private void showLoginDialog() {
		// Both button listeners receive this activity and the same builder instance the dialog is
		// shown from.
		DialogBuilder dialogBuilder = DialogBuilder.getInstance(this);
		animType = DialogAnimation.Fadein;
		dialogBuilder.withTitle("您还没有登陆").withTitleColor("#FFFFFF").withDividerColor("#11000000")
				.withMessage("是否去登陆").withMessageColor("#0072C2").withDialogColor("#88eeeeee")
				.setCancelableOnTouchOutside(true).withDuration(700).withEffect(animType)
				.withButton1Text("取消").withButton2Text("确定")
				.setCustomView(R.layout.custom_view, this)
				.setButton1Click(new ShopGoodInfoCancelListener(this, dialogBuilder))
				.setButton2Click(new ShopGoodLoginListener(this, dialogBuilder)).show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Undoes the registerReceiver call in initData.
		unregisterReceiver(receiver);
	}
}
