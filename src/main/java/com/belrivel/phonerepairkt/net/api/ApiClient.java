/*
 * Each public method builds a URL through ApiUrls and sends it with get or post through
 * NetworkRequest on one shared Volley queue. A JsonCallback subclass parses the JSON reply and
 * forwards the outcome to a listener kept in a field by a setter, so the setter must run before
 * the reply comes back. Many endpoints treat message "1" as success. ResultCallback turns that
 * into an optional onSuccess hook followed by onResult, while parse errors and network failures go
 * to onFailed. Login, password and phone changes also update the static fields of MyApplication
 * and the stored preferences.
 */
package com.belrivel.phonerepairkt.net.api;

import android.content.Context;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.app.UserPrefs;
import com.belrivel.phonerepairkt.bean.User;
import com.belrivel.phonerepairkt.callback.PlaceCallback;
import com.belrivel.phonerepairkt.util.NetworkRequest;
import com.belrivel.phonerepairkt.util.RequestCallback;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belrivel.phonerepairkt.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 接口请求：拼接地址，经NetworkRequest发送，解析结果后回调
 */
public class ApiClient implements PlaceCallback {

	/**
	 * The queue is static, so every ApiClient shares one queue. It is created only by the first
	 * constructor call, from the application context rather than the caller's context.
	 */
	private static RequestQueue queue;

	private Context context;

	/**
	 * Requests built with new ResultCallback(field) or requestList(url, field) read the field when
	 * the request is sent. Anonymous JsonCallbacks that use a field directly read it when the
	 * reply arrives.
	 */
	private BrandListCallback versionListener;
	private LoginCallback loginCallback;
	private OpenLoginCallback openLoginCallback;
	/**
	 * The default JsonCallback.onFailed reports here when a subclass doesn't override it. While
	 * this is null, such failures are not reported to anyone.
	 */
	private LoginCallback loadCallback;
	private LoginCallback registerCallback;
	private LoginCallback modifyPwdCallback;
	private LoginCallback callback;
	private CaptchaListener captchaListener;

	public ApiClient(Context context) {
		this.context = context;
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
	}

	public void setVersionListener(BrandListCallback listener) {
		this.versionListener = listener;
	}

	public void setLoginCallback(LoginCallback callback) {
		this.loginCallback = callback;
	}

	/**
	 * The overload is picked by the argument's static type. It stores the listener used by the QQ
	 * and WeChat logins, separate from the password login's listener.
	 */
	public void setLoginCallback(OpenLoginCallback callback) {
		this.openLoginCallback = callback;
	}

	/** 请求失败（网络或数据错误）时的回调 */
	public void setLoadCallback(LoginCallback callback) {
		this.loadCallback = callback;
	}

	public void setRegisterCallback(LoginCallback callback) {
		this.registerCallback = callback;
	}

	public void setModifyPwdCallback(LoginCallback callback) {
		this.modifyPwdCallback = callback;
	}

	public void setCallback(LoginCallback callback) {
		this.callback = callback;
	}

	public void setCaptchaCallback(CaptchaListener listener) {
		this.captchaListener = listener;
	}

	/** 手机号密码登录，成功后保存登录信息 */
	public void login(final User user) {
		// The mobile number goes into the URL and the password into the POST body. The onSuccess
		// override runs before ResultCallback calls loginCallback.onResult(true), so the login
		// state is already stored when the caller is notified.
		post(ApiUrls.loginUrl(user.getMobile()), form("password", user.getPassword()), new ResultCallback(loginCallback) {
			@Override
			void onSuccess(JSONObject json) throws Exception {
				// A missing "uid" makes getInt throw before any field is assigned. JsonCallback
				// then turns this into onFailed, so the caller gets the network message and
				// onResult(false), and no login state changes.
				int uid = json.getInt("uid");
				String uname = json.optString("uname");
				String mobile = json.optString("mobile");
				MyApplication.userId = uid;
				MyApplication.isLogin = true;
				MyApplication.userName = uname;
				MyApplication.nickName = uname;
				MyApplication.userTel = mobile;
				MyApplication.password = user.getPassword();
				// uname is passed twice, matching the way userName and nickName both take it
				// above.
				new UserPrefs(context).saveUserInfo("true", uid, uname, mobile, uname, user.getPassword());
			}
		});
	}

	/** 注册，昵称已编码；验证码由服务器核对 */
	public void register(User user, String code) {
		// With no onSuccess override, a successful registration only reports its result. Nothing
		// local is stored.
		post(ApiUrls.registerUrl(user.getMobile(), user.getUname()), form("password", user.getPassword(), "code", code),
				new ResultCallback(registerCallback));
	}

	/** 注册验证码 */
	public void requestCaptcha(String mobile) {
		captcha(ApiUrls.registerSmsCodeUrl(mobile));
	}

	/** 找回密码验证码 */
	public void requestPasswordCaptcha(String mobile) {
		captcha(ApiUrls.resetPasswordSmsCodeUrl(mobile));
	}

	/**
	 * There is no onFailed override here, so network or parse failures reach loadCallback and not
	 * captchaListener. captchaListener is read when the reply arrives.
	 */
	private void captcha(String url) {
		get(url, true, new JsonCallback() {
			@Override
			void onJson(JSONObject json) throws Exception {
				if ("1".equals(json.optString("message"))) {
					captchaListener.onCaptcha(json.optString("code"));
				} else {
					captchaListener.onMessage(json.optString("msg"));
				}
			}
		});
	}

	public void resetPassword(User user, String code) {
		post(ApiUrls.resetPasswordUrl(user.getMobile()), form("password", user.getPassword(), "code", code),
				new ResultCallback(callback));
	}

	/** 修改密码：mobile中是原密码 */
	public void modifyPassword(final User user) {
		// The old password travels in user.getMobile(), as the method's note says. The user id
		// comes from the static MyApplication.userId, so the change applies to whoever logged in
		// last.
		post(ApiUrls.changePasswordUrl(MyApplication.userId + ""), form("oldpwd", user.getMobile(), "newpwd", user.getPassword()),
				new ResultCallback(modifyPwdCallback) {
					@Override
					void onSuccess(JSONObject json) {
						MyApplication.password = user.getPassword();
						// This updates the "password" key in the "userinfo" preferences file after
						// the in-memory copy.
						saveUserInfo("password", user.getPassword());
					}
				});
	}

	/** 修改绑定手机号 */
	public void changeBindMobile(String password, String userId, final String tel, String code) {
		// tel is final because the anonymous onSuccess stores it once the server confirms the
		// change.
		post(ApiUrls.editBindPasswordUrl(userId, tel), form("pwd", password, "code", code), new ResultCallback(callback) {
			@Override
			void onSuccess(JSONObject json) {
				MyApplication.userTel = tel;
				saveUserInfo("tel", tel);
			}
		});
	}

	public void loginByQQ(String openId, String nickname) {
		loginByOpenId(ApiUrls.qqCheckUrl(openId, nickname));
	}

	public void loginByWeChat(String openId, String nickname) {
		loginByOpenId(ApiUrls.weixinCheckUrl(openId, nickname));
	}

	/**
	 * On success onLoginResult runs first and onFinished follows, and onFinished also runs on a
	 * non-"1" reply. If "uid" is missing, getString throws, the failure goes to loadCallback, and
	 * onFinished is not called.
	 */
	private void loginByOpenId(String url) {
		get(url, true, new JsonCallback() {
			@Override
			void onJson(JSONObject json) throws Exception {
				boolean success = "1".equals(json.optString("message"));
				if (success) {
					openLoginCallback.onLoginResult(json.getString("uid"));
				}
				openLoginCallback.onFinished(success);
			}
		});
	}

	/**
	 * commit writes synchronously before returning, unlike apply. A single key is changed and the
	 * other entries are kept.
	 */
	private void saveUserInfo(String key, String value) {
		context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** 服务器版本高于本机时回调版本信息（url、version、size） */
	public void checkVersion(final int versionCode, boolean showProgress) {
		get(ApiUrls.appVersionUrl(), showProgress, new JsonCallback() {
			@Override
			void onJson(JSONObject json) throws Exception {
				// The listener is told only when the server's version is strictly higher. For
				// example, server 13 against local 12 calls back, but 12 against 12 does not. A
				// missing "version" makes getInt throw, so loadCallback gets the failure.
				if (json.getInt("version") > versionCode && versionListener != null) {
					// The whole reply, turned into strings by toMap, becomes the single row. This
					// reuses the list-callback shape for the url, version and size fields.
					List<Map<String, String>> list = new ArrayList<Map<String, String>>();
					list.add(toMap(json));
					versionListener.onListLoaded(list);
				}
			}
		});
	}

	/** 列表接口：message为"1"时回调result中的各行 */
	public void requestList(String url, final BrandListCallback callback) {
		get(url, false, new JsonCallback() {
			@Override
			void onJson(JSONObject json) throws Exception {
				// A non-"1" message and a missing result both produce an empty list rather than an
				// error. Only network or parse failures reach onFailed and loadCallback.
				JSONArray result = "1".equals(json.optString("message")) ? json.optJSONArray("result") : null;
				callback.onListLoaded(result == null ? new ArrayList<Map<String, String>>() : toList(result));
			}
		});
	}

	/** 操作接口：message为"1"时成功，否则回调服务器的提示 */
	public void requestResult(String url, LoginCallback callback) {
		get(url, true, new ResultCallback(callback));
	}

	private BrandListCallback userInfoCallback;
	private SignInListener signInListener;
	private SignDaysListener signDaysListener;

	/** 用户资料的回调，由requestUserInfoById的结果调用 */
	public void setUserInfoCallback(BrandListCallback callback) {
		this.userInfoCallback = callback;
	}

	/**
	 * userInfoCallback is taken when this is called, so it must be set first.
	 */
	public void requestUserInfoById(int userId) {
		requestList(ApiUrls.userListUrl(userId), userInfoCallback);
	}

	/**
	 * setResponseListener has three overloads, told apart only by the listener type. Each one
	 * fills a different field.
	 */
	public void setResponseListener(SignInListener listener) {
		this.signInListener = listener;
	}

	public void setResponseListener(SignDaysListener listener) {
		this.signDaysListener = listener;
	}

	/** 已签到的日期 */
	public void requestSignIn(String uid) {
		// Each row's "data" value becomes one day string. A row without that key adds null,
		// because toMap only holds keys present in the reply.
		requestList(ApiUrls.checkInDaysUrl(uid), new BrandListCallback() {
			@Override
			public void onListLoaded(List<Map<String, String>> list) {
				List<String> days = new ArrayList<String>();
				for (Map<String, String> row : list) {
					days.add(row.get("data"));
				}
				signDaysListener.onSignDays(days);
			}
		});
	}

	/** 签到，date为yyyy-MM-dd */
	public void signIn(String uid, String date) {
		get(ApiUrls.checkInUrl(uid, date), true, new JsonCallback() {
			@Override
			void onJson(JSONObject json) {
				// Success means message "1". msg is passed in both cases, as an empty string when
				// absent.
				signInListener.onSignIn("1".equals(json.optString("message")), json.optString("msg"));
			}

			// This override sends failures to signInListener as (false, timeout text) instead of
			// loadCallback.
			@Override
			void onFailed() {
				signInListener.onSignIn(false, "网络链接超时，请检查网络！");
			}
		});
	}

	/**
	 * This one listener receives both coupon lists and the news pages. Whichever value it holds
	 * when a request is made gets that reply.
	 */
	private BrandListCallback responseListener;

	public void setResponseListener(BrandListCallback listener) {
		this.responseListener = listener;
	}

	/**
	 * This callback is shared by the price-based coupon lists, the recycle quality list and the
	 * order-detail fallback in requestDetail.
	 */
	private BrandListCallback listCallback;

	/** 列表回调（店面、成色等列表） */
	public void setCallback(BrandListCallback callback) {
		this.listCallback = callback;
	}

	/** 我的礼券 */
	public void requestMyGiftCertificates(int userId) {
		requestList(ApiUrls.couponListUrl(userId), responseListener);
	}

	/** 当前用户可领取的礼券 */
	public void requestGiftCertificates() {
		requestList(ApiUrls.claimableCouponUrl(MyApplication.userId), responseListener);
	}

	/** 可用于该金额订单的礼券 */
	public void requestGiftCertificates(int userId, float price) {
		requestList(ApiUrls.platformCouponUrl(userId, price), listCallback);
	}

	/** 可用于该金额上门服务订单的礼券（含免上门服务费券） */
	public void requestOnSiteGiftCertificates(int userId, float price) {
		requestList(ApiUrls.merchantCouponUrl(userId, price), listCallback);
	}

	/** 资讯列表的一页，结果交给setResponseListener设置的回调 */
	public void loadPage(String page) {
		requestList(ApiUrls.consultationUrl(page), responseListener);
	}

	private BrandListCallback bookingCallback;
	/**
	 * Registration order decides the slot. The first addCallback gets slot 0 (repair ways) and the
	 * second gets slot 1 (service fee).
	 */
	private List<BrandListCallback> optionCallbacks = new ArrayList<BrandListCallback>();

	/** 预约：所选日期的可预约时间段（time）交给callback */
	public void setBookingCallback(BrandListCallback callback) {
		this.bookingCallback = callback;
	}

	/** 查询某日（yyyy-MM-dd）可预约的时间段 */
	public void selectDate(String date) {
		requestList(ApiUrls.appointmentTimesUrl(date), bookingCallback);
	}

	/** 服务选项回调：第一个收维修方式（title、way、time、price），第二个收上门服务费（fuwufei） */
	public void addCallback(BrandListCallback callback) {
		optionCallbacks.add(callback);
	}

	/** 上门服务费 */
	public void loadOptions() {
		// This loadOptions takes no arguments and fills slot 1. The overload below takes an xUtils
		// callback and is unrelated.
		requestOption(ApiUrls.BASE_URL + "appa/shangmen_fei.php", 1);
	}

	/** 所选故障的维修方式 */
	public void loadRepairWays(String faultId) {
		requestOption(ApiUrls.repairMethodUrl(faultId), 0);
	}

	private void requestOption(String url, final int index) {
		requestList(url, new BrandListCallback() {
			@Override
			public void onListLoaded(List<Map<String, String>> list) {
				// The slot is checked when the reply arrives. If only one callback was added,
				// loadOptions's slot-1 result is dropped.
				if (index < optionCallbacks.size()) {
					optionCallbacks.get(index).onListLoaded(list);
				}
			}
		});
	}

	private BrandListCallback applianceListCallback;
	private FeeCallback feeCallback;
	private StringListCallback itemsCallback;
	private LoginCallback resultCallback;

	public void setApplianceListCallback(BrandListCallback callback) {
		this.applianceListCallback = callback;
	}

	/** 我的家电列表 */
	public void requestApplianceList(int userId) {
		requestList(ApiUrls.applianceListUrl(userId), applianceListCallback);
	}

	/** 添加家电（参数已编码），成功后广播刷新家电列表 */
	public void addAppliance(int userId, String type, String brand, String model, String date) {
		get(ApiUrls.applianceSubmitUrl(userId, type, brand, model, date), false, new ApplianceChangedCallback());
	}

	/** 删除家电，成功后广播刷新家电列表 */
	public void deleteAppliance(int id) {
		get(ApiUrls.deleteApplianceUrl(id), false, new ApplianceChangedCallback());
	}

	public void setResultCallback(LoginCallback callback) {
		this.resultCallback = callback;
	}

	public void setFeeCallback(FeeCallback callback) {
		this.feeCallback = callback;
	}

	public void setItemsCallback(StringListCallback callback) {
		this.itemsCallback = callback;
	}

	/** 家电上门服务费 */
	public void requestServiceInfo() {
		get(ApiUrls.BASE_URL + "appa/shangmen_fei.php", false, new FeeJsonCallback("fuwufei"));
	}

	/** 家电保养费用，品类已编码 */
	public void requestCareFee(String category) {
		get(ApiUrls.maintenanceFeeUrl(category), false, new FeeJsonCallback("price"));
	}

	/** 某日可预约的时间段 */
	public void requestAppointmentTimes(String date) {
		get(ApiUrls.appointmentTimesUrl(date), true, new JsonCallback() {
			@Override
			void onJson(JSONObject json) throws Exception {
				List<String> times = new ArrayList<String>();
				JSONArray result = json.optJSONArray("result");
				// The null check in the loop guard turns a missing result into an empty list, and
				// itemsCallback is still called. A row without "time" makes getString throw, which
				// sends the whole reply to loadCallback.
				for (int i = 0; result != null && i < result.length(); i++) {
					times.add(result.getJSONObject(i).getString("time"));
				}
				itemsCallback.onItemsLoaded(times);
			}
		});
	}

	/** 申请家电维修 */
	public void submitApplianceOrder(String product, String brand, String model, String purchaseDate, String name,
			String tel, String appointmentDate, String address, String userId, String appointmentTime, String serviceFee) {
		get(ApiUrls.applianceAppointmentUrl(product, brand, model, purchaseDate, name, tel, appointmentDate, address,
				userId, appointmentTime, serviceFee), true, new ResultCallback(resultCallback));
	}

	/** 申请家电保养 */
	public void submitApplianceOrder(String applianceId, String product, String brand, String model, String purchaseDate,
			String name, String tel, String appointmentDate, String address, String userId, String appointmentTime,
			String price) {
		get(ApiUrls.applianceMaintenanceOrderUrl(applianceId, product, brand, model, purchaseDate, name, tel,
				appointmentDate, address, userId, appointmentTime, price), true, new ResultCallback(resultCallback));
	}

	/** 家电增删成功后通知家电列表刷新 */
	class ApplianceChangedCallback extends JsonCallback {
		@Override
		void onJson(JSONObject json) {
			// Only a "1" reply broadcasts. The action string must match the receivers' filter
			// exactly, and failures go to loadCallback.
			if ("1".equals(json.optString("message"))) {
				context.getApplicationContext().sendBroadcast(new Intent("http://203.0.113.48/appa/appliance_repair"));
			}
		}
	}

	/** message为"1"时回调key中的费用（或result第一行中的） */
	class FeeJsonCallback extends JsonCallback {
		private final String key;

		FeeJsonCallback(String key) {
			this.key = key;
		}

		@Override
		void onJson(JSONObject json) throws Exception {
			if ("1".equals(json.optString("message"))) {
				JSONArray result = json.optJSONArray("result");
				// If result is present, the fee is read from its first row, otherwise from the
				// top-level object. For example, requestCareFee reads "price" from result[0]. An
				// empty result array makes getJSONObject(0) throw, which goes to onFailed.
				feeCallback.onFeeLoaded((result == null ? json : result.getJSONObject(0)).getString(key));
			}
		}
	}

	private BrandListCallback addressListCallback;
	/**
	 * These two flags keep a refresh from reloading the list while a delete is still running. Any
	 * number of refresh() calls during one delete collapse into a single reload after it finishes.
	 */
	private boolean deletingPlace, refreshAfterDelete;

	public void setAddressListCallback(BrandListCallback callback) {
		this.addressListCallback = callback;
	}

	/** 收货地址列表（addr_id、name、mobile、addr_name、isDefault） */
	public void requestAddressList() {
		// The user id is the static MyApplication.userId, read each time this runs.
		requestList(ApiUrls.addressListUrl(MyApplication.userId), addressListCallback);
	}

	/** 新增地址，参数已编码；页面不等结果 */
	public void addAddress(int userId, String addressName, String phone, String name) {
		get(ApiUrls.addAddressUrl(userId, addressName, phone, name), false, new PlaceChangeCallback());
	}

	/** 修改地址，参数已编码；页面不等结果 */
	public void updateAddress(int userId, String addressName, String mobile, String name, int addressId) {
		get(ApiUrls.editAddressUrl(userId, addressName, mobile, name, addressId), false, new PlaceChangeCallback());
	}

	/** 设为默认地址，完成后刷新列表 */
	public void setDefaultAddress(int addressId) {
		get(ApiUrls.addressDetailUrl(MyApplication.userId, addressId), true, new PlaceChangeCallback() {
			@Override
			void onDone() {
				requestAddressList();
			}
		});
	}

	/** 删除地址；删除完成前要求的刷新在完成后进行 */
	@Override
	public void deletePlace(int addrId) {
		// The flag is set before the request is queued, so a refresh() arriving in the meantime is
		// deferred.
		deletingPlace = true;
		get(ApiUrls.deleteAddressUrl(addrId), true, new PlaceChangeCallback() {
			@Override
			void onDone() {
				// onDone runs on a reply, a network failure, or a parse failure that JsonCallback
				// routes to onFailed. So the flag is cleared in every outcome.
				deletingPlace = false;
				if (refreshAfterDelete) {
					refreshAfterDelete = false;
					requestAddressList();
				}
			}
		});
	}

	@Override
	public void refresh() {
		// This is the PlaceCallback entry point. It either reloads now or marks one reload for
		// after the current delete.
		if (deletingPlace) {
			refreshAfterDelete = true;
		} else {
			requestAddressList();
		}
	}

	/** 地址增删改的回复：回复到达或请求失败后调用onDone */
	class PlaceChangeCallback extends JsonCallback {
		/**
		 * The default does nothing. Add and update use it unchanged, so their outcome is not
		 * reported to any listener.
		 */
		void onDone() {
		}

		@Override
		void onJson(JSONObject json) {
			onDone();
		}

		@Override
		void onFailed() {
			onDone();
		}
	}

	/** 只通知服务器，不处理结果 */
	public void send(String url) {
		get(url, false, new JsonCallback() {
			// The empty body ignores the reply. The inherited onFailed still reports network and
			// parse failures to loadCallback.
			@Override
			void onJson(JSONObject json) {
			}
		});
	}

	private BrandListCallback orderListCallback;
	private LoginCallback finishCallback;
	private BrandListCallback trialCenterListener;
	private LoginCallback trialCenterErrorListener;

	public void setOrderListCallback(BrandListCallback callback) {
		this.orderListCallback = callback;
	}

	/** 取消订单成功后的回调 */
	public void setFinishListener(LoginCallback callback) {
		this.finishCallback = callback;
	}

	public void setTrialCenterListener(BrandListCallback listener) {
		this.trialCenterListener = listener;
	}

	public void setTrialCenterErrorListener(LoginCallback listener) {
		this.trialCenterErrorListener = listener;
	}

	/** 我的订单（分页） */
	public void requestOrderList(int userId, int page, BrandListCallback callback) {
		requestList(ApiUrls.runningOrderUrl(userId, page), callback);
	}

	/** 上门维修订单详情 */
	public void requestOrderDetail(int id) {
		requestDetail(ApiUrls.homeServiceDetailByIdUrl(id));
	}

	/** 快递维修订单详情 */
	public void requestMailOrderDetail(int id) {
		requestDetail(ApiUrls.mailDetailUrl(id));
	}

	/** 到店排号订单详情 */
	public void requestQueueOrderDetail(int id) {
		requestDetail(ApiUrls.queueDetailByIdUrl(id));
	}

	/** 回收订单详情 */
	public void requestRecoverDetail(String id) {
		requestDetail(ApiUrls.recycleDetailUrl(id));
	}

	/** 租赁订单详情 */
	public void getRentOrderDetail(String id) {
		requestDetail(ApiUrls.rentalDetailUrl(id));
	}

	/** 置换订单详情 */
	public void getZhihuanOrderDetail(String id) {
		requestDetail(ApiUrls.exchangeDetailUrl(id));
	}

	/** 订单详情：服务器返回一个对象，作为一行回调 */
	private void requestDetail(String url) {
		// The callback is chosen when the request is made: orderListCallback if it is set,
		// otherwise listCallback. Setting orderListCallback later doesn't redirect a request
		// already sent.
		final BrandListCallback callback = orderListCallback != null ? orderListCallback : listCallback;
		get(url, true, new JsonCallback() {
			@Override
			void onJson(JSONObject json) throws Exception {
				List<Map<String, String>> list = new ArrayList<Map<String, String>>();
				// A non-"1" message gives an empty list. Otherwise the whole reply object, with
				// every value turned into a string, is the only row.
				if ("1".equals(json.optString("message"))) {
					list.add(toMap(json));
				}
				callback.onListLoaded(list);
			}
		});
	}

	/** 取消订单 */
	public void cancelOrder(int userId, String orderNo) {
		// finishCallback takes priority. callback is used only while finishCallback is null, and
		// the choice is made at call time.
		requestResult(ApiUrls.deleteOrderUrl(userId, orderNo), finishCallback != null ? finishCallback : callback);
	}

	/** 体验中心第一页签 */
	public void loadFirstPage() {
		loadTrialCenter(ApiUrls.trialCenterUrl(1));
	}

	/** 体验中心第二页签 */
	public void loadSecondPage() {
		loadTrialCenter(ApiUrls.trialCenterUrl(2));
	}

	private void loadTrialCenter(String url) {
		get(url, false, new JsonCallback() {
			@Override
			void onJson(JSONObject json) throws Exception {
				// Unlike requestList, there is no message check here. Any reply with a result
				// array is delivered, and a missing array delivers an empty list.
				JSONArray result = json.optJSONArray("result");
				trialCenterListener.onListLoaded(result == null ? new ArrayList<Map<String, String>>() : toList(result));
			}

			@Override
			void onFailed() {
				// The error listener gets the message first and then onResult(false), in the same
				// order ResultCallback uses.
				trialCenterErrorListener.onMessage("网络链接超时，请检查网络！");
				trialCenterErrorListener.onResult(false);
			}
		});
	}

	/**
	 * This holds listeners of several types under string keys. Each reader casts to the type its
	 * setter accepted. For example, "goods" is set by setShopListListener and read as
	 * BrandListCallback by loadShopList.
	 */
	private final Map<String, Object> shopListeners = new HashMap<String, Object>();
	/**
	 * The counter starts at 0 and is pre-incremented, so the first loadShopList asks for p=1 and
	 * the next for p=2. Nothing in this class resets it.
	 */
	private int shopPage;

	public void setShopTypeListener(BrandListCallback listener) {
		shopListeners.put("types", listener);
	}

	public void setShopListListener(BrandListCallback listener) {
		shopListeners.put("goods", listener);
	}

	public void setBrandsListener(BrandListCallback listener) {
		shopListeners.put("category", listener);
	}

	public void setResultsListener(BrandListCallback listener) {
		shopListeners.put("keyword", listener);
	}

	public void setCategoriesListener(CategoryListCallback listener) {
		shopListeners.put("categories", listener);
	}

	public void setGoodInfoListener(GoodsInfoCallback listener) {
		shopListeners.put("goodInfo", listener);
	}

	public void setCartAddListener(LoginCallback listener) {
		shopListeners.put("cartAdd", listener);
	}

	public void setCartAddMessageListener(LoginCallback listener) {
		shopListeners.put("cartAddMessage", listener);
	}

	public void setCartListener(BrandListCallback listener) {
		shopListeners.put("cart", listener);
	}

	public void setCartLoadListener(BrandListCallback listener) {
		shopListeners.put("orderCart", listener);
	}

	public void setCartRefreshListener(LoginCallback listener) {
		shopListeners.put("cartDelete", listener);
	}

	public void setOrderSubmitListener(BrandListCallback listener) {
		shopListeners.put("orderSubmit", listener);
	}

	public void setOrderDetailListener(CategoryListCallback listener) {
		shopListeners.put("orderDetail", listener);
	}

	public void setOrderCancelListener(LoginCallback listener) {
		shopListeners.put("orderCancel", listener);
	}

	/** 商城分类 */
	public void loadShopTypes() {
		requestShopList(ApiUrls.BASE_URL + "shopx/app/goods_type.php", "types");
	}

	/** 商城商品，每次调用取下一页 */
	public void loadShopList() {
		requestShopList(ApiUrls.BASE_URL + "shopx/app/goods_list.php?p=" + (++shopPage), "goods");
	}

	/** 按关键字搜索，关键字已编码 */
	public void searchByKeyword(String title) {
		requestShopList(ApiUrls.searchGoodsUrl(title), "keyword");
	}

	/** 某分类或品牌的商品 */
	public void searchByCategory(String id) {
		requestShopList(ApiUrls.goodsShowUrl(id), "category");
	}

	/** 分类及各分类的品牌（b_name1：id1、name1） */
	public void loadBrands() {
		requestShopTree(ApiUrls.BASE_URL + "shopx/app/goods_fenlei.php", "categories");
	}

	/** 商品详情：result第一行，guige规格名，jiage各规格价格，pics轮播图 */
	public void getGoodDetail(String id) {
		get(ApiUrls.goodsDetailUrl(id), true, new JsonCallback() {
			@Override
			void onJson(JSONObject json) throws Exception {
				// Missing guige, jiage or pics arrays become empty lists through strings(). The
				// listener is looked up when the reply arrives.
				JSONArray result = json.optJSONArray("result");
				((GoodsInfoCallback) shopListeners.get("goodInfo")).onGoodsLoaded(
						result == null ? new ArrayList<Map<String, String>>() : toList(result),
						strings(json.optJSONArray("guige")), strings(json.optJSONArray("jiage")), strings(json.optJSONArray("pics")));
			}
		});
	}

	/** 加入购物车（num可为负），规格已编码 */
	public void addToCart(String id, String userId, String num, String spec, String price) {
		// The outcome goes to both the "cartAdd" and "cartAddMessage" listeners. shopResult skips
		// whichever of them is unset.
		requestResult(ApiUrls.addToCartUrl(id, userId, num, spec, price), shopResult("cartAdd", "cartAddMessage"));
	}

	/** 规格选定后购买：同样加入购物车 */
	public void buyGoods(String id, String userId, String num, String spec, String price) {
		// This uses the same endpoint and listeners as addToCart, so a buy is reported as a cart
		// add.
		addToCart(id, userId, num, spec, price);
	}

	/** 购物车列表 */
	public void loadCart(String userId) {
		requestShopList(ApiUrls.cartListUrl(userId), "cart");
	}

	/** 确认订单页：当前用户的购物车（含运费yunfei） */
	public void loadCart() {
		// The same endpoint as loadCart(userId), but for the static current user, with the reply
		// going to "orderCart" instead of "cart".
		requestShopList(ApiUrls.cartListUrl(String.valueOf(MyApplication.userId)), "orderCart");
	}

	/** 删除购物车中的行，ids以逗号分隔 */
	public void deleteCartGoods(String ids, String userId) {
		requestResult(ApiUrls.deleteCartItemUrl(ids, userId), shopResult("cartDelete"));
	}

	/** 以购物车中的行下单，参数已编码；回复（message、msg、dingdanhao）作为一行回调 */
	public void addOrder(String name, String address, String tel, String ids, String userId, String userName, String price,
			String payType, String remark) {
		get(ApiUrls.placeOrderUrl(name, address, tel, ids, userId, userName, price, payType, remark), true, new JsonCallback() {
			@Override
			void onJson(JSONObject json) {
				List<Map<String, String>> list = new ArrayList<Map<String, String>>();
				// The whole reply becomes one row whatever message it carries. The "orderSubmit"
				// listener must check message itself to tell success from failure.
				list.add(toMap(json));
				((BrandListCallback) shopListeners.get("orderSubmit")).onListLoaded(list);
			}
		});
	}

	/** 商城订单详情（list：订单中的商品） */
	public void getOrderDetail(String orderNo, String userId) {
		requestShopTree(ApiUrls.orderDetailUrl(orderNo, userId), "orderDetail");
	}

	/** 取消商城订单 */
	public void handleOrder(String orderNo, String userId) {
		requestResult(ApiUrls.deleteShopOrderUrl(orderNo, userId), shopResult("orderCancel"));
	}

	/** 回复到达时才取回调：页面可能在请求之后才设置 */
	private void requestShopList(String url, final String listener) {
		// The listener is looked up by key only when the reply arrives. A page can therefore send
		// the request before setting its listener, as long as it sets it before the reply.
		requestList(url, new BrandListCallback() {
			@Override
			public void onListLoaded(List<Map<String, String>> list) {
				((BrandListCallback) shopListeners.get(listener)).onListLoaded(list);
			}
		});
	}

	private void requestShopTree(String url, final String listener) {
		get(url, true, new JsonCallback() {
			@Override
			void onJson(JSONObject json) {
				// A non-"1" message leaves result null and delivers an empty list.
				JSONArray result = "1".equals(json.optString("message")) ? json.optJSONArray("result") : null;
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				for (int i = 0; result != null && i < result.length(); i++) {
					JSONObject row = result.optJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					for (Iterator<String> keys = row.keys(); keys.hasNext();) {
						String key = keys.next();
						// Array-valued fields become a List of Maps through toList, and every
						// other field becomes a string. For example, the row
						// {"id":3,"list":[{...}]} maps id to "3" and list to a one-element list.
						JSONArray sub = row.optJSONArray(key);
						map.put(key, sub != null ? toList(sub) : row.optString(key));
					}
					list.add(map);
				}
				((CategoryListCallback) shopListeners.get(listener)).onCategoriesLoaded(list);
			}
		});
	}

	/** 把结果交给已设置的各回调 */
	private LoginCallback shopResult(final String... listeners) {
		// The reply fans out to each given key in order. Keys whose listener was never set are
		// skipped.
		return new LoginCallback() {
			@Override
			public void onResult(boolean success) {
				for (String key : listeners) {
					if (shopListeners.get(key) != null) ((LoginCallback) shopListeners.get(key)).onResult(success);
				}
			}

			@Override
			public void onMessage(String message) {
				for (String key : listeners) {
					if (shopListeners.get(key) != null) ((LoginCallback) shopListeners.get(key)).onMessage(message);
				}
			}
		};
	}

	/**
	 * A null array gives an empty list. optString turns non-string elements into their string
	 * form.
	 */
	private static ArrayList<String> strings(JSONArray array) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.optString(i));
		}
		return list;
	}

	private BooleanCallback successCallback;

	public void setSuccessCallback(BooleanCallback callback) {
		this.successCallback = callback;
	}

	/** 租赁价格列表（c_id、yajin、zujin） */
	public void fetchLeaseData(BrandListCallback callback) {
		requestList(ApiUrls.rentalPriceUrl(""), callback);
	}

	/** 提交租赁订单（POST），成功后回调 */
	public void submitLease(Map<String, String> params) {
		// This is built like post(), but non-"1" replies and failures are shown as toasts instead
		// of reaching loadCallback. Only success calls successCallback.
		new NetworkRequest(context, ApiUrls.BASE_URL + "appa/zulin_tj.php", true, queue, params).setCallback(new JsonCallback() {
			@Override
			void onJson(JSONObject json) throws Exception {
				if ("1".equals(json.optString("message"))) {
					successCallback.onResult(true);
				} else {
					ToastUtils.showToast(context, json.optString("msg", "服务器端错误，请稍后重试！"));
				}
			}

			@Override
			void onFailed() {
				ToastUtils.showToast(context, "网络链接超时，请检查网络！");
			}
		});
	}

	/**
	 * Every level, both recycle and exchange, answers through this one callback. The caller tells
	 * replies apart by which request it last made.
	 */
	private BrandListCallback modelListCallback;

	/** 逐级选项（key、value）的回调 */
	public void setModelListCallback(BrandListCallback callback) {
		this.modelListCallback = callback;
	}

	/** 回收：各项选项名称（memory、color、vertion、year） */
	public void loadOptions(RequestCallBack<String> callback) {
		// This goes through xUtils HttpUtils, not the Volley queue. The caller's callback gets the
		// raw response, with no JSON parsing or message check here.
		new HttpUtils().send(HttpRequest.HttpMethod.GET, ApiUrls.BASE_URL + "appa/huishou_xx.php", callback);
	}

	/** 回收：机型的容量 */
	public void loadSecondLevel(String modelId) {
		requestList(ApiUrls.recycleCapacityUrl(modelId), modelListCallback);
	}

	/** 回收：容量的颜色 */
	public void loadThirdLevel(String memoryKey) {
		requestList(ApiUrls.recycleColorUrl(memoryKey), modelListCallback);
	}

	/** 回收：颜色的版本 */
	public void loadFourthLevel(String colorKey) {
		requestList(ApiUrls.recycleVersionByIdUrl(colorKey), modelListCallback);
	}

	/** 回收：版本的年限 */
	public void loadFifthLevel(String versionKey) {
		requestList(ApiUrls.recycleYearByIdUrl(versionKey), modelListCallback);
	}

	/** 回收：所选年限下各成色的估价 */
	public void requestQualities(String yearKey) {
		requestList(ApiUrls.recycleQualityUrl(yearKey), listCallback);
	}

	/** 置换：新机型的容量 */
	public void loadCapacities(String tId) {
		requestList(ApiUrls.exchangeCapacityUrl(tId), modelListCallback);
	}

	/** 置换：容量的颜色 */
	public void loadColors(String memoryKey) {
		requestList(ApiUrls.exchangeColorUrl(memoryKey), modelListCallback);
	}

	/** 置换：颜色的版本及价格 */
	public void loadVersions(String colorKey) {
		requestList(ApiUrls.exchangeVersionUrl(colorKey), modelListCallback);
	}

	/** 提交回收订单 */
	public void submitRecycleOrder(Map<String, String> params) {
		post(ApiUrls.BASE_URL + "appa/huishou_tj.php", params, new JsonCallback() {
			@Override
			void onJson(JSONObject json) {
				// Both a non-"1" reply and a network or parse failure give onResult(false). No
				// message text is passed on.
				successCallback.onResult("1".equals(json.optString("message")));
			}

			@Override
			void onFailed() {
				successCallback.onResult(false);
			}
		});
	}

	/** 提交置换订单 */
	public void submitExchangeOrder(Map<String, String> params) {
		post(ApiUrls.BASE_URL + "appa/zhihuan_tj.php", params, new ResultCallback(resultCallback));
	}

	/**
	 * The third argument is the flag that get() fills from showProgress, so posts always pass
	 * true. The params map selects NetworkRequest's five-argument form.
	 */
	private void post(String url, Map<String, String> params, RequestCallback callback) {
		new NetworkRequest(context, url, true, queue, params).setCallback(callback);
	}

	/** POST表单：键、值依次排列 */
	private static Map<String, String> form(String... keysAndValues) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	private void get(String url, boolean showProgress, RequestCallback callback) {
		new NetworkRequest(context, url, showProgress, queue).setCallback(callback);
	}

	/**
	 * optString turns numbers and nested values into strings. For example, {"uid":5} becomes "uid"
	 * → "5". Key order is not kept.
	 */
	static Map<String, String> toMap(JSONObject json) {
		Map<String, String> map = new HashMap<String, String>();
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, json.optString(key));
		}
		return map;
	}

	static List<Map<String, String>> toList(JSONArray array) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < array.length(); i++) {
			// A non-object element makes optJSONObject return null and toMap throw. The enclosing
			// JsonCallback turns that into onFailed.
			list.add(toMap(array.optJSONObject(i)));
		}
		return list;
	}

	/** 解析JSON，解析失败按请求失败处理 */
	abstract class JsonCallback implements RequestCallback {
		/**
		 * This is an inner class, so its subclasses can reach context, loadCallback and the other
		 * listener fields of the enclosing ApiClient.
		 */
		abstract void onJson(JSONObject json) throws Exception;

		void onFailed() {
			if (loadCallback != null) {
				loadCallback.onMessage("网络链接超时，请检查网络！");
				loadCallback.onResult(false);
			}
		}

		@Override
		public void onSuccess(String jsonString) {
			// Any exception counts as a failure here: bad JSON, a missing required key, or an
			// exception thrown by a listener called from onJson. Each case goes to onFailed.
			try {
				onJson(new JSONObject(jsonString));
			} catch (Exception e) {
				e.printStackTrace();
				onFailed();
			}
		}

		@Override
		public void onFailure() {
			onFailed();
		}
	}

	/** message为"1"时先处理成功数据再回调成功，否则回调服务器的提示和失败 */
	class ResultCallback extends JsonCallback {
		/**
		 * This field shadows the outer resultCallback. It is fixed when the ResultCallback is
		 * constructed.
		 */
		private final LoginCallback resultCallback;

		ResultCallback(LoginCallback resultCallback) {
			this.resultCallback = resultCallback;
		}

		/**
		 * This hook runs before onResult(true). If it throws, JsonCallback routes the failure to
		 * onFailed, so the caller sees the network message and false.
		 */
		void onSuccess(JSONObject json) throws Exception {
		}

		@Override
		void onJson(JSONObject json) throws Exception {
			boolean success = "1".equals(json.optString("message"));
			if (success) {
				onSuccess(json);
			} else {
				// If msg is absent, the default server-error text is shown.
				resultCallback.onMessage(json.optString("msg", "服务器端错误，请稍后重试！"));
			}
			// This runs after either branch. On failure the listener gets onMessage first and then
			// onResult(false).
			resultCallback.onResult(success);
		}

		@Override
		void onFailed() {
			resultCallback.onMessage("网络链接超时，请检查网络！");
			resultCallback.onResult(false);
		}
	}
}
