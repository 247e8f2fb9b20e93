package com.belrivel.phonerepairkt.ui;

import android.content.Intent;

import com.belrivel.phonerepairkt.net.api.BrandListCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * The order is placed: the cart reloads (result 2) and the new order's screen opens; otherwise the
 * server's message is shown.
 */
class OrderSubmitCallback implements BrandListCallback {
	final ShopAddOrderActivity activity;

	OrderSubmitCallback(ShopAddOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Map<String, String>> list) {
		Map<String, String> reply = list.get(0);
		if (!"1".equals(reply.get("message"))) {
			ToastUtils.showToast(activity, reply.get("msg"));
			return;
		}
		ToastUtils.showToast(activity, "下单成功");
		activity.setResult(2);
		Intent intent = new Intent(activity, ShopOrderInformationActivity.class);
		intent.putExtra("bianhao", reply.get("dingdanhao"));
		activity.startActivity(intent);
		activity.finish();
	}
}
