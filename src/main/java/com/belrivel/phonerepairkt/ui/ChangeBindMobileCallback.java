/*
 * On success, writes the number from the edit field into every locally stored user record whose id
 * matches the current user, shows a toast and closes the page. Server messages are shown whatever
 * the result.
 */
package com.belrivel.phonerepairkt.ui;

import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.bean.UserInfos;
import com.belrivel.phonerepairkt.net.api.LoginCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

// 修改绑定手机号结果
class ChangeBindMobileCallback implements LoginCallback {
	final ChangePhoneActivity activity;

	ChangeBindMobileCallback(ChangePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		if (success) {
			for (UserInfos info : activity.userDao.findAll()) {
				if (info.getU_id() == MyApplication.userId) {
					// The field is read when the callback runs, so an edit made while the request
					// was pending is what gets saved.
					info.setPhone(activity.mobileEdit.getText().toString().trim());
					activity.userDao.update(info);
				}
			}
			ToastUtils.showToast(activity, "手机号修改成功");
			activity.finish();
		}
	}

	@Override
	public void onMessage(String message) {
		ToastUtils.showToast(activity, message);
	}
}
