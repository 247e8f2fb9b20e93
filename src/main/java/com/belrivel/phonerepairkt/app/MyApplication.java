package com.belrivel.phonerepairkt.app;

import android.app.Application;

import com.belrivel.phonerepairkt.bean.User;

/**
 * 全局变量（登录用户、当前页签）
 */
public class MyApplication extends Application {

	public static int userId;
	public static boolean isLogin = false;
	public static String userName;
	public static String nickName;
	public static String userTel;
	public static String phone;
	public static String mobile;
	public static String password;
	public static User loginUser;
	public static int currentTab = 0;
	public static boolean resumed = false;

	public static String weChatAppId = "YOUR_WECHAT_APP_ID";
	public static String weChatAppSecret = "YOUR_WECHAT_APP_SECRET";
}
