/*
 * Exercises the coupon screens under Robolectric. setUp signs up and logs in a new user, coupons
 * are claimed straight from the server's yhj_lq.php request, and the tests read coupon names from
 * list adapters. One test walks the two pager pages of owned and claimable coupons, makes a claim
 * and reloads with a pull-down. The other builds the choose screen with an order type and amount,
 * then checks which coupons it offers and what it returns.
 */
package com.belrivel.phonerepairkt;

import static com.belrivel.phonerepairkt.RunSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.server.BackendServer;
import com.belrivel.phonerepairkt.ui.ChooseGiftCertificatesActivity;
import com.belrivel.phonerepairkt.ui.HomeActivity;
import com.belrivel.phonerepairkt.ui.MyGiftCertificatesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** My coupons, claiming one, choosing one for an order. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

	private BackendServer backend;

	@Before
	public void setUp() throws Exception {
		backend = RunSupport.backend();
		// The mobile number is 137 plus the remainder of nanoTime modulo 10^8, with no padding, so
		// a remainder of 1234 gives 1371234. Each test signs up under a different number.
		RunSupport.loggedIn("137" + System.nanoTime() % 100000000, "pw1", "li");
	}

	private String get(String path) throws Exception {
		return RunSupport.get(backend.baseUrl() + path);
	}

	@SuppressWarnings("unchecked")
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// Each adapter item is read as a map and its b_name is collected in list order. An item of
		// another type would throw ClassCastException.
		for (int i = 0; i < adapter.getCount(); i++) names.add(((Map<String, String>) adapter.getItem(i)).get("b_name"));
		return names;
	}

	private ChooseGiftCertificatesActivity choose(String type, String money) throws Exception {
		// type and money are the order kind and amount that the screen filters coupons by. The
		// wait below covers the server load.
		Intent intent = new Intent().putExtra("type", type).putExtra("money", money);
		ChooseGiftCertificatesActivity choose = Robolectric.buildActivity(ChooseGiftCertificatesActivity.class, intent).setup().get();
		ListView list = (ListView) choose.findViewById(R.id.lv_commom_list);
		idleUntil(() -> list.getAdapter() != null);
		return choose;
	}

	/** Drags a finger down (or up) through the given heights. */
	private static void drag(View view, float... ys) {
		// All the events share one time stamp, since only the positions matter. The first event is
		// DOWN, the last is UP and the ones between are MOVE, so heights 10, 100, 400, 400 move
		// the finger 390 pixels down and then lift it.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 20, ys[i], 0));
		}
	}

	@Test
	public void myCouponsListMineAndClaimableAClaimMovesOneAndPullDownReloads() throws Exception {
		get("appa/yhj_lq.php?uid=" + MyApplication.userId + "&id=1");
		// Tab 2 is where tv_coupons is clicked, and coupon 1 was claimed just above so that "mine"
		// starts with one entry.
		MyApplication.currentTab = 2;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_coupons).performClick();
		MyGiftCertificatesActivity coupons = RunSupport.follow(home, MyGiftCertificatesActivity.class);
		ViewPager pager = (ViewPager) coupons.findViewById(R.id.mygif_viewpager);
		// Waits until the pager has created both page views before their lists are read.
		idleUntil(() -> pager.getChildCount() == 2);
		ListView mine = (ListView) pager.getChildAt(0).findViewById(R.id.common_listview);
		ListView claimable = (ListView) pager.getChildAt(1).findViewById(R.id.common_listview);
		idleUntil(() -> mine.getAdapter() != null && claimable.getAdapter() != null);
		assertEquals("[维修通用券]", names(mine).toString());
		assertEquals("[大额维修券, 免上门服务费券]", names(claimable).toString());

		// Claiming the first claimable coupon removes it from that list, but "mine" still lists
		// one coupon until the reload below.
		claimable.performItemClick(null, 0, 0);
		idleUntil(() -> names(claimable).size() == 1);
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		assertEquals("[免上门服务费券]", names(claimable).toString());
		assertEquals("[维修通用券]", names(mine).toString());

		// Dragging 390 pixels down on page 0's pull-to-refresh view reloads "mine", which then
		// lists the claimed coupon second.
		drag(pager.getChildAt(0).findViewById(R.id.weixiuorder_listview), 10, 100, 400, 400);
		idleUntil(() -> names(mine).size() == 2);
		assertEquals("[维修通用券, 大额维修券]", names(mine).toString());
	}

	@Test
	public void chooseListsOnlyUsableCouponsAndReturnsThePick() throws Exception {
		// Claims coupons 1, 2 and 3 for this user.
		for (String id : new String[] {"1", "2", "3"}) get("appa/yhj_lq.php?uid=" + MyApplication.userId + "&id=" + id);

		// a queue order of 100: the 200 coupon is not usable, the on-site fee coupon is not for this type
		ChooseGiftCertificatesActivity queue = choose("1", "100");
		assertEquals("[维修通用券]", names((ListView) queue.findViewById(R.id.lv_commom_list)).toString());

		// Type 2 with the same amount of 100 also offers the fee coupon.
		ChooseGiftCertificatesActivity onSite = choose("2", "100");
		ListView list = (ListView) onSite.findViewById(R.id.lv_commom_list);
		assertEquals("[维修通用券, 免上门服务费券]", names(list).toString());
		// Position 1 is the fee coupon. Picking it finishes the screen with result code 10.
		list.performItemClick(null, 1, 1);
		assertTrue(onSite.isFinishing());
		assertEquals(10, shadowOf(onSite).getResultCode());
		Intent result = shadowOf(onSite).getResultIntent();
		// The result carries money 20, id 3 and c_id 8, joined here by spaces.
		assertEquals("20 3 8", result.getStringExtra("money") + " " + result.getStringExtra("id") + " " + result.getStringExtra("c_id"));
	}
}
