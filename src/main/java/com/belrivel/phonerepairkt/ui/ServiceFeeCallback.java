/*
 * Reads "fuwufei" from the first row of the loaded list into serviceFee, then reveals the fee
 * notice with that amount.
 */
package com.belrivel.phonerepairkt.ui;

import android.view.View;

import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

// 加载上门服务费
class ServiceFeeCallback implements BrandListCallback {
	final PhoneWeixiuNextActivity activity;

	ServiceFeeCallback(PhoneWeixiuNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Map<String, String>> list) {
		// An empty list leaves serviceFeeText at whatever visibility it had.
		if (!list.isEmpty()) {
			activity.serviceFee = list.get(0).get("fuwufei");
			activity.serviceFeeText.setVisibility(View.VISIBLE);
			activity.serviceFeeText.setText("需要收取上门服务费：\u00a5" + activity.serviceFee + "元，完成维修订单将免上门费");
		}
	}
}
