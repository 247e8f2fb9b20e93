/*
 * Handles the reply to a queue-number submission from PhoneWeixiuActivity by passing it to
 * openResult, which PaihaoSubmitCallback also uses. A network failure shows a timeout toast.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.Activity;
import android.content.Intent;

import com.belrivel.phonerepairkt.app.ActivityStack;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.util.RequestCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

import org.json.JSONObject;

// 网络排号提交 - 回调：打开排号结果页
class PaihaoCallback implements RequestCallback {
	final PhoneWeixiuActivity activity;
	/**
	 * Written under y_time on the returned intent when the reply has none.
	 */
	private final String time;

	PaihaoCallback(PhoneWeixiuActivity activity, String time) {
		this.activity = activity;
		this.time = time;
	}

	@Override
	public void onSuccess(String jsonString) {
		Intent intent = openResult(activity, jsonString, PhonewlphCallbackActivity.class, "sevCode", "y_time", "b_name", "b_jd", "b_wd");
		if (intent != null && intent.getStringExtra("y_time") == null) {
			intent.putExtra("y_time", time);
		}
	}

	@Override
	public void onFailure() {
		ToastUtils.showToast(activity, "网络链接超时，请检查网络！");
	}

	/**
	 * message为"1"时：通知订单已提交，带着回复中的keys打开结果页，关闭预约页面；否则提示服务器的信息。
	 * 返回打开结果页的Intent，失败时为null。
	 */
	static Intent openResult(Activity activity, String jsonString, Class<?> screen, String... keys) {
		try {
			JSONObject json = new JSONObject(jsonString);
			// optString gives "" when "message" is missing, so a reply without it also counts as a
			// failure.
			if (!"1".equals(json.optString("message"))) {
				ToastUtils.showToast(activity, json.optString("msg", "服务器端错误，请稍后重试！"));
				return null;
			}
			Intent intent = new Intent(activity, screen);
			for (String key : keys) {
				// Only keys present in the reply become extras, so getStringExtra returns null for
				// an absent key.
				if (json.has(key)) {
					intent.putExtra(key, json.optString(key));
				}
			}
			// The broadcast action is BASE_URL plus "appa/", so a receiver must register that
			// exact string to hear of the order.
			activity.sendBroadcast(new Intent(ApiUrls.BASE_URL + "appa/"));
			activity.startActivity(intent);
			// PhoneWeixiuActivity is finished through ActivityStack in addition to the caller,
			// which may be another screen such as PhoneWeixiuNextActivity.
			ActivityStack.finishActivity(PhoneWeixiuActivity.class);
			activity.finish();
			return intent;
		} catch (Exception e) {
			// Invalid JSON, or an exception in any step above, shows the generic error and returns
			// null.
			e.printStackTrace();
			ToastUtils.showToast(activity, "服务器端错误，请稍后重试！");
			return null;
		}
	}
}
