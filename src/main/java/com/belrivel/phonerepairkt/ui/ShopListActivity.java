/*
 * Shows the goods list passed in the "list" extra, one row per map, through OrderGoodsAdapter. The
 * header count reads "共N种", where N is the number of entries. When the extra is missing or empty,
 * no adapter is set and the header text keeps its layout default.
 */
package com.belrivel.phonerepairkt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.adapter.OrderGoodsAdapter;

import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class ShopListActivity extends BaseActivity implements View.OnClickListener{
	private Context context;
	private ImageView titleImage,shareImage;
	private TextView titleText,registerText;
	private RelativeLayout backLayout;
	private List<Map<String, String>> goodList;
	private ListView listView;
	private OrderGoodsAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_list);
		context = this;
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
		registerText = (TextView) findViewById(R.id.register_txt);
		
		backLayout.setVisibility(View.VISIBLE);
		titleImage.setVisibility(View.GONE);
		shareImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		registerText.setVisibility(View.VISIBLE);
		
		titleText.setText("商品清单");
		
		
		listView = (ListView) findViewById(R.id.list_goods);
		listView.setVerticalScrollBarEnabled(false);//设置是否有滚动条
		// A transparent selector removes the default pressed highlight from rows.
		listView.setSelector(R.color.transparent);  //去除默认点击的背景颜色  透明
	}
	
	private void initData() {
		@SuppressWarnings("unchecked")
		List<Map<String, String>> list = (List<Map<String, String>>) getIntent().getSerializableExtra("list");
		
		goodList = list;
		
		// Example: a list with 3 maps shows "共3种" and three rows.
		if(goodList != null && goodList.size()>0){
			registerText.setText("共"+goodList.size()+"种");
			adapter = new OrderGoodsAdapter(context, goodList);
			listView.setAdapter(adapter);
		}
	}

	private void initListener() {
		backLayout.setOnClickListener(this);
		registerText.setOnClickListener(this);
	}

	private void initOther() {
	}

	@Override
	public void onClick(View v) {
		// Only the back layout is handled; a click on registerText falls through to default.
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		default:
			break;
		}
	}
	
}
