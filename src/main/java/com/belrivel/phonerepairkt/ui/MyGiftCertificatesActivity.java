/*
 * Shows the current user's gift certificates on a two-page ViewPager: page 0 lists the
 * certificates the user owns and page 1 lists the ones that can be claimed. onCreate builds both
 * pages, each a pull-to-refresh scroll view wrapping a list, and sends the first requests through
 * one shared ApiClient. It then wires up the back button, the two tab headers, page changes and
 * list item clicks, and finally sets up pull refresh. Tapping a header moves the pager, and each
 * page change recolours both headers and requests that page's list again. Response, refresh, click
 * and runnable handling live in separate classes, each constructed with this activity.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.adapter.GiftCertificateAdapter;
import com.belrivel.phonerepairkt.adapter.ViewPagerAdapter;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.pullrefresh.widget.PullToRefreshScrollView;
import com.belrivel.phonerepairkt.util.ToastUtils;
import com.belrivel.phonerepairkt.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class MyGiftCertificatesActivity extends BaseActivity implements
		OnPageChangeListener, OnClickListener {
	Context context;// 访问上下文
	private RelativeLayout backLayout; // 返回
	private ImageView titleImage; // 头像
	private ImageView shareImage; // 分享图片
	private TextView titleText; // 标题

	private ViewPager viewPager;
	private ArrayList<View> views;

	PullToRefreshScrollView pullRefreshView1;
	private ScrollView scrollView1;

	PullToRefreshScrollView pullRefreshView2;
	private ScrollView scrollView2;

	ListView listView1;
	ListView listView2;

	/**
	 * Month-day plus 24-hour time with no year, used for the last-updated label under both pull
	 * views.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private View tabOneLayout;
	private View tabTwoLayout;

	/**
	 * One client serves every request in this activity, and a response listener is set on it just
	 * before each request.
	 */
	ApiClient serverApi;
	// 上拉刷新需要的参数
	int pageNo = 1;
	// 加载完成的布局的数量
	int loadedCount = 0;
	boolean isFirstLoad = true;
	List<Map<String, String>> myGiftList = new ArrayList<Map<String, String>>();

	GiftCertificateAdapter adapter = null;

	List<Map<String, String>> claimableGiftList = new ArrayList<Map<String, String>>();

	/**
	 * The no-argument Handler binds to the looper of the thread creating the activity, so the
	 * runnables below would run on the UI thread; each runnable holds this activity.
	 */
	Handler handler = new Handler();
	Runnable firstPageRunnable = new FirstPageRunnable(this);
	Runnable secondPageRunnable = new SecondPageRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mygiftcertificates);
		context = this;

		// initViews must run first because setListeners and initRefresh use the views it looks up;
		// it also sends the first data requests.
		initViews();
		initData();
		setListeners();
		initRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleText = (TextView) findViewById(R.id.txt_title_name);

		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.tab_myliquan);
		serverApi = new ApiClient(context);

		viewPager = (ViewPager) findViewById(R.id.mygif_viewpager);
		views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(context);
		tabOneLayout = findViewById(R.id.ll_my_01);
		tabTwoLayout = findViewById(R.id.ll_my_02);

		// Both pages inflate the same layout with no parent, so each gets its own pull view and
		// list, and the ViewPagerAdapter attaches them later.
		View tab01 = inflater.inflate(R.layout.item_viewpager_order_weixiu,
				null);
		pullRefreshView1 = (PullToRefreshScrollView) tab01
				.findViewById(R.id.weixiuorder_listview);
		scrollView1 = pullRefreshView1.getRefreshableView();
		View scroll_content1 = inflater.inflate(R.layout.fragment_scrollview,
				null);
		// The list layout is placed inside the refreshable ScrollView, so the pull view scrolls
		// the whole list.
		scrollView1.addView(scroll_content1);
		listView1 = (MyListView) scroll_content1
				.findViewById(R.id.common_listview);
		// A transparent selector suppresses the pressed highlight on list rows.
		listView1.setSelector(R.color.transparent);

		View tab02 = inflater.inflate(R.layout.item_viewpager_order_weixiu,
				null);
		pullRefreshView2 = (PullToRefreshScrollView) tab02
				.findViewById(R.id.weixiuorder_listview);
		scrollView2 = pullRefreshView2.getRefreshableView();
		View scroll_content2 = inflater.inflate(R.layout.fragment_scrollview,
				null);
		scrollView2.addView(scroll_content2);
		listView2 = (MyListView) tab02.findViewById(R.id.common_listview);
		listView2.setSelector(R.color.transparent);
		// 获取(加载)第一个的数据
		if (ApiUrls.isNetworkAvailable(getApplicationContext())) {
			// The listener is set immediately before its request so that the response reaches the
			// callback for the matching page.
			serverApi.setResponseListener(new FirstPageLoadCallback(this));
			serverApi.requestMyGiftCertificates(MyApplication.userId);
			// 获取(加载)第二个的数据
			serverApi.setResponseListener(new SecondPageLoadCallback(this));
			serverApi.requestGiftCertificates();
		} else {
			ToastUtils.showToast(context, "网络连接异常，请检查网络连接");
		}

		// The insertion order fixes the page indices: 0 is the user's certificates and 1 the
		// claimable ones, matching the cases in onClick and onPageSelected.
		views.add(tab01);
		views.add(tab02);
		ViewPagerAdapter vpAdapter = new ViewPagerAdapter(views);
		viewPager.setAdapter(vpAdapter);
		viewPager.setCurrentItem(0);

	}

	/**
	 * 实例化变量
	 */
	private void initData() {

	}

	/**
	 * 设置刷听器
	 */
	private void setListeners() {
		// All three clickable areas go to onClick, which switches on the view id.
		backLayout.setOnClickListener(this);
		tabOneLayout.setOnClickListener(this);
		tabTwoLayout.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);

		// 设置列表条目点击的监听
		listView1
				.setOnItemClickListener(new FirstListItemClickListener(this));
		listView2
				.setOnItemClickListener(new SecondListItemClickListener(this));
		
		
		
		
		
	}

	/**
	 * 上拉刷新
	 */
	private void initRefresh() {
		// PullRefresh第一个页面
		// 设置向上滚动加载
		pullRefreshView1.setPullLoadEnabled(true);
		// 是否设置滚动到底自动加载(默认为false)
		pullRefreshView1.setScrollLoadEnabled(false);
		// Pull refresh on page 0 is handled by its own listener, while the last-updated label is
		// shared with page 1.
		pullRefreshView1
				.setOnRefreshListener(new FirstPullRefreshListener(this));
		// This sets the same label on both pull views, so the second call just stamps the current
		// time again.
		updateLastRefreshTime();
		// 界面没有内容的情况下进行刷新,目的模拟获取数据,并且更新
		pullRefreshView1.startRefreshing(true, 500);

		// PullRefresh第二个页面
		pullRefreshView2.setPullLoadEnabled(true);
		// 是否设置滚动到底自动加载(默认为false)
		pullRefreshView2.setScrollLoadEnabled(false);
		pullRefreshView2
				.setOnRefreshListener(new SecondPullRefreshListener(this));
		updateLastRefreshTime();
		pullRefreshView2.startRefreshing(true, 500);
	}

	/**
	 * 上拉刷新,下拉刷新后,更新时间选择
	 */
	final void updateLastRefreshTime() {
		// One timestamp is formatted and applied to both pages, so their labels always match after
		// an update.
		String label = formatTime(System.currentTimeMillis());
		pullRefreshView1.setLastUpdatedLabel(label);
		pullRefreshView2.setLastUpdatedLabel(label);
	}

	/**
	 * 时间选择
	 * 
	 * @param time
	 * @return 格式化时间
	 */
	private String formatTime(long time) {
		// A time of 0 gives an empty label; any other millisecond value is shown as month-day and
		// hour:minute in the default time zone.
		return 0 == time ? "" : dateFormat.format(new Date(time));
	}

	/**
	 * 实现ViewPager的页面跳转
	 * 
	 * @return void
	 */

	public void onClick(View view) {

		// Back finishes the activity, and a header tap only moves the pager, which makes
		// onPageSelected recolour the tabs and reload data.
		switch (view.getId()) {
		case R.id.rl_back: {
			finish();
		}
			break;

		case R.id.ll_my_01: {
			viewPager.setCurrentItem(0);
		}
			break;

		case R.id.ll_my_02: {
			viewPager.setCurrentItem(1);

		}
			break;
		case R.id.jdwx_add_imgbtn: {
			startActivity(new Intent(context, AddJiadianActivity.class));
		}
			break;

		default:
			break;
		}

	}

	/**
	 * ViewPager滑动状态发生改变时候调用
	 */
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * ViewPager滑动条目时候调用
	 */
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * ViewPager条目发生改变的时候调用
	 */
	@SuppressLint("NewApi")
	public void onPageSelected(int pos) {
		// 0代表第一个页面
		if (pos == 0) {
			// The selected page's header gets the tab_huise colour and the other header turns
			// white.
			tabOneLayout.setBackgroundColor(getResources().getColor(
					R.color.tab_huise));
			tabTwoLayout.setBackgroundColor(getResources().getColor(
					R.color.white));
			if (ApiUrls.isNetworkAvailable(getApplicationContext())) {

				// Every selection of page 0 creates a new callback and requests the owned list
				// again, so returning to a tab always refetches.
				serverApi.setResponseListener(new TabOneLoadCallback(this));
				serverApi.requestMyGiftCertificates(MyApplication.userId);
			} else {
				ToastUtils.showToast(context, "网络连接异常，请检查网络连接");
			}
		}
		// 1代表第二个页面
		else if (pos == 1) {
			tabTwoLayout.setBackgroundColor(getResources().getColor(
					R.color.tab_huise));
			tabOneLayout.setBackgroundColor(getResources().getColor(
					R.color.white));
			if (ApiUrls.isNetworkAvailable(getApplicationContext())) {
				// Page 1 works the same way, refetching the claimable list with its own callback
				// each time it is selected.
				serverApi.setResponseListener(new TabTwoLoadCallback(this));
				serverApi.requestGiftCertificates();
			} else {
				ToastUtils.showToast(context, "网络连接异常，请检查网络连接");
			}
		}
	}
}
