/*
 * Shows a two-tab pager where each page is a pull-to-refresh scroll view holding a list. Tab
 * header clicks and swipes both change the pager's page, and each change runs onPageSelected,
 * which recolors the headers, records currentTab and starts a pull refresh on the page now
 * visible. The first page's refresh is started directly at creation. Data and error replies from
 * ApiClient go to TrialCenterDataCallback and TiYanErrorCallback, while refreshes and row taps go
 * to other helper classes, all given this activity. The state they can reach, such as items, page,
 * pageIndex, firstLoad, handler and loadTask, is package-visible.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.adapter.ExperienceAdapter;
import com.belrivel.phonerepairkt.adapter.RepairOrderAdapter;
import com.belrivel.phonerepairkt.adapter.ViewPagerAdapter;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.pullrefresh.widget.PullToRefreshScrollView;
import com.belrivel.phonerepairkt.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class TiYanCenterActivity extends BaseActivity implements OnPageChangeListener, OnClickListener {

	Context context;
	private ImageView titleImage, shareImage;
	private TextView titleView;
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	private LinearLayout tab1Layout, tab2Layout;
	private RelativeLayout backLayout;
	ListView firstList, secondList;
	/**
	 * 0 or 1 for the page shown, kept in step with the pager by onPageSelected and onClick.
	 */
	int currentTab;
	RepairOrderAdapter firstAdapter;
	ExperienceAdapter secondAdapter;

	PullToRefreshScrollView firstRefresh, secondRefresh;
	private ScrollView firstScroll, secondScroll;
	ApiClient api;
	/**
	 * One list created here; this class never reads it itself.
	 */
	List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * Paging state with start values 1 and 0; this class only sets them here.
	 */
	int page = 1, pageIndex = 0;
	boolean firstLoad = true;
	
    Handler handler = new Handler();
	/**
	 * Built during field setup with this activity, beside the handler it can be posted on.
	 */
	Runnable loadTask = new TrialCenterLoadTask(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tiyancenter);
		context = this;
		initViews();
		initData();
		initListeners();
		initRefresh();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleImage = (ImageView) findViewById(R.id.img_title_main);
		shareImage = (ImageView) findViewById(R.id.img_share_main);
		titleView = (TextView) findViewById(R.id.txt_title_name);

		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.tab_tiyancenter);
		api = new ApiClient(context);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tab1Layout = (LinearLayout) findViewById(R.id.tyzx_01);
		tab2Layout = (LinearLayout) findViewById(R.id.tyzx_02);
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(context);
		// Both pages inflate the same layout, so looking up an id inside view1 or view2 finds that
		// page's own copy of the widget.
		View view1 = inflater.inflate(R.layout.item_viewpager_order_weixiu, null);
		View view2 = inflater.inflate(R.layout.item_viewpager_order_weixiu, null);

		firstRefresh = (PullToRefreshScrollView) view1.findViewById(R.id.weixiuorder_listview);
		firstScroll = (ScrollView) firstRefresh.getRefreshableView();

		// Each list sits in a layout added as its scroll view's content, so it is looked up in v1
		// or v2, not in the page view.
		View v1 = inflater.inflate(R.layout.fragment_scrollview, null);
		firstScroll.addView(v1);

		firstList = (MyListView) v1.findViewById(R.id.common_listview);

		secondRefresh = (PullToRefreshScrollView) view2.findViewById(R.id.weixiuorder_listview);
		secondScroll = (ScrollView) secondRefresh.getRefreshableView();

		View v2 = inflater.inflate(R.layout.fragment_scrollview, null);
		secondScroll.addView(v2);

		secondList = (MyListView) v2.findViewById(R.id.common_listview);

		// This order fixes the page numbers: view1 is page 0 for the first tab and view2 is page 1
		// for the second.
		pageViews.add(view1);
		pageViews.add(view2);
		ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);

		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0); // 默认选中的item

		firstList.setSelector(R.color.transparent); // 取消ListView默认选中效果
		firstList.setDivider(new ColorDrawable(Color.TRANSPARENT)); // 透明分割线
		// ListView divider height is in pixels, giving a 5 px transparent gap between rows.
		firstList.setDividerHeight(5);

		secondList.setSelector(R.color.transparent); // 取消ListView默认选中效果
		secondList.setDivider(new ColorDrawable(Color.TRANSPARENT)); // 透明分割线
		secondList.setDividerHeight(5);

		currentTab = 0;
	}
	
	/**
	 * Only registers the reply listeners; nothing is requested here.
	 */
	private void initData() {
		api.setTrialCenterListener(new TrialCenterDataCallback(this));
		api.setTrialCenterErrorListener(new TiYanErrorCallback(this));
	}

	private void initListeners() {
		backLayout.setOnClickListener(this);
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this); // Viewpager 滑动监听

		firstList.setOnItemClickListener(new TiYanFirstListItemClickListener(this));
		secondList.setOnItemClickListener(new TiYanSecondListItemClickListener(this));
	}

	private void initRefresh() {
		firstRefresh.setPullLoadEnabled(true);
		firstRefresh.setScrollLoadEnabled(false);
		secondRefresh.setPullLoadEnabled(true);
		secondRefresh.setScrollLoadEnabled(false);

		firstRefresh.setOnRefreshListener(new FirstRefreshListener(this));
		secondRefresh.setOnRefreshListener(new SecondRefreshListener(this));

		updateRefreshTime();
		// 刷新列表
		firstRefresh.startPullRefresh(true, 500);
	}

	final void updateRefreshTime() {
		String label = formatTime(System.currentTimeMillis());
		// Both pages always show the same label.
		firstRefresh.setLastUpdatedLabel(label);
		secondRefresh.setLastUpdatedLabel(label);
	}

	private String formatTime(long time) {
		return 0L == time ? "" : dateFormat.format(new Date(time));
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	public void onPageSelected(int position) {
		// Selecting a page greys its header, whitens the other, records it and refreshes it, so
		// each switch reloads: swiping to page 1 greys tab2Layout, sets currentTab to 1 and starts
		// secondRefresh.
		switch (position) {
		case 0:
			tab1Layout.setBackgroundColor(getResources().getColor(R.color.tab_huise));
			tab2Layout.setBackgroundColor(getResources().getColor(R.color.white));
			currentTab = 0;
			firstRefresh.startPullRefresh(true, 500);
			break;
		case 1:
			tab2Layout.setBackgroundColor(getResources().getColor(R.color.tab_huise));
			tab1Layout.setBackgroundColor(getResources().getColor(R.color.white));
			currentTab = 1;
			secondRefresh.startPullRefresh(true, 500);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// setCurrentItem triggers onPageSelected only when the page changes, so tapping the tab
		// already shown just sets currentTab and starts no refresh.
		case R.id.tyzx_01:
			viewPager.setCurrentItem(0);
			currentTab = 0;
			break;
		case R.id.tyzx_02:
			viewPager.setCurrentItem(1);
			currentTab = 1;
			break;
		case R.id.rl_back:
			finish();
			break;
		default:
			break;
		}
	}

}
