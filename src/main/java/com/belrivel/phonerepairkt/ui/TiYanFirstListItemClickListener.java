/*
 * Opens a tapped row of the first trial-center list in NewsInformationActivity, passing type
 * "pingce" and the row's uri.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class TiYanFirstListItemClickListener implements AdapterView.OnItemClickListener {
	final TiYanCenterActivity activity;

	TiYanFirstListItemClickListener(TiYanCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// items holds the list of the tab shown last: each tab's selection refreshes it
		Map<String, String> item = activity.items.get(position);
		Intent intent = new Intent(activity, NewsInformationActivity.class);
		intent.putExtra("type", "pingce");
		// A row without a uri key sends a null extra. This listener matches the second list's
		// listener, so both lists open the same screen.
		intent.putExtra("uri", item.get("uri"));
		activity.startActivity(intent);
	}
}
