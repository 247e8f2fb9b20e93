package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Sums the freight ("yunfei") of the cart rows being ordered and shows it with the amount to pay,
 * which is kept in payMoney for the order's price.
 */
class CartLoadCallback implements BrandListCallback {
	final ShopAddOrderActivity activity;

	CartLoadCallback(ShopAddOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Map<String, String>> list) {
		List<String> ids = Arrays.asList(String.valueOf(activity.getIntent().getStringExtra("id")).split(","));
		BigDecimal freight = BigDecimal.ZERO;
		for (Map<String, String> row : list) {
			if (ids.contains(row.get("id")) && row.get("yunfei") != null) {
				freight = freight.add(new BigDecimal(row.get("yunfei")));
			}
		}
		BigDecimal sure = freight.add(new BigDecimal(activity.totalMoney == null ? "0" : activity.totalMoney));
		activity.payMoney = sure.toPlainString();
		activity.tvFreight.setText("￥" + freight.toPlainString());
		activity.tvSureMoney.setText("￥" + activity.payMoney);
	}
}
