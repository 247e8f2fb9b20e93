/*
 * Handles a recycle or exchange order submit response. When the order is accepted, it fills the
 * activity's summary views from the response, the logged-in user, the contact info and the request
 * parameters.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.bean.RecoveryUserInfo;
import com.belrivel.phonerepairkt.util.RequestCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

// 提交回收/置换订单 - 显示订单号、联系人及新手机信息
class SubmitCallback implements RequestCallback {
	final FeedbackActivity activity;
	private final Map<String, String> params;
	private final RecoveryUserInfo info;

	SubmitCallback(FeedbackActivity activity, Map<String, String> params, RecoveryUserInfo info) {
		this.activity = activity;
		this.params = params;
		this.info = info;
	}

	@Override
	public void onSuccess(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			// Only a message of exactly "1" counts as accepted. Anything else, including a missing
			// key, shows msg or the default text and leaves the views as they were.
			if (!"1".equals(json.optString("message"))) {
				ToastUtils.showToast(activity, json.optString("msg", "提交失败"));
				return;
			}
			// Only the order number comes from the response; brand, model, memory and colour
			// repeat the names that were sent.
			activity.numberText.setText(json.optString("d_bianhao"));
			activity.nameText.setText(MyApplication.userName);
			activity.phoneText.setText(info.getMobile());
			activity.brandText.setText(params.get("jdt_name"));
			activity.modelText.setText(params.get("t_name"));
			activity.memoryText.setText(params.get("m_name"));
			activity.colorText.setText(params.get("c_name"));
		} catch (JSONException e) {
			// Unparsable JSON falls back to the same failure toast.
			onFailure();
		}
	}

	@Override
	public void onFailure() {
		ToastUtils.showToast(activity, "提交失败");
	}
}
