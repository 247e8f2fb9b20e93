/*
 * Shows the shop home page: a banner, a grid of product types and a grid of products inside a
 * pull-to-refresh scroll view, with a search box and a cart button in the title bar. initViews has
 * to run before loadData and bindListeners, which use the views, lists and ApiClient it creates.
 * Product types and the product list are requested through ApiClient, with ShopTypeLoadCallback
 * and ShopListLoadCallback registered for the results. Banner and ads come from plain HTTP GETs
 * handled by BannerLoadCallback and AdsLoadCallback, and only pull-up loading is turned on,
 * handled by ShopRefreshListener.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.adapter.ShopListAdapter;
import com.belrivel.phonerepairkt.adapter.ShopTypeAdapter;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.pullrefresh.widget.PullToRefreshScrollView;
import com.belrivel.phonerepairkt.util.ToastUtils;
import com.belrivel.phonerepairkt.util.dialog.DialogAnimation;
import com.belrivel.phonerepairkt.util.dialog.DialogBuilder;
import com.belrivel.phonerepairkt.view.Kanner;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class ShopActivity extends BaseActivity implements View.OnClickListener {




	private RelativeLayout rlBack, rlShoppingCart; // 返回
	private TextView txtTitleName;
	EditText etSearch;
	private ImageView ivSearch;
	ProgressDialog progressDialog;



	GridView gvType;
	ShopTypeAdapter typeAdapter;
	List<Map<String, String>> typeList;

	GridView gvShopList;
	ShopListAdapter shopListAdapter;
	List<Map<String, String>> shopList;

	ImageView ivListTitle;

	/**
	 * The title bar inside the outer layout; back, cart, search and title views are looked up in
	 * it rather than through the activity.
	 */
	View titleView;

	ApiClient dataManager;

	PullToRefreshScrollView refreshScrollView;
	private ScrollView scrollView;

	private View shopView;

	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		// The outer layout holds the title bar and the refresh view, and activity_shop is inflated
		// separately to go inside the refresh view's ScrollView.
		LinearLayout fatherView = (LinearLayout) View.inflate(context,R.layout.fragment_scrollview5, null);
		titleView = fatherView.findViewById(R.id.title);
		this.refreshScrollView = (PullToRefreshScrollView)fatherView. findViewById(R.id.weixiuorder_listview);
		this.scrollView = this.refreshScrollView.getRefreshableView();
		
		shopView = View.inflate(context, R.layout.activity_shop, null);
		// A ScrollView accepts only one direct child, so shopView must be the only view added to
		// it.
		this.scrollView.addView(shopView);
		
		setContentView(fatherView);
		
		initViews();
		loadData();
		bindListeners();
		initRefresh();
	}
	
	

	@Override
	public void onResume() {
		super.onResume();
		// Ends any pull-down or pull-up refresh still showing, each time the screen returns to the
		// front.
		this.refreshScrollView.onPullDownRefreshComplete();
		this.refreshScrollView.onPullUpRefreshComplete();
		
	}



	private void initViews() {
		rlBack = (RelativeLayout) titleView.findViewById(R.id.rl_back);
		rlShoppingCart = (RelativeLayout) titleView
				.findViewById(R.id.rl_shopping_caft);
		txtTitleName = (TextView) titleView.findViewById(R.id.txt_title_name);
	
		ivSearch = (ImageView) titleView.findViewById(R.id.iv_search);

		rlBack.setVisibility(View.VISIBLE);
		// The plain title is hidden, which leaves the search box in the title bar.
		txtTitleName.setVisibility(View.GONE);

		dataManager = new ApiClient(this);

		etSearch = (EditText) titleView.findViewById(R.id.et_search);

		progressDialog = new ProgressDialog(context);

		banner = (Kanner) shopView.findViewById(R.id.kanner);
		
		
		// 商品相关
		typeList = new ArrayList<Map<String, String>>();
		shopList = new ArrayList<Map<String, String>>();

		gvType = (GridView) shopView.findViewById(R.id.gv_type);
		

		ivListTitle = (ImageView) shopView.findViewById(R.id.iv_list_title);
		gvShopList = (GridView) shopView.findViewById(R.id.gv_shop_list);

		// Keeps the soft keyboard closed when the screen opens, even though the search box can
		// take focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	
	private void loadData() {

		dataManager.loadShopTypes();
		dataManager.loadShopList();
		
		dataManager.setShopTypeListener(new ShopTypeLoadCallback(this));
		dataManager.setShopListListener(new ShopListLoadCallback(this));

		// typeList is still empty at this point; the adapter also receives dataManager.
		typeAdapter = new ShopTypeAdapter(context, typeList, dataManager);
	
	

		gvType.setAdapter(typeAdapter);
		// Transparent selectors remove the default highlight on pressed grid items.
		gvType.setSelector(R.color.transparent);
		gvShopList.setSelector(R.color.transparent);
		
		// Both URLs are built on ApiUrls.BASE_URL, and each request is sent on its own.
		loadBanner(ApiUrls.BASE_URL + "shopx/app/banner.php");
		loadAds(ApiUrls.BASE_URL + "shopx/app/ads.php");
	}

	private void bindListeners() {

		rlBack.setOnClickListener(this);
		rlShoppingCart.setOnClickListener(this);
		ivSearch.setOnClickListener(this);

		gvShopList.setOnItemClickListener(new ShopItemClickListener(this));

		etSearch.setOnEditorActionListener(new SearchActionListener(this));

	}

	/**
	 * 初始化上拉监听事件
	 */
	private void initRefresh() {
		// Only pulling up loads more; loading on scrolling to the end and pull-down refresh are
		// both turned off.
		this.refreshScrollView.setPullLoadEnabled(true);
		this.refreshScrollView.setScrollLoadEnabled(false);
		this.refreshScrollView.setPullRefreshEnabled(false);

		this.refreshScrollView.setOnRefreshListener(new ShopRefreshListener(this));

		// Sets the label once at start-up, before any load has happened.
		this.updateRefreshTime();

	}

	/**
	 * 更新刷新时间
	 */
	final void updateRefreshTime() {
		String lastRefreshTime = formatTime(System.currentTimeMillis());

		refreshScrollView.setLastUpdatedLabel(lastRefreshTime);
	}

	/**
	 * The pattern gives month-day hour:minute in 24-hour form, with no year.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * format time 2 string
	 */
	private String formatTime(long timeInMs) {
		// Zero yields an empty label; updateRefreshTime passes the current time, so it always gets
		// a formatted one.
		if (0L == timeInMs) {
			return "";
		}
		return dateFormat.format(new Date(timeInMs));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_back:
			finish();
			break;

		case R.id.iv_search:
			String key = etSearch.getText().toString().trim();
			// The trimmed key is also refused when it equals the prompt text itself, so the prompt
			// is never sent as a search term.
			if (TextUtils.isEmpty(key) || key.equals("请输入关键字")) {
				ToastUtils.showToast(this, "请输入关键字");
			} else {
				Intent intent1 = new Intent(this, ShopSearchActivity.class);
				intent1.putExtra("key", key);
				startActivity(intent1);
			}

			break;

		case R.id.rl_shopping_caft:
			// A global flag; when it is false the login dialog opens instead of the cart.
			if (MyApplication.isLogin) { // 已经登陆
				Intent intent = new Intent(this, ShoppingCaftActivity.class);
				startActivity(intent);

			} else { // 尚未登陆，显示登陆的提示

				showLoginDialog();
			}
			break;

		default:

			break;
		}
	}



	private DialogAnimation animation;

	/**
	 * 显示登陆对话框
	 */
	@SuppressLint("NewApi")
	private void showLoginDialog() {
		DialogBuilder builder = DialogBuilder.getInstance(this);

		animation = DialogAnimation.Fadein;

		// Button 1 cancels and button 2 confirms, and both listeners receive the builder; a tap
		// outside the dialog closes it, and the fade-in effect runs with a duration of 700.
		builder.withTitle("您还没有登陆").withTitleColor("#FFFFFF").withDividerColor("#11000000").withMessage("是否去登陆")
				.withMessageColor("#0072C2").withDialogColor("#88eeeeee").setCancelableOnTouchOutside(true).withDuration(700).withEffect(animation)
				.withButton1Text("取消").withButton2Text("确定").setCustomView(R.layout.custom_view, this)
				.setButton1Click(new LoginCancelListener(this, builder)).setButton2Click(new LoginConfirmListener(this, builder)).show();

	}

	

	Kanner banner;
	
	/**
	 * 载入横幅广告
	 */
	private void loadBanner(String url) {
	    // Each call makes its own HttpUtils, and BannerLoadCallback receives the response for this
	    // activity.
	    new HttpUtils().send(HttpMethod.GET, url, new BannerLoadCallback(this));
	}
	
	/**
	 * 载入广告
	 */
	private void loadAds(String url) {
	    new HttpUtils().send(HttpMethod.GET, url, new AdsLoadCallback(this));
	}
	
	
	/**
	 * These fields are package-private, so classes in this package, such as the callbacks built
	 * with this activity, can reach them directly.
	 */
	int selectedType = 0;
	Handler handler = new Handler();
	/**
	 * The Handler is created while the activity is built on the main thread, so tasks posted to it
	 * run there.
	 */
	Runnable autoScrollTask = new AutoScrollTask(this);

	/**
	 * Paging starts at page 1, not 0.
	 */
	int pageIndex = 1; // 第一页开始
	int loadCount = 0;
	boolean hasMoreData = true;

	
}
