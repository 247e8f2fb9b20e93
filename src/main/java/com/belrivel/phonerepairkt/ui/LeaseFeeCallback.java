/*
 * Parses the lease price response for LeaseActivity and shows rent in discountText and deposit in
 * phoneMoneyText. A network failure shows a timeout toast. A message other than "1", or JSON that
 * cannot be parsed, shows a server error toast.
 */
package com.belrivel.phonerepairkt.ui;

import android.widget.Toast;

import com.belrivel.phonerepairkt.util.RequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LeaseFeeCallback implements RequestCallback {
	final LeaseActivity activity;

	LeaseFeeCallback(LeaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity.context, "网络连接超时，请稍后重试！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject json = new JSONObject(response);
			
			System.out.println("t = " + response.toString());
			
			// Success requires message to be exactly the string "1". A missing or empty result
			// array then changes nothing and shows no toast.
			if ("1".equals(json.optString("message"))) {
				JSONArray result = json.optJSONArray("result");
				if(result != null && result.length() > 0) {
					// Each entry overwrites deposit and rentPrice, so with two entries the second
					// entry's values end up stored and shown.
					for(int i = 0; i < result.length(); i++) {
						JSONObject jo = result.getJSONObject(i);
						String cId = jo.optString("c_id");
						activity.deposit = jo.optString("yajin"); // 押金
						activity.rentPrice = jo.optString("zujin"); // 租金
						
						activity.discountText.setText("￥" + activity.rentPrice);
						activity.phoneMoneyText.setText("￥" + activity.deposit);
					}
				}
			} else {
				Toast.makeText(activity.context, "服务器端错误，请稍后重试！", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity.context, "服务器端错误，请稍后重试！", Toast.LENGTH_SHORT).show();
		}
	}
}
