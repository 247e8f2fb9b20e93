/*
 * Home tab: connects each service entry to its screen, requests the first news list when its view
 * is created, and opens a tapped news item by id. The fragment is its own click, item-click and
 * list callback. As a result, newsList, which is set only in onListLoaded, is the list that item
 * clicks index into.
 */
package com.belrivel.phonerepairkt.ui.shop;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.adapter.InformationAdapter;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.net.api.BrandListCallback;
import com.belrivel.phonerepairkt.ui.HuishouZhihuanActivity;
import com.belrivel.phonerepairkt.ui.JiadianRepairActivity;
import com.belrivel.phonerepairkt.ui.LeaseActivity;
import com.belrivel.phonerepairkt.ui.NewsInformationActivity;
import com.belrivel.phonerepairkt.ui.PhoneWeixiuActivity;
import com.belrivel.phonerepairkt.ui.ShopActivity;
import com.belrivel.phonerepairkt.ui.TiYanCenterActivity;
import com.belrivel.phonerepairkt.ui.PhoneInformationActivity;

import java.util.List;
import java.util.Map;

/**
 * 首页：各项服务入口和资讯列表
 */
@SuppressLint("NewApi")
public class HomeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		BrandListCallback {

	private Context context;
	private ListView newsListView;
	private List<Map<String, String>> newsList;

	/**
	 * The supplied Context is used for every Intent, adapter and ApiClient this fragment creates.
	 */
	public HomeFragment(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		newsListView = (ListView) view.findViewById(R.id.lv_news);
		newsListView.setOnItemClickListener(this);
		view.findViewById(R.id.tv_lease).setOnClickListener(this);
		view.findViewById(R.id.tv_appliance).setOnClickListener(this);
		view.findViewById(R.id.tv_phone_repair).setOnClickListener(this);
		view.findViewById(R.id.tv_shop).setOnClickListener(this);
		// The trial-center entry has its own listener, so it has no case in onClick.
		view.findViewById(R.id.tv_trial_center).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, TiYanCenterActivity.class));
			}
		});
		view.findViewById(R.id.tv_recycle).setOnClickListener(this);
		view.findViewById(R.id.tv_news_more).setOnClickListener(this);
		// The news request is sent each time the view is created, and its result comes back to
		// onListLoaded.
		new ApiClient(context).requestList(ApiUrls.consultationUrl("1"), this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Ids outside the listed cases do nothing.
		switch (v.getId()) {
		case R.id.tv_lease:
			startActivity(new Intent(context, LeaseActivity.class));
			break;
		case R.id.tv_appliance:
			startActivity(new Intent(context, JiadianRepairActivity.class));
			break;
		case R.id.tv_phone_repair:
			startActivity(new Intent(context, PhoneWeixiuActivity.class));
			break;
		case R.id.tv_shop:
			startActivity(new Intent(context, ShopActivity.class));
			break;
		case R.id.tv_recycle:
			startActivity(new Intent(context, HuishouZhihuanActivity.class));
			break;
		case R.id.tv_news_more:
			startActivity(new Intent(context, PhoneInformationActivity.class));
			break;
		}
	}

	@Override
	public void onListLoaded(List<Map<String, String>> list) {
		// Each load replaces newsList and builds a new adapter instead of notifying the old one.
		newsList = list;
		newsListView.setAdapter(new InformationAdapter(context, newsList, 0));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, NewsInformationActivity.class);
		// position indexes newsList, the list the current adapter was built on; the row's id goes
		// into the "id" extra.
		intent.putExtra("id", newsList.get(position).get("id"));
		startActivity(intent);
	}
}
