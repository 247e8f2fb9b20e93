/*
 * Fills the profile form from the first row of the server's user list and stores the preference
 * fields in a UserInfos object on the activity.
 */
package com.belrivel.phonerepairkt.ui;

import android.graphics.Color;
import android.text.TextUtils;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.bean.UserInfos;
import com.belrivel.phonerepairkt.net.api.BrandListCallback;

import java.util.List;
import java.util.Map;

// 服务器上的用户资料：显示基本信息，兴趣爱好留给下一步
class UserInfoLoadCallback implements BrandListCallback {
	final MyUpdateUserInfoActivity activity;

	UserInfoLoadCallback(MyUpdateUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Map<String, String>> list) {
		if (list.isEmpty()) {
			// With no row, the form and userInfos are left untouched.
			return;
		}
		Map<String, String> row = list.get(0);
		activity.usernameEdit.setText(row.get("username"));
		activity.qqEdit.setText(row.get("qq"));
		activity.emailEdit.setText(row.get("email"));
		activity.phoneEdit.setText(row.get("tel"));
		// An empty birthday keeps the existing label text and colour.
		if (!TextUtils.isEmpty(row.get("birthday"))) {
			activity.birthdayText.setText(row.get("birthday"));
			activity.birthdayText.setTextColor(Color.parseColor("#000000"));
		}
		// Any sex value other than exactly 男 or 女 leaves the radio group as it was.
		if ("男".equals(row.get("sex"))) {
			activity.sexGroup.check(R.id.rb_man);
		} else if ("女".equals(row.get("sex"))) {
			activity.sexGroup.check(R.id.rb_woman);
		}
		UserInfos infos = new UserInfos();
		// Server keys map to setters, for example xhshouji to likeBrand, sijia to likeCar and qt
		// to hobby; absent keys give null.
		infos.setLikeBrand(row.get("xhshouji"));
		infos.setLikeCar(row.get("sijia"));
		infos.setLikeFoods(row.get("xhmeishi"));
		infos.setLikeSports(row.get("xhsport"));
		infos.setLikeCity(row.get("xhcity"));
		infos.setLikeGame(row.get("xhgame"));
		infos.setHobby(row.get("qt"));
		activity.userInfos = infos;
	}
}
