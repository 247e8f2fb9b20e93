/*
 * Takes the loaded payment details and puts the first row's "jine" value on the pay screen, both
 * as payMoney and as the shown amount.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

class PayDetailCallback implements BrandListCallback {
	final PayActivity activity;

	PayDetailCallback(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Map<String, String>> list) {
		// On an empty list, payMoney and the shown amount keep their earlier values.
		if (!list.isEmpty()) {
			activity.payMoney = list.get(0).get("jine");
			activity.moneyText.setText("￥" + activity.payMoney);
		}
	}
}
