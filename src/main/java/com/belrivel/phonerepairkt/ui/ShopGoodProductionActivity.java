/*
 * Shows an item's introduction as two web pages, taken from the "url1" and "url2" extras, in a
 * two-page ViewPager whose tab headers jump to page 0 or 1. The cart buttons check
 * MyApplication.isLogin. The add button ends this screen with result code 10, which
 * ShopGoodInformationActivity's onActivityResult answers by opening its spec drawer. The view
 * button opens ShoppingCaftActivity. A logged-out user gets the same login dialog in both cases.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.adapter.ViewPagerAdapter;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.util.dialog.DialogAnimation;
import com.belrivel.phonerepairkt.util.dialog.DialogBuilder;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ShopGoodProductionActivity extends BaseActivity implements View.OnClickListener{
	private ImageView titleImage,shareImage;
	private TextView titleText,addCartText,checkCartText;
	private RelativeLayout backLayout;
	private DialogAnimation animType;
	LinearLayout tab1Layout,tab2Layout;
	private LinearLayout bottomLayout;
	
	private ViewPager pager;
	private ArrayList<View> pageViews;
	private ViewPagerAdapter pagerAdapter;
	/**
	 * Read once in initData; each URL is loaded into its own WebView.
	 */
	private String firstUrl,secondUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_good_production);
		initView();
		initData();
		initListener();
		initOther();
	}
	
	private void initView() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleText = (TextView) findViewById(R.id.txt_title_name);
		
		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		
		titleText.setText("商品介绍");
		
		pager = (ViewPager) findViewById(R.id.viewpager);
		
		addCartText = (TextView) findViewById(R.id.tv_add_shopping_caft);
		checkCartText = (TextView) findViewById(R.id.tv_check_shopping_caft);
		
		tab1Layout = (LinearLayout) findViewById(R.id.ll_tab_title_01);
		tab2Layout = (LinearLayout) findViewById(R.id.ll_tab_title_02);
		
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		bottomLayout.setVisibility(View.VISIBLE);
	}
	
	private void initData() {
		firstUrl = getIntent().getStringExtra("url1");
		secondUrl = getIntent().getStringExtra("url2");
		
		pageViews = new ArrayList<View>();
		
		// Pages are added in order, so firstPage is index 0 and is selected by the first tab.
		// secondPage is index 1, selected by the second tab.
		WebView firstPage = new WebView(this);
		// A plain WebChromeClient is set on each page before its URL loads.
		firstPage.setWebChromeClient(new WebChromeClient());
		firstPage.loadUrl(firstUrl);
		
		WebView secondPage = new WebView(this);
		secondPage.setWebChromeClient(new WebChromeClient());
		secondPage.loadUrl(secondUrl);
		
		pageViews.add(firstPage);
		pageViews.add(secondPage);
		
		pagerAdapter = new ViewPagerAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
		
		// Opens on the first page whatever order the URLs arrive in.
		pager.setCurrentItem(0);
	}

	private void initListener() {
		backLayout.setOnClickListener(this);
		addCartText.setOnClickListener(this);
		checkCartText.setOnClickListener(this);
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		
		// The listener receives this activity.
		pager.setOnPageChangeListener(new ShopGoodPageChangeListener(this));
	}

	private void initOther() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_tab_title_01:
			pager.setCurrentItem(0);
			break;
		case R.id.ll_tab_title_02:
			pager.setCurrentItem(1);
			break;
		case R.id.rl_back:
			finish();
			break;
		case R.id.tv_add_shopping_caft:
			// When logged out, the result code is not set and this screen stays open behind the
			// login dialog.
			if(MyApplication.isLogin){
				// 返回详情页后由其打开规格选择
				setResult(10);
				finish();
			}else {
				showLoginDialog();
			}break;
		case R.id.tv_check_shopping_caft:
			if (MyApplication.isLogin) {//判断是否登录
				startActivity(new Intent(this,ShoppingCaftActivity.class));
			} else {
				showLoginDialog();
			}
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("NewApi")
	private void showLoginDialog() {
		// Built the same way as the detail page's login dialog; only the two button listener
		// classes differ.
		DialogBuilder dialogBuilder = DialogBuilder.getInstance(this);
		animType = DialogAnimation.Fadein;
		dialogBuilder.withTitle("您还没有登陆").withTitleColor("#FFFFFF").withDividerColor("#11000000")
				.withMessage("是否去登陆").withMessageColor("#0072C2").withDialogColor("#88eeeeee")
				.setCancelableOnTouchOutside(true).withDuration(700).withEffect(animType)
				.withButton1Text("取消").withButton2Text("确定")
				.setCustomView(R.layout.custom_view, this)
				.setButton1Click(new ShopGoodProductionCancelListener(this, dialogBuilder))
				.setButton2Click(new ShopGoodProductionLoginListener(this, dialogBuilder)).show();
	}
	
}
