package com.belrivel.phonerepairkt.dao.impl;

import android.content.Context;

/**
 * 本地用户资料
 */
public class UserInfoDao {

	private Context context;

	public UserInfoDao(Context context) {
		this.context = context;
	}
}
