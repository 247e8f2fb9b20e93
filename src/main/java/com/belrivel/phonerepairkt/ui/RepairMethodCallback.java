/*
 * Fills the repair-option panels from the loaded list and stores both the list and a two-panel
 * flag on the activity.
 */
package com.belrivel.phonerepairkt.ui;

import android.view.View;
import android.widget.TextView;

import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

// 维修方式：两种时左右各一，一种时显示在右侧
class RepairMethodCallback implements BrandListCallback {
	final PhoneWeixiuNextActivity activity;

	RepairMethodCallback(PhoneWeixiuNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Map<String, String>> list) {
		activity.optionList = list;
		// Only the first two entries get a panel; any further entries stay only in optionList.
		activity.useFirstOption = list.size() > 1;
		if (activity.useFirstOption) {
			show(list.get(0), activity.leftTitleText, activity.leftWayText, activity.leftTimeText, activity.leftMoneyText);
			show(list.get(1), activity.rightTitleText, activity.rightWayText, activity.rightTimeText, activity.rightMoneyText);
		} else if (list.size() == 1) {
			activity.leftLayout.setVisibility(View.GONE);
			show(list.get(0), activity.rightTitleText, activity.rightWayText, activity.rightTimeText, activity.rightMoneyText);
		}
	}

	/**
	 * Copies an option's "title", "way", "time" and "price" into one panel's views and puts a ￥
	 * before the price.
	 */
	private void show(Map<String, String> option, TextView title, TextView way, TextView time, TextView money) {
		title.setText(option.get("title"));
		way.setText(option.get("way"));
		time.setText(option.get("time"));
		money.setText("￥" + option.get("price"));
	}
}
