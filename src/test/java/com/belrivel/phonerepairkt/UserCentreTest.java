/*
 * Drives the user-centre screens of HomeActivity against the shared RunSupport backend. setUp sets
 * tab 2 before building HomeActivity. open clicks an entry on it and uses RunSupport.follow to get
 * the screen it started. Tests that need an account call loggedIn, which registers and logs in a
 * fresh phone number. Results are checked on screen, in toasts, in the local UserInfoDao and in
 * JSON fetched from the backend's ApiUrls.
 */
package com.belrivel.phonerepairkt;

import static com.belrivel.phonerepairkt.RunSupport.follow;
import static com.belrivel.phonerepairkt.RunSupport.idleUntil;
import static com.belrivel.phonerepairkt.RunSupport.get;
import static com.belrivel.phonerepairkt.RunSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.bean.UserInfos;
import com.belrivel.phonerepairkt.dao.impl.UserInfoDao;
import com.belrivel.phonerepairkt.pullrefresh.widget.PullToRefreshScrollView;
import com.belrivel.phonerepairkt.server.BackendServer;
import com.belrivel.phonerepairkt.ui.AboutUsActivity;
import com.belrivel.phonerepairkt.ui.ChangePhoneActivity;
import com.belrivel.phonerepairkt.ui.FeedbackActivity;
import com.belrivel.phonerepairkt.ui.HomeActivity;
import com.belrivel.phonerepairkt.ui.MyBankcardActivity;
import com.belrivel.phonerepairkt.ui.MyHobbiesInfoActivity;
import com.belrivel.phonerepairkt.ui.MySignInActivity;
import com.belrivel.phonerepairkt.ui.MyUpdateUserInfoActivity;
import com.belrivel.phonerepairkt.ui.NewsInformationActivity;
import com.belrivel.phonerepairkt.ui.PhoneInformationActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Profile in two steps, change phone from it, daily sign-in, messages with replies, news pages, about us, bank card. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

	private BackendServer backend;
	private HomeActivity home;

	@Before
	public void setUp() {
		backend = RunSupport.backend();
		// currentTab is read when HomeActivity is built, so it must be set before setup for the
		// entries such as R.id.tv_userinfo to be on screen.
		MyApplication.currentTab = 2;
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** A user registered on the backend and logged in. */
	private int loggedIn() throws Exception {
		// The number is "137" plus eight digits from the clock: nanoTime/1000 = 1234567890123
		// gives 67890123 mod 10^8 and "13767890123". Each call therefore registers a different
		// 11-digit number.
		MyApplication.userTel = "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
		// The name is sent URL-encoded as UTF-8; the profile screen later shows it decoded as 王五.
		RunSupport.loggedIn(MyApplication.userTel, "abc123", URLEncoder.encode("王五", "UTF-8"));
		MyApplication.userName = null;
		// RunSupport.loggedIn leaves the new account's id here, and tests use it for backend URLs
		// and the local row check.
		return MyApplication.userId;
	}

	/**
	 * Works only for entries that start an activity from home; follow takes the next started
	 * intent from home.
	 */
	private <T extends Activity> T open(int entry, Class<T> screen) {
		home.findViewById(entry).performClick();
		return follow(home, screen);
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void editProfileThenHobbiesSavesLocallyAndOnTheServer() throws Exception {
		int uid = loggedIn();
		MyUpdateUserInfoActivity profile = open(R.id.tv_userinfo, MyUpdateUserInfoActivity.class);
		// The profile fills in asynchronously, so this waits for the name; a new user has no
		// birthday yet.
		idleUntil(() -> text(profile, R.id.et_username).equals("王五"));
		assertEquals("", text(profile, R.id.tv_birthday));
		type(profile, R.id.et_qq, "12345");
		type(profile, R.id.et_email, "wang@");
		// "wang@" fails the email check, so a toast appears and no next screen starts.
		profile.findViewById(R.id.userinfo_next_btn).performClick();
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(profile).getNextStartedActivity());

		type(profile, R.id.et_email, "wang@example.com");
		profile.findViewById(R.id.h_s_l4).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so 4 is May and the field shows 1990-05-03.
		picker.updateDate(1990, 4, 3);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1990-05-03", text(profile, R.id.tv_birthday));
		((RadioGroup) profile.findViewById(R.id.rg_sex)).check(R.id.rb_woman);
		profile.findViewById(R.id.userinfo_next_btn).performClick();
		MyHobbiesInfoActivity hobbies = follow(profile, MyHobbiesInfoActivity.class);
		type(hobbies, R.id.et_like_city, "杭州");
		hobbies.findViewById(R.id.tv_save).performClick();
		idleUntil(() -> "资料保存成功".equals(ShadowToast.getTextOfLatestToast()));

		UserInfos local = new UserInfoDao(home).findAll().get(0);
		// Both values are joined into one string, so a single assertion checks the user id and the
		// city together, e.g. 42 and 杭州 give "42杭州".
		assertEquals(uid + "杭州", local.getU_id() + local.getLikeCity());
		// The backend's user list answers {"result":[...]}; the first entry is this user.
		JSONObject server = new JSONObject(get(ApiUrls.userListUrl(uid))).getJSONArray("result").getJSONObject(0);
		// Checking rb_woman is saved on the server as 女, next to the email, birthday and city from
		// both steps.
		assertEquals("wang@example.com 1990-05-03 女 杭州", server.getString("email") + " " + server.getString("birthday")
				+ " " + server.getString("sex") + " " + server.getString("xhcity"));

		// Reopening shows the saved birthday and sex, so the screen loads what was just stored.
		MyUpdateUserInfoActivity again = open(R.id.tv_userinfo, MyUpdateUserInfoActivity.class);
		assertEquals("1990-05-03", text(again, R.id.tv_birthday));
		assertEquals(R.id.rb_woman, ((RadioGroup) again.findViewById(R.id.rg_sex)).getCheckedRadioButtonId());
		// the bound phone is changed on its own screen
		assertFalse(again.findViewById(R.id.et_phone).isEnabled());
		again.findViewById(R.id.tv_get_captcha).performClick();
		follow(again, ChangePhoneActivity.class);
	}

	/** Scrolls to the end and drags up, as a finger would. */
	private static void pullUp(PullToRefreshScrollView refresh) {
		// The idle lays the screen out first; scrollTo with 100000 then lands on the bottom, since
		// scroll is clamped to the content.
		shadowOf(Looper.getMainLooper()).idle();
		refresh.getRefreshableView().scrollTo(0, 100000);
		long t = SystemClock.uptimeMillis();
		// Each pair is an action and a y position: down at 400, moves to 200 and 0, up at 0. That
		// is a 400 px upward drag at x 100, with every event stamped with the same time t.
		int[][] events = { { MotionEvent.ACTION_DOWN, 400 }, { MotionEvent.ACTION_MOVE, 200 }, { MotionEvent.ACTION_MOVE, 0 },
				{ MotionEvent.ACTION_UP, 0 } };
		for (int[] e : events) {
			refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		}
	}

	@Test
	public void newsListPagesOnPullUpAndOpensANewsPage() throws Exception {
		home.findViewById(R.id.home_01).performClick();
		// The tab's fragment is added in a pending transaction, so it is run now to make
		// R.id.tv_news_more findable.
		home.getFragmentManager().executePendingTransactions();
		PhoneInformationActivity news = open(R.id.tv_news_more, PhoneInformationActivity.class);
		ListView list = (ListView) news.findViewById(R.id.common_listview);
		// The first page brings 10 items; one pull-up brings the remaining 2, making 12.
		idleUntil(() -> list.getAdapter().getCount() == 10);
		PullToRefreshScrollView refresh = (PullToRefreshScrollView) news.findViewById(R.id.news_refresh);
		pullUp(refresh);
		idleUntil(() -> list.getAdapter().getCount() == 12);
		pullUp(refresh);
		// A pull past the last page adds nothing and shows "已加载至最后页！", so the count stays 12.
		idleUntil(() -> "已加载至最后页！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, list.getAdapter().getCount());
		// Position 11 is the twelfth row, which opens news 12 in the WebView.
		list.performItemClick(null, 11, 0);
		NewsInformationActivity page = follow(news, NewsInformationActivity.class);
		String url = shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl();
		assertEquals(ApiUrls.newsDetailUrl(12), url);
		assertTrue(get(url).contains("家电保养小常识"));
	}

	private static boolean marked(MySignInActivity screen, String day) {
		View cell = screen.findViewById(R.id.popupwindow_calendar).findViewWithTag(day);
		// A day counts as signed in only when its background was made from calendar_date_focused.
		return cell.getBackground() != null
				&& shadowOf(cell.getBackground()).getCreatedFromResId() == R.drawable.calendar_date_focused;
	}

	@Test
	public void signInTodayMarksItOnTheCalendar() throws Exception {
		loggedIn();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		MySignInActivity signIn = open(R.id.tv_signin, MySignInActivity.class);
		assertFalse(marked(signIn, today));
		signIn.findViewById(R.id.popupwindow_calendar).findViewWithTag(today).performClick();
		idleUntil(() -> marked(signIn, today));
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

		// A second visit finds today already marked from saved data, and clicking it again only
		// gives "今天已签到".
		MySignInActivity again = open(R.id.tv_signin, MySignInActivity.class);
		idleUntil(() -> marked(again, today));
		again.findViewById(R.id.popupwindow_calendar).findViewWithTag(today).performClick();
		idleUntil(() -> "今天已签到".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void messagesShowRepliesAndReloadAfterABroadcast() throws Exception {
		int uid = loggedIn();
		get(ApiUrls.customerServiceMessageUrl(uid + "", URLEncoder.encode("屏幕碎了", "UTF-8")));
		// The backend attaches a reply to this user's message, and the list shows it as "回复：" plus
		// the text.
		backend.reply(uid, "请到店检测");
		home.findViewById(R.id.home_02).performClick();
		home.getFragmentManager().executePendingTransactions();
		ListView messages = (ListView) home.findViewById(R.id.lv_message);
		// The adapter is null until the first load ends, hence the null check.
		idleUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
		assertEquals("回复：请到店检测", text(messages.getAdapter().getView(0, null, messages), R.id.tv_reply));

		get(ApiUrls.customerServiceMessageUrl(uid + "", URLEncoder.encode("电池不耐用", "UTF-8")));
		// A broadcast with action ApiUrls.BASE_URL + "appa/" makes the message list reload, and
		// clicking the tab again shows the second message.
		home.sendBroadcast(new Intent(ApiUrls.BASE_URL + "appa/"));
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.home_02).performClick();
		idleUntil(() -> messages.getAdapter().getCount() == 2);
		// Row 0 has no reply, so the list puts the newer, unanswered message first and hides
		// tv_reply for it.
		assertEquals(View.GONE, messages.getAdapter().getView(0, null, messages).findViewById(R.id.tv_reply).getVisibility());
	}

	@Test
	public void aboutUsShowsTheQrPicture() throws Exception {
		AboutUsActivity about = open(R.id.tv_about_us, AboutUsActivity.class);
		ImageView qrcode = (ImageView) about.findViewById(R.id.about_us_qrcode);
		// The QR picture loads asynchronously, so the test waits for the drawable to be set.
		idleUntil(() -> qrcode.getDrawable() != null);
	}

	@Test
	public void feedbackOpenedWithoutTheUserInfoCloses() {
		// Started without the user data it expects in its intent, FeedbackActivity finishes during
		// setup.
		assertTrue(Robolectric.buildActivity(FeedbackActivity.class).setup().get().isFinishing());
	}

	@Test
	public void bankCardScreenOpens() throws Exception {
		loggedIn();
		MyBankcardActivity card = open(R.id.tv_bankcard, MyBankcardActivity.class);
		assertEquals("输入卡号", text(card, R.id.txt_title_name));
	}
}
