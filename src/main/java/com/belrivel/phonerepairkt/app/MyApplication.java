/*
 * Holds process-wide state in static fields: who is logged in, the current tab, the WeChat payment
 * settings and shop checkout flags. Any screen reads and writes these fields directly, and this
 * class adds no synchronization or persistence.
 */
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
	/**
	 * currentTab starts at 0.
	 */
	public static int currentTab = 0;
	public static boolean resumed = false;

	public static String weChatAppId = "YOUR_WECHAT_APP_ID";
	public static String weChatAppSecret = "YOUR_WECHAT_APP_SECRET";
	/** 微信支付商户号与API密钥 */
	public static String weChatMchId = "YOUR_WECHAT_MCH_ID";
	public static String weChatApiKey = "YOUR_WECHAT_API_KEY";
	/** 商城订单支付 */
	public static boolean isPayFromOrder = false;
	/** 订单选用的优惠券id，-1为未选 */
	public static int selectedCouponId = -1;
}
