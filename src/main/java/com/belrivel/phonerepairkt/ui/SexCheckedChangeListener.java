/*
 * Maps the checked radio button in the user info screen's sex group to sexValue, either "男" or
 * "女".
 */
package com.belrivel.phonerepairkt.ui;

import android.widget.RadioGroup;

import com.belrivel.phonerepairkt.R;

// 性别选择监听器
class SexCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final MyUpdateUserInfoActivity activity;

	SexCheckedChangeListener(MyUpdateUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_man) {
			activity.sexValue = "男";
		} else if (checkedId == R.id.rb_woman) {
			activity.sexValue = "女";
		}
	}
}
