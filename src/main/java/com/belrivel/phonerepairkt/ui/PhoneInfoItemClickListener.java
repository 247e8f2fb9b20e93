/*
 * Opens the detail screen for a tapped news row and passes that row's "id" value as an extra.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// 打开资讯详情
class PhoneInfoItemClickListener implements AdapterView.OnItemClickListener {
	final PhoneInformationActivity activity;

	PhoneInfoItemClickListener(PhoneInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, NewsInformationActivity.class);
		// position indexes newsList directly, so the adapter must show that same list in the same
		// order.
		intent.putExtra("id", activity.newsList.get(position).get("id"));
		activity.startActivity(intent);
	}
}
