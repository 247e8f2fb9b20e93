/*
 * Robolectric tests that drive the account screens through their views, against the backend that
 * RunSupport provides. They cover registration with a captcha, password login, the protocol page,
 * password reset, password change, phone change, and QQ and WeChat login. Each test starts from
 * the HomeActivity built in setUp and follows the activities it starts. The helpers fill in
 * fields, request captchas, and wait either for a request's progress dialog to close or for a
 * given toast. Success is read from whether the form activity is finishing, from MyApplication's
 * static fields, and from shared preferences.
 */
package com.belrivel.phonerepairkt;

import static com.belrivel.phonerepairkt.RunSupport.follow;
import static com.belrivel.phonerepairkt.RunSupport.idleUntil;
import static com.belrivel.phonerepairkt.RunSupport.get;
import static com.belrivel.phonerepairkt.RunSupport.type;
import static com.belrivel.phonerepairkt.RunSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.bean.UserInfos;
import com.belrivel.phonerepairkt.dao.impl.UserInfoDao;
import com.belrivel.phonerepairkt.server.BackendServer;
import com.belrivel.phonerepairkt.ui.ChangePhoneActivity;
import com.belrivel.phonerepairkt.ui.FindPwdActivity;
import com.belrivel.phonerepairkt.ui.HomeActivity;
import com.belrivel.phonerepairkt.ui.LoginActivity;
import com.belrivel.phonerepairkt.ui.ModifyPwdActivity;
import com.belrivel.phonerepairkt.ui.RegistProtocolActivity;
import com.belrivel.phonerepairkt.ui.RegisterActivity;
import com.belrivel.phonerepairkt.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


/** Log in, register, protocol, forgotten password, change password, change phone, QQ and WeChat. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Counter mixed into each generated number. It is static, so it keeps rising across the tests
	 * of one run.
	 */
	private static int next = 100;
	private BackendServer backend;
	private HomeActivity home;

	@Before
	public void setUp() {
		// A backend is fetched for each test; its lastCaptcha gives the code issued for a number.
		backend = RunSupport.backend();
		// Set before HomeActivity is built, so the value is in place when the activity is created.
		MyApplication.currentTab = 2;
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	private static String newMobile() {
		// next++ fills the low digits and nanoTime adds a multiple of 1000. For example, next 100
		// with 457 gives 457100, padded to 00457100, producing 13900457100. Within one run, two
		// numbers clash only if their next values differ by a multiple of 1000.
		return "139" + String.format("%08d", next++ + (System.nanoTime() % 1000) * 1000);
	}

	/** Waits for the request's progress dialog to close. */
	private static void awaitRequest() throws Exception {
		// Takes the latest dialog at the moment of the call, so this must follow the click that
		// opens the progress dialog, and it assumes a dialog has been shown.
		Dialog progress = ShadowDialog.getLatestDialog();
		idleUntil(() -> !progress.isShowing());
	}

	private static void awaitToast(String text) throws Exception {
		// Compares against the latest toast only, and the text must match exactly.
		idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private LoginActivity openLogin() {
		click(home, R.id.tv_login);
		return follow(home, LoginActivity.class);
	}

	private String requestCaptcha(Activity activity, String mobile) throws Exception {
		click(activity, R.id.tv_get_captcha);
		awaitRequest();
		// After a request the captcha button stays disabled. The code is then read from the
		// backend by number.
		assertFalse(activity.findViewById(R.id.tv_get_captcha).isEnabled());
		return backend.lastCaptcha(mobile);
	}

	private static String wrong(String code) {
		// Returns a six-digit code other than the real one: 000000, unless that is the code, in
		// which case 111111.
		return code.equals("000000") ? "111111" : "000000";
	}

	/** NetworkRequest logs each request's URL: no password may be in one. */
	private static void assertNoUrlHolds(String... passwords) {
		// Every message logged under "URL" is checked against every password, and the URL itself
		// is the failure message.
		for (ShadowLog.LogItem url : ShadowLog.getLogsForTag("URL")) {
			for (String password : passwords) assertFalse(url.msg, url.msg.contains(password));
		}
	}

	private void register(LoginActivity login, String mobile, String password) throws Exception {
		click(login, R.id.register_txt);
		RegisterActivity register = follow(login, RegisterActivity.class);
		type(register, R.id.user_name, "张三");
		type(register, R.id.user_mobile, mobile);
		type(register, R.id.user_password, password);
		// The code is looked up by this number, so the mobile must already be typed when it is
		// requested.
		String code = requestCaptcha(register, mobile);
		((CheckBox) register.findViewById(R.id.cb_protocol)).setChecked(true);
		type(register, R.id.captcha, code);
		click(register, R.id.tv_regist);
		awaitToast("注册成功");
		// A successful registration closes RegisterActivity, leaving LoginActivity in place for
		// logIn.
		assertTrue(register.isFinishing());
	}

	private boolean logIn(LoginActivity login, String mobile, String password) throws Exception {
		type(login, R.id.user_mobile, mobile);
		type(login, R.id.user_password, password);
		click(login, R.id.tv_login);
		awaitRequest();
		// A finishing LoginActivity means success. A refused attempt leaves it open, so the same
		// instance can be used again.
		return login.isFinishing();
	}

	private String registeredAndLoggedIn(String password) throws Exception {
		String mobile = newMobile();
		LoginActivity login = openLogin();
		register(login, mobile, password);
		assertTrue(logIn(login, mobile, password));
		return mobile;
	}

	@Test
	public void registerThenLogInAndWrongPasswordIsRefused() throws Exception {
		String mobile = newMobile();
		LoginActivity login = openLogin();
		register(login, mobile, "abc123");

		// The wrong password is tried first on the same LoginActivity, which must stay open and
		// leave isLogin false.
		assertFalse(logIn(login, mobile, "wrong1"));
		assertFalse(MyApplication.isLogin);
		assertTrue(logIn(login, mobile, "abc123"));
		assertTrue(MyApplication.isLogin);
		assertEquals("张三", MyApplication.userName);
		assertEquals(MyApplication.userId, home.getSharedPreferences("userinfo", 0).getInt("id", 0));
		assertEquals(mobile, home.getSharedPreferences("myinfo", 0).getString("username", null));
		// the Mine tab shows the user, and logging out clears the login
		home.findViewById(R.id.home_01).performClick();
		home.findViewById(R.id.home_03).performClick();
		// Applies the tab switch at once, so the fragment views exist before they are searched.
		home.getFragmentManager().executePendingTransactions();
		View mine = null;
		// Keeps the view of the last visible fragment. If none is visible, mine stays null and the
		// lookup below throws.
		for (android.app.Fragment f : home.getFragmentManager().getFragments()) {
			mine = f.isVisible() ? f.getView() : mine;
		}
		assertEquals("用户：张三", ((TextView) mine.findViewById(R.id.tv_login)).getText().toString());
		mine.findViewById(R.id.tv_logout).performClick();
		assertFalse(MyApplication.isLogin);
		// After logout, the "userinfo" id reads as the default 0, which shows the saved id is
		// gone.
		assertEquals(0, home.getSharedPreferences("userinfo", 0).getInt("id", 0));
	}

	@Test
	public void registerRefusesACaptchaThatDoesNotMatch() throws Exception {
		LoginActivity login = openLogin();
		click(login, R.id.register_txt);
		RegisterActivity register = follow(login, RegisterActivity.class);
		String mobile = newMobile();
		type(register, R.id.user_name, "李四");
		type(register, R.id.user_mobile, mobile);
		type(register, R.id.user_password, "abc123");
		String code = requestCaptcha(register, mobile);
		((CheckBox) register.findViewById(R.id.cb_protocol)).setChecked(true);
		// Changing the number after the code was issued must bring up the mismatch toast.
		type(register, R.id.user_mobile, newMobile());
		type(register, R.id.captcha, code);
		click(register, R.id.tv_regist);
		// The toast is read at once, with no wait for a request.
		assertEquals("验证码与手机号不匹配", ShadowToast.getTextOfLatestToast());
		// the server checks the code sent for the number
		type(register, R.id.user_mobile, mobile);
		type(register, R.id.captcha, wrong(code));
		click(register, R.id.tv_regist);
		awaitToast("验证码不正确");
		// A server refusal leaves the form open, so the correct code can be sent from the same
		// screen.
		assertFalse(register.isFinishing());
		type(register, R.id.captcha, code);
		click(register, R.id.tv_regist);
		awaitToast("注册成功");
	}

	@Test
	public void readTheRegistrationProtocol() throws Exception {
		LoginActivity login = openLogin();
		click(login, R.id.register_txt);
		RegisterActivity register = follow(login, RegisterActivity.class);
		click(register, R.id.tv_regist_protocal);
		RegistProtocolActivity protocol = follow(register, RegistProtocolActivity.class);
		String url = shadowOf((WebView) protocol.findViewById(R.id.wv_content)).getLastLoadedUrl();
		// The protocol page is loaded from the server's base URL, and get fetches the same URL to
		// check what the server returns.
		assertEquals(ApiUrls.BASE_URL + "appa/zcxy.php", url);
		assertTrue(get(url).contains("注册协议"));
	}

	@Test
	public void resetForgottenPasswordThenLogInWithIt() throws Exception {
		String mobile = newMobile();
		LoginActivity login = openLogin();
		register(login, mobile, "old123");
		click(login, R.id.tv_find_password);
		FindPwdActivity find = follow(login, FindPwdActivity.class);
		type(find, R.id.et_mobile, mobile);
		String code = requestCaptcha(find, mobile);
		type(find, R.id.et_captcha, wrong(code));
		type(find, R.id.et_new_password, "new123");
		// A mismatched confirmation is caught at once, before any captcha check.
		type(find, R.id.et_sure_password, "new124");
		click(find, R.id.tv_find_password);
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		type(find, R.id.et_sure_password, "new123");
		click(find, R.id.tv_find_password);
		awaitToast("验证码不正确");
		// The toast can appear before the progress dialog closes, so both are waited for before
		// checking that the screen is still open.
		awaitRequest();
		assertFalse(find.isFinishing());
		type(find, R.id.et_captcha, code);
		click(find, R.id.tv_find_password);
		awaitToast("密码重置成功");
		assertTrue(find.isFinishing());

		// On the same LoginActivity, the old password must now fail and the new one succeed.
		assertFalse(logIn(login, mobile, "old123"));
		assertTrue(logIn(login, mobile, "new123"));
		// Both passwords went into login and reset requests, and neither may appear in any logged
		// URL.
		assertNoUrlHolds("old123", "new123");
	}

	@Test
	public void changePasswordWhileLoggedIn() throws Exception {
		// Registers and logs in a fresh user, whose mobile is reused for the logins at the end.
		String mobile = registeredAndLoggedIn("old123");
		click(home, R.id.tv_modify_pwd);
		ModifyPwdActivity modify = follow(home, ModifyPwdActivity.class);
		// A wrong old password must keep the screen open; the same fields are then reused with the
		// correct one.
		type(modify, R.id.et_old_password, "bad123");
		type(modify, R.id.et_new_password, "new123");
		type(modify, R.id.et_sure_password, "new123");
		click(modify, R.id.tv_change_password);
		awaitRequest();
		assertFalse(modify.isFinishing());
		type(modify, R.id.et_old_password, "old123");
		click(modify, R.id.tv_change_password);
		awaitRequest();
		assertTrue(modify.isFinishing());
		assertEquals("new123", MyApplication.password);

		// A fresh LoginActivity is built because the one used to log in has finished.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		MyApplication.isLogin = false;
		assertFalse(logIn(login, mobile, "old123"));
		assertTrue(logIn(login, mobile, "new123"));
		assertNoUrlHolds("bad123", "old123", "new123");
	}

	@Test
	public void changeTheBoundPhone() throws Exception {
		registeredAndLoggedIn("pwd123");
		ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
		// The end of the test reads the DAO's first row, so a row for the logged-in user is stored
		// before the change.
		UserInfos row = new UserInfos();
		row.setU_id(MyApplication.userId);
		new UserInfoDao(change).insert(row);
		String newPhone = newMobile();
		type(change, R.id.user_mobile, newPhone);
		String code = requestCaptcha(change, newPhone);
		type(change, R.id.captcha, wrong(code));
		// A wrong password is refused at once with no wait, unlike the wrong captcha below, which
		// needs the request.
		type(change, R.id.user_password, "pwd124");
		click(change, R.id.tv_done);
		assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
		type(change, R.id.user_password, "pwd123");
		click(change, R.id.tv_done);
		awaitToast("验证码不正确");
		awaitRequest();
		assertFalse(change.isFinishing());
		type(change, R.id.captcha, code);
		click(change, R.id.tv_done);
		awaitToast("手机号修改成功");
		assertTrue(change.isFinishing());
		assertEquals(newPhone, MyApplication.userTel);
		// The new number must reach both MyApplication and the stored row.
		assertEquals(newPhone, new UserInfoDao(change).findAll().get(0).getPhone());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Logging in with the new number shows the backend changed it too.
		assertTrue(logIn(login, newPhone, "pwd123"));
		assertNoUrlHolds("pwd123");
	}

	@Test
	public void logInWithQQ() throws Exception {
		// The properties are set before the click; the test then expects the nickname to come back
		// as MyApplication.nickName.
		System.setProperty("qq.openid", "QQ-OPENID-1");
		System.setProperty("qq.nickname", "小红");
		LoginActivity login = openLogin();
		click(login, R.id.tv_login_qq);
		idleUntil(login::isFinishing);
		int id = home.getSharedPreferences("userinfo", 0).getInt("id", 0);
		// A positive id saved under "userinfo" that equals MyApplication.userId shows the QQ user
		// was logged in.
		assertTrue(id > 0);
		assertEquals(id, MyApplication.userId);
		assertEquals("小红", MyApplication.nickName);
	}

	@Test
	public void logInWithWeChat() throws Exception {
		System.setProperty("wechat.openid", "WX-OPENID-1");
		System.setProperty("wechat.nickname", "小明");
		LoginActivity login = openLogin();
		click(login, R.id.tv_login_weixin);
		WXEntryActivity entry = follow(login, WXEntryActivity.class);
		// the request went to the WeChat app, which is not here: the test answers for it with a code
		assertFalse(entry.isFinishing());
		SendAuth.Resp resp = new SendAuth.Resp();
		// 0 is the success code onResp checks for, so the code is passed on to the login.
		resp.errCode = 0;
		resp.code = "wx-code-1";
		// onResp is called directly in place of WeChat's answer. It finishes the entry activity,
		// and LoginActivity is then expected to finish.
		entry.onResp(resp);
		idleUntil(login::isFinishing);
		assertTrue(MyApplication.userId > 0);
		assertEquals("小明", MyApplication.nickName);
	}
}
