/*
 * Tests the home screen under Robolectric. Each test builds HomeActivity on tab 0 against the
 * backend and clicks tab views. The tests check which fragment is visible, the tab bar's colours
 * and icons, the news list, the message tab with and without login, the order receiver over the
 * activity's life, and the exit on back.
 */
package com.belrivel.phonerepairkt;

import static com.belrivel.phonerepairkt.RunSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.ui.HomeActivity;
import com.belrivel.phonerepairkt.ui.NewsInformationActivity;
import com.belrivel.phonerepairkt.ui.LoginActivity;
import com.belrivel.phonerepairkt.ui.shop.HomeFragment;
import com.belrivel.phonerepairkt.ui.shop.MineFragment;
import com.belrivel.phonerepairkt.ui.shop.ServiceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's four tabs, the login prompt of the message tab, and leaving with back twice. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Kept so that a test can drive the activity through pause, stop, restart and destroy.
	 */
	private ActivityController<HomeActivity> controller;
	private HomeActivity home;

	@Before
	public void setUp() {
		RunSupport.backend();
		MyApplication.currentTab = 0;
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
	}

	/**
	 * Tab backgrounds are expected to be ColorDrawables; any other background fails this cast.
	 */
	private int background(int tabId) {
		return ((ColorDrawable) home.findViewById(tabId).getBackground()).getColor();
	}

	private int icon(int imageId) {
		// The resource id that Robolectric records for the image's drawable tells which tab icon
		// is showing.
		return shadowOf(((ImageView) home.findViewById(imageId)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * True only when a fragment of that class is in the manager and visible; a hidden instance
	 * does not count.
	 */
	private boolean shown(Class<?> fragment) {
		for (android.app.Fragment f : home.getFragmentManager().getFragments()) {
			if (fragment.isInstance(f) && f.isVisible()) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void tabsSwitchFragmentsAndColours() throws Exception {
		int selected = home.getResources().getColor(R.color.common_bg);
		int normal = home.getResources().getColor(R.color.tab_bg);
		assertTrue(shown(HomeFragment.class));
		assertEquals(selected, background(R.id.home_01));
		// the home tab lists the news from the backend
		ListView news = (ListView) home.findViewById(R.id.lv_news);
		// The news list fills from the backend after the screen is set up, so the wait needs at
		// least one row.
		idleUntil(() -> news.getAdapter() != null && news.getAdapter().getCount() > 0);

		home.findViewById(R.id.home_03).performClick();
		// Tab clicks commit fragment transactions that run later; executing them now lets shown()
		// see the switch.
		home.getFragmentManager().executePendingTransactions();
		assertTrue(shown(MineFragment.class));
		assertFalse(shown(HomeFragment.class));
		assertEquals(selected, background(R.id.home_03));
		assertEquals(normal, background(R.id.home_01));
		// The selected tab's label turns white.
		assertEquals(0xFFFFFFFF, ((TextView) home.findViewById(R.id.tv_home_03)).getCurrentTextColor());
		// Once selected, tab 3 shows main_13, while tab 1 is back to main_01.
		assertEquals(R.drawable.main_13, icon(R.id.main_03_img));
		assertEquals(R.drawable.main_01, icon(R.id.main_01_img));

		home.findViewById(R.id.home_04).performClick();
		home.getFragmentManager().executePendingTransactions();
		assertTrue(shown(ServiceFragment.class));
		assertEquals(selected, background(R.id.home_04));
		assertEquals(normal, background(R.id.home_03));
	}

	@Test
	public void switchingTabsKeepsOneFragment() throws Exception {
		// Three round trips between tabs 3 and 1. The checks below require exactly one fragment in
		// the manager and one child view in the frame afterwards.
		for (int i = 0; i < 3; i++) {
			home.findViewById(R.id.home_03).performClick();
			home.findViewById(R.id.home_01).performClick();
		}
		home.getFragmentManager().executePendingTransactions();
		assertEquals(1, home.getFragmentManager().getFragments().size());
		assertEquals(1, ((ViewGroup) home.findViewById(R.id.inner_frame)).getChildCount());
		assertTrue(shown(HomeFragment.class));
		ListView news = (ListView) home.findViewById(R.id.lv_news);
		idleUntil(() -> news.getAdapter() != null && news.getAdapter().getCount() > 0);
	}

	@Test
	public void oneOrderReceiverUntilTheHomeScreenCloses() {
		Intent ordered = new Intent(ApiUrls.BASE_URL + "appa/");
		// Receivers are matched by this action. The count must stay at 1 across a restart, so
		// registration is not repeated on start or resume, and must drop to 0 after destroy.
		assertEquals(1, shadowOf(home.getApplication()).getReceiversForIntent(ordered).size());
		controller.pause().stop().restart().start().resume();
		assertEquals(1, shadowOf(home.getApplication()).getReceiversForIntent(ordered).size());
		controller.pause().stop().destroy();
		assertEquals(0, shadowOf(home.getApplication()).getReceiversForIntent(ordered).size());
	}

	@Test
	public void newsItemOpensTheNewsPage() throws Exception {
		ListView news = (ListView) home.findViewById(R.id.lv_news);
		idleUntil(() -> news.getAdapter() != null && news.getAdapter().getCount() > 0);
		// Row 0 opens the news page at the detail URL for id 1.
		news.performItemClick(null, 0, 0);
		NewsInformationActivity page = RunSupport.follow(home, NewsInformationActivity.class);
		assertEquals(ApiUrls.newsDetailUrl(1),
				shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
	}

	@Test
	public void messageTabLoggedInSendsAndListsMessages() throws Exception {
		// Logged in as user 42, the message tab opens its fragment instead of the login prompt.
		MyApplication.isLogin = true;
		MyApplication.userId = 42;
		home.findViewById(R.id.home_02).performClick();
		home.getFragmentManager().executePendingTransactions();
		((EditText) home.findViewById(R.id.et_message)).setText("屏幕碎了");
		home.findViewById(R.id.tv_send).performClick();
		ListView messages = (ListView) home.findViewById(R.id.lv_message);
		// The sent message comes back from the backend as a single row.
		idleUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
		View row = messages.getAdapter().getView(0, null, messages);
		assertEquals("留言：屏幕碎了", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
	}

	@Test
	public void messageTabLoggedOutAsksToLogIn() {
		home.findViewById(R.id.home_02).performClick();
		// The tab click shows the login prompt dialog at once, without any idling.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("您还没有登陆", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		// dialog_button2 closes the dialog and starts the login screen.
		dialog.findViewById(R.id.dialog_button2).performClick();
		assertFalse(dialog.isShowing());
		RunSupport.follow(home, LoginActivity.class);
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		// The first back press only shows a toast. The second, sent straight after, finishes the
		// screen.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}
}
