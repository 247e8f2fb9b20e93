/*
 * "Mine" tab: shows the login state and sends each account entry to its screen, redirecting users
 * who are not logged in to LoginActivity. The state is read from MyApplication's static fields
 * each time the fragment resumes, so coming back from login or another screen updates the header.
 */
package com.belrivel.phonerepairkt.ui.shop;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.app.UserPrefs;
import com.belrivel.phonerepairkt.ui.AboutUsActivity;
import com.belrivel.phonerepairkt.ui.LoginActivity;
import com.belrivel.phonerepairkt.ui.ModifyPwdActivity;
import com.belrivel.phonerepairkt.ui.MyAddressActivity;
import com.belrivel.phonerepairkt.ui.MyBankcardActivity;
import com.belrivel.phonerepairkt.ui.MyGiftCertificatesActivity;
import com.belrivel.phonerepairkt.ui.MyOrderActivity;
import com.belrivel.phonerepairkt.ui.MySignInActivity;
import com.belrivel.phonerepairkt.ui.MyUpdateUserInfoActivity;

/**
 * 我的：登录及账户各项入口
 */
@SuppressLint("NewApi")
public class MineFragment extends Fragment implements View.OnClickListener {

	private Context context;
	private TextView loginText;
	private TextView logoutText;

	/**
	 * Every id here gets this fragment as its click listener, so a new entry needs both a place
	 * here and a case in onClick.
	 */
	private static final int[] ENTRIES = { R.id.tv_login, R.id.tv_modify_pwd, R.id.tv_coupons, R.id.tv_logout, R.id.tv_address,
			R.id.tv_userinfo, R.id.tv_signin, R.id.tv_bankcard, R.id.tv_about_us, R.id.tv_my_orders };

	public MineFragment(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine, container, false);
		loginText = (TextView) view.findViewById(R.id.tv_login);
		logoutText = (TextView) view.findViewById(R.id.tv_logout);
		for (int id : ENTRIES) {
			view.findViewById(id).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The header is redrawn on each resume rather than once in onCreateView.
		showLoginState();
	}

	private void showLoginState() {
		// The nickname is used when set; otherwise the username is shown.
		String name = MyApplication.nickName != null ? MyApplication.nickName : MyApplication.userName;
		loginText.setText(MyApplication.isLogin ? "用户：" + name : "登录/注册");
		logoutText.setVisibility(MyApplication.isLogin ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login:
			// A logged-in user tapping the name does nothing.
			if (!MyApplication.isLogin) {
				startActivity(new Intent(context, LoginActivity.class));
			}
			break;
		case R.id.tv_modify_pwd:
			startActivity(new Intent(context, MyApplication.isLogin ? ModifyPwdActivity.class : LoginActivity.class));
			break;
		case R.id.tv_address:
			startActivity(new Intent(context, MyApplication.isLogin ? MyAddressActivity.class : LoginActivity.class));
			break;
		case R.id.tv_coupons:
			startActivity(new Intent(context, MyApplication.isLogin ? MyGiftCertificatesActivity.class : LoginActivity.class));
			break;
		case R.id.tv_userinfo:
			startActivity(new Intent(context, MyApplication.isLogin ? MyUpdateUserInfoActivity.class : LoginActivity.class));
			break;
		case R.id.tv_signin:
			startActivity(new Intent(context, MyApplication.isLogin ? MySignInActivity.class : LoginActivity.class));
			break;
		case R.id.tv_bankcard:
			startActivity(new Intent(context, MyApplication.isLogin ? MyBankcardActivity.class : LoginActivity.class));
			break;
		case R.id.tv_my_orders:
			startActivity(new Intent(context, MyApplication.isLogin ? MyOrderActivity.class : LoginActivity.class));
			break;
		// Apart from login and logout, About Us is the only entry that opens without a login
		// check.
		case R.id.tv_about_us:
			startActivity(new Intent(context, AboutUsActivity.class));
			break;
		case R.id.tv_logout:
			// Logout clears the stored login data and then redraws the header from MyApplication's
			// fields straight away.
			new UserPrefs(context).clearLoginInfo();
			showLoginState();
			break;
		}
	}
}
