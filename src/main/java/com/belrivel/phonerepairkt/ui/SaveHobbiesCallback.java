/*
 * Handles the profile save response. A JSON body whose "message" is "1" counts as success and
 * copies the submitted name into MyApplication.userName. Anything else, including text that does
 * not parse, shows a server error toast.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Context;
import android.widget.Toast;

import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.util.RequestCallback;

import org.json.JSONObject;

import java.util.Map;

// 完善资料提交结果（界面此时已关闭）
class SaveHobbiesCallback implements RequestCallback {
	final MyHobbiesInfoActivity activity;
	/**
	 * The submitted form values; only "name" is read, and only after a confirmed save.
	 */
	final Map<String, String> params;

	SaveHobbiesCallback(MyHobbiesInfoActivity activity, Map<String, String> params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onSuccess(String json) {
		// Toasts use the application context because the screen has already finished when the
		// response arrives.
		Context context = activity.getApplicationContext();
		JSONObject response = null;
		try {
			response = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (response != null && "1".equals(response.optString("message"))) {
			MyApplication.userName = params.get("name");
			Toast.makeText(context, "资料保存成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "服务器端错误，请稍后重试！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity.getApplicationContext(), "网络连接超时，请稍后重试！", Toast.LENGTH_SHORT).show();
	}
}
