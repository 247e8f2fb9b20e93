/*
 * Shows the user's orders in pages. onResume and pull-down request page 1, and pull-up requests
 * the next page. onListLoaded answers both by replacing or extending the one orders list the
 * adapter holds. A tap opens the screen that SCREENS maps the order's "type" to, passing b_id,
 * type and fuwufei.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.adapter.RepairOrderAdapter;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.net.api.BrandListCallback;
import com.belrivel.phonerepairkt.pullrefresh.widget.OnPullRefreshListener;
import com.belrivel.phonerepairkt.pullrefresh.widget.PullRefreshLayout;
import com.belrivel.phonerepairkt.pullrefresh.widget.PullToRefreshScrollView;
import com.belrivel.phonerepairkt.util.ToastUtils;
import com.belrivel.phonerepairkt.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单：下拉刷新，上拉加载下一页；点击打开该类订单的详情
 */
public class MyOrderActivity extends BaseActivity implements OnClickListener, BrandListCallback,
		OnPullRefreshListener<ScrollView>, OnItemClickListener {

	/** 订单类型对应的详情页 */
	private static final Map<String, Class<?>> SCREENS = new HashMap<String, Class<?>>();
	static {
		// Keys are compared with each order's "type" value in onItemClick.
		SCREENS.put("queue", OrderInformationQueueActivity1.class);
		SCREENS.put("home", OrderInformationHomeActivity.class);
		SCREENS.put("pickup", OrderInformationHomeActivity1.class);
		SCREENS.put("mail", OrderInformationMailActivity1.class);
		SCREENS.put("recover", OrderInformationRecoverActivity.class);
		SCREENS.put("zhihuan", OrderInformationZhihuanActivity.class);
		SCREENS.put("rent", OrderInformationRentActivity.class);
		SCREENS.put("repair", OrderInformationApplianceRepair.class);
		SCREENS.put("care", OrderInformationApplianceCare.class);
	}

	private PullToRefreshScrollView refreshView;
	/**
	 * The same list object lives for the whole activity because the adapter holds it; it is only
	 * cleared and refilled in place, never replaced.
	 */
	private List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
	private RepairOrderAdapter adapter;
	private ApiClient api;
	/**
	 * The last page requested, starting at 1. onListLoaded steps it back when a later page comes
	 * back empty.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		((TextView) findViewById(R.id.txt_title_name)).setText(R.string.tab_my_orders);
		findViewById(R.id.rl_back).setOnClickListener(this);
		refreshView = (PullToRefreshScrollView) findViewById(R.id.weixiuorder_listview);
		View content = View.inflate(this, R.layout.fragment_scrollview, null);
		refreshView.getRefreshableView().addView(content);
		MyListView listView = (MyListView) content.findViewById(R.id.common_listview);
		adapter = new RepairOrderAdapter(this, orders);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Turns on the pull-up gesture that drives onPullUp.
		refreshView.setPullLoadEnabled(true);
		refreshView.setOnRefreshListener(this);
		api = new ApiClient(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从订单详情返回时刷新状态
		onPullDown(refreshView);
	}

	@Override
	public void onPullDown(PullRefreshLayout<ScrollView> pullRefreshLayout) {
		// Resetting page to 1 makes onListLoaded clear the old rows before adding the reply.
		page = 1;
		api.requestOrderList(MyApplication.userId, page, this);
	}

	@Override
	public void onPullUp(PullRefreshLayout<ScrollView> pullRefreshLayout) {
		// page is incremented before the request: from 2 it asks for page 3.
		page++;
		api.requestOrderList(MyApplication.userId, page, this);
	}

	@Override
	public void onListLoaded(List<Map<String, String>> list) {
		if (page == 1) {
			orders.clear();
		} else if (list.isEmpty()) {
			page--;
			ToastUtils.showToast(this, "没有更多订单了");
		}
		// In the empty case addAll adds nothing, so only the toast is shown.
		orders.addAll(list);
		adapter.notifyDataSetChanged();
		// Both indicators are stopped because this one callback answers both gestures.
		refreshView.stopRefresh();
		refreshView.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes orders, the same list the adapter displays.
		Map<String, String> order = orders.get(position);
		Intent intent = new Intent(this, SCREENS.get(order.get("type")));
		intent.putExtra("b_id", order.get("b_id"));
		intent.putExtra("type", order.get("type"));
		// The order's fuwufei value travels under the extra name smfwPay.
		intent.putExtra("smfwPay", order.get("fuwufei"));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Only rl_back is given this listener, so any click here comes from the back button.
		finish();
	}
}
