/*
 * Builds the news list screen, where a pull-to-refresh scroll view wraps a list bound to newsList.
 * Loads run through posted runnables, and their results land in PhoneInfoListCallback. page,
 * newsList, handler and adapter are package fields that the listener and callback classes read and
 * change directly. The first page is requested by a post at the end of onCreate, so it runs after
 * setup.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.adapter.InformationAdapter;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.pullrefresh.widget.PullToRefreshScrollView;
import com.belrivel.phonerepairkt.view.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 资讯列表：下拉刷新第一页，上拉加载下一页
 */
@SuppressLint("NewApi")
public class PhoneInformationActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	ApiClient loadHelper;
	/**
	 * 1-based page that the next request asks for; pull-down resets it to 1 and pull-up raises it.
	 */
	int page = 1;
	InformationAdapter adapter;
	PullToRefreshScrollView refreshView;
	/**
	 * Handed to the adapter and changed in place by PhoneInfoListCallback rather than reassigned.
	 */
	List<Map<String, String>> newsList = new ArrayList<Map<String, String>>();
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_information);
		context = this;
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		((ImageView) findViewById(R.id.img_title_main)).setVisibility(View.GONE);
		((ImageView) findViewById(R.id.img_share_main)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.txt_title_name)).setText("资讯");
		backLayout.setOnClickListener(this);

		refreshView = (PullToRefreshScrollView) findViewById(R.id.news_refresh);
		// The content is inflated apart from the activity layout and added to the refreshable
		// view, so the list is looked up in content.
		View content = LayoutInflater.from(context).inflate(R.layout.fragment_scrollview, null);
		refreshView.getRefreshableView().addView(content);
		refreshView.setPullLoadEnabled(true);
		refreshView.setOnRefreshListener(new PhoneInfoPullRefreshListener(this));
		MyListView listView = (MyListView) content.findViewById(R.id.common_listview);
		adapter = new InformationAdapter(context, newsList, 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PhoneInfoItemClickListener(this));

		loadHelper = new ApiClient(context);
		// The listener is set before the first load is posted, so the first response has a
		// handler.
		loadHelper.setResponseListener(new PhoneInfoListCallback(this));
		handler.post(new PhoneInfoRefreshRunnable(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			finish();
		}
	}
}
