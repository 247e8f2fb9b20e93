package com.belrivel.phonerepairkt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class FirstListItemClickListener2 implements AdapterView.OnItemClickListener {
	final TiYanCenterActivity activity;

	FirstListItemClickListener2(TiYanCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, String> item = (Map<String, String>) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, NewsInformationActivity.class);
		intent.putExtra("type", "pingce");
		intent.putExtra("uri", item.get("uri"));
		activity.startActivity(intent);
	}
}
