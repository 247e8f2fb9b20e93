/*
 * Tests My orders and the order detail screens. Each test signs up and logs in a new user, places
 * orders straight on the backend from the KINDS table, then opens My orders from the Mine tab and
 * taps rows, following each started screen. The list is newest first, so row k holds the order
 * placed k-th from last, which the loops rely on. The tests cover paging, each kind's screen,
 * cancelling, coupons on orders awaiting payment and the pay intent, navigation to a shop, an
 * order booked in the app, and the trial centre.
 */
package com.belrivel.phonerepairkt;

import static com.belrivel.phonerepairkt.RunSupport.follow;
import static com.belrivel.phonerepairkt.RunSupport.idleUntil;
import static com.belrivel.phonerepairkt.RunSupport.get;
import static com.belrivel.phonerepairkt.RunSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.server.BackendServer;
import com.belrivel.phonerepairkt.ui.HomeActivity;
import com.belrivel.phonerepairkt.ui.JiadianRepairActivity;
import com.belrivel.phonerepairkt.ui.OrderInformationApplianceCare;
import com.belrivel.phonerepairkt.ui.OrderInformationApplianceRepair;
import com.belrivel.phonerepairkt.ui.OrderInformationRentActivity;
import com.belrivel.phonerepairkt.ui.RepairApplianceActivity;
import com.belrivel.phonerepairkt.pullrefresh.widget.PullToRefreshScrollView;
import com.belrivel.phonerepairkt.ui.ChooseGiftCertificatesActivity;
import com.belrivel.phonerepairkt.ui.MyOrderActivity;
import com.belrivel.phonerepairkt.ui.NavigationMapActivity;
import com.belrivel.phonerepairkt.ui.NewsInformationActivity;
import com.belrivel.phonerepairkt.ui.OrderInformationHomeActivity;
import com.belrivel.phonerepairkt.ui.OrderInformationQueueActivity1;
import com.belrivel.phonerepairkt.ui.TiYanCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

/** My orders (list, each kind's screen, cancel, coupon, navigation) and the trial centre. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/**
	 * Set by logIn before each test and read by place and orderWithCoupon, so logIn has to run
	 * first.
	 */
	static BackendServer backend;
	static int uid;

	@Before
	public void setUp() throws Exception {
		logIn();
	}

	/** A registered user, logged in: coupons are claimed for a user the server knows. */
	static void logIn() throws Exception {
		backend = RunSupport.backend();
		// The eight digits are zero-padded, so a remainder of 1234 gives 13700001234.
		String mobile = "137" + String.format("%08d", System.nanoTime() % 100000000);
		uid = RunSupport.loggedIn(mobile, "pw123456", "tester");
	}

	/** Mine → my orders, waiting for the first page. */
	static MyOrderActivity openOrders() throws Exception {
		// Tab 2 is where tv_my_orders is clicked.
		MyApplication.currentTab = 2;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_my_orders).performClick();
		MyOrderActivity orders = follow(home, MyOrderActivity.class);
		// Waits for at least one row, so callers place an order first; with no orders this wait
		// cannot succeed.
		idleUntil(() -> list(orders).getAdapter().getCount() > 0);
		return orders;
	}

	static ListView list(Activity orders) {
		return (ListView) orders.findViewById(R.id.common_listview);
	}

	/** Opens the list's row at position, as a tap would. */
	static <T extends Activity> T open(MyOrderActivity orders, int position, Class<T> screen) throws Exception {
		ListView list = list(orders);
		// Passing the row view from the adapter, with the position as the id as well, gives the
		// item listener what a real tap would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return follow(orders, screen);
	}

	static void awaitText(Activity a, int id, String expected) throws Exception {
		// Polls because the detail screens fill in their text only after their server load.
		idleUntil(() -> expected.equals(text(a, id)));
	}

	/**
	 * One row per order kind: the backend kind, the detail screen's class name in the ui package,
	 * then field and value pairs for the backend. The tests index this table (1 is home, 6 is
	 * rent, 8 is care) and expect the list to show the kinds in reverse order of placing.
	 */
	static final String[][] KINDS = {
			{"queue", "OrderInformationQueueActivity1", "d_cp", "华为 P30", "d_tel", "13800000001", "b_name", "中山路店", "b_jd", "120.1", "b_wd", "30.2", "d_jine", "0", "yytim", "2026-12-20 10:00"},
			{"home", "OrderInformationHomeActivity", "d_cp", "苹果 iPhone 8", "d_gz", "屏幕碎裂", "d_tel", "13800000002", "d_dizhi", "解放路1号", "d_jine", "200", "fuwufei", "20", "d_xinm", "王师傅", "d_ghao", "A01", "d_lxfs", "13900000000"},
			{"pickup", "OrderInformationHomeActivity1", "d_cp", "小米 8", "d_gz", "不开机", "d_tel", "13800000003", "d_dizhi", "人民路2号", "d_jine", "150", "fuwufei", "15"},
			{"mail", "OrderInformationMailActivity1", "d_cp", "OPPO R15", "d_gz", "电池", "d_tel", "13800000004", "d_dizhi", "总店", "d_jine", "99"},
			{"recover", "OrderInformationRecoverActivity", "d_pp", "苹果", "d_xh", "iPhone 7", "d_tel", "13800000005", "d_dizhi", "北京路3号", "price", "800", "fuwufei", "10"},
			{"zhihuan", "OrderInformationZhihuanActivity", "jsj_pp", "三星", "jsj_lx", "S8", "d_pp", "华为", "d_xh", "Mate 20", "d_tel", "13800000006", "price", "1500", "fuwufei", ""},
			{"rent", "OrderInformationRentActivity", "m_name", "iPhone X", "tel", "13800000007", "name", "李四", "zujin", "10", "days", "7", "price", "70", "fuwufei", "5"},
			{"repair", "OrderInformationApplianceRepair", "title", "家电维修", "d_cp", "空调 格力", "d_tel", "13800000008", "dizhi", "和平路4号", "d_jine", "120", "fuwufei", "30", "youhui", "0"},
			{"care", "OrderInformationApplianceCare", "title", "家电保养", "d_cp", "冰箱 海尔", "d_tel", "13800000009", "dizhi", "和平路5号", "d_jine", "80", "youhui", "0"},
	};

	static String place(String[] kind, String... more) {
		// Copies the pairs after the kind's first two entries and then appends "more" after them.
		// For example, KINDS[1] with zt, 3 gives its 18 entries plus 2.
		String[] kv = new String[kind.length - 2 + more.length];
		System.arraycopy(kind, 2, kv, 0, kind.length - 2);
		System.arraycopy(more, 0, kv, kind.length - 2, more.length);
		// Returns the order number that the backend assigns.
		return (String) backend.placeOrder(kind[0], uid, kv).get("d_bianhao");
	}

	static String rowInfo(MyOrderActivity orders, int position) {
		// The tv_order_info text of that row starts with 订单号： followed by the order number.
		ListView list = list(orders);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_order_info)).getText().toString();
	}

	@Test
	public void myOrdersNewestFirstWithPaging() throws Exception {
		String first = place(KINDS[0]);
		// k % 9 cycles through all nine kinds, so this places one order of each, 11 orders in all.
		for (int k = 0; k < 9; k++) place(KINDS[k % KINDS.length]);
		String newest = place(KINDS[1]);
		MyOrderActivity orders = openOrders();
		// The first page shows 10 of the 11 orders, the newest at row 0.
		assertEquals(10, list(orders).getAdapter().getCount());
		assertTrue(rowInfo(orders, 0).startsWith("订单号：" + newest));
		// A pull-up loads the next page, which adds the 11th row, the oldest order.
		orders.onPullUp(null);
		idleUntil(() -> list(orders).getAdapter().getCount() == 11);
		assertTrue(rowInfo(orders, 10).startsWith("订单号：" + first));
		// A third page has nothing: a toast is shown and the count stays at 11.
		orders.onPullUp(null);
		idleUntil(() -> "没有更多订单了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(11, list(orders).getAdapter().getCount());
	}

	@Test
	public void eachKindOpensItsScreenWithItsDetails() throws Exception {
		String[] numbers = new String[KINDS.length];
		for (int k = 0; k < KINDS.length; k++) numbers[k] = place(KINDS[k]);
		MyOrderActivity orders = openOrders();
		for (int k = 0; k < KINDS.length; k++) {
			// Row k holds kind KINDS[8-k]; row 0 is care and row 8 is queue.
			int n = KINDS.length - 1 - k;
			@SuppressWarnings("unchecked")
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName("com.belrivel.phonerepairkt.ui." + KINDS[n][1]);
			Activity a = open(orders, k, screen);
			// Some screens show details as rows tv_item_01 and tv_item_02, others as labelled
			// fields, so the number and status are read from whichever exists.
			boolean rows = a.findViewById(R.id.tv_item_01) != null;
			awaitText(a, rows ? R.id.tv_item_01 : R.id.tv_order_code_content, numbers[n]);
			// A newly placed order shows 未审核.
			assertEquals("未审核", text(a, rows ? R.id.tv_item_02 : R.id.tv_status_content));
			if ("rent".equals(KINDS[n][0])) assertEquals(android.view.View.GONE, a.findViewById(R.id.tv_gps).getVisibility()); // at home: no shop to go to
		}
	}

	/** An appliance repair booked from Home is in Mine → 我的订单; its screen shows what was booked. */
	@Test
	public void anOrderBookedInTheAppOpensFromMyOrders() throws Exception {
		get(ApiUrls.applianceSubmitUrl(uid, "%E7%A9%BA%E8%B0%83", "%E7%BE%8E%E7%9A%84", "KFR-35GW", "2024-05-01"));
		// Follows the app path: the appliance is registered through the server, then the list, its
		// repair button and the booking form are used.
		MyApplication.currentTab = 0;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_appliance).performClick();
		JiadianRepairActivity appliances = follow(home, JiadianRepairActivity.class);
		ListView rows = (ListView) appliances.findViewById(R.id.ll_list_appliances);
		idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_appliance_repair).performClick();
		RepairApplianceActivity repair = follow(appliances, RepairApplianceActivity.class);
		((TextView) repair.findViewById(R.id.hszh_txt_01)).setText("赵六");
		((TextView) repair.findViewById(R.id.hszh_txt_02)).setText("13912340000");
		((TextView) repair.findViewById(R.id.hszh_txt_03)).setText(LocalDate.now().plusDays(6).toString());
		// The address screen is not run; its result, code 10 with an address, is handed back
		// directly.
		repair.findViewById(R.id.h_s_l4).performClick();
		shadowOf(repair).receiveResult(shadowOf(repair).getNextStartedActivityForResult().intent, 10,
				new Intent().putExtra("address", "人民路8号"));
		repair.findViewById(R.id.h_s_l8).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog().getClass() == AlertDialog.class); // the times, after the progress dialog
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		Thread.sleep(1000); // a tap within a second of another is dropped
		repair.findViewById(R.id.tv_order).performClick();
		idleUntil(repair::isFinishing);

		// The booked repair is the user's newest order, so row 0 opens it.
		OrderInformationApplianceRepair screen = open(openOrders(), 0, OrderInformationApplianceRepair.class);
		awaitText(screen, R.id.tv_produce_content, "空调 美的 KFR-35GW");
		// The shown number must match the number the backend stored last for repair orders.
		assertEquals(backend.lastOrder("repair").get("d_bianhao"), text(screen, R.id.tv_order_code_content));
		assertEquals("赵六", text(screen, R.id.tv_name));
		assertEquals("13912340000", text(screen, R.id.tv_mobile));
	}

	@Test
	public void cancelWithTheConfirmDialogShowsCancelled() throws Exception {
		place(KINDS[1]);
		MyOrderActivity orders = openOrders();
		OrderInformationHomeActivity screen = open(orders, 0, OrderInformationHomeActivity.class);
		awaitText(screen, R.id.tv_status_content, "未审核");
		screen.findViewById(R.id.tv_qx).performClick();
		// The cancel dialog's confirm view sends the cancel, and the screen then finishes.
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_clearCache).performClick();
		idleUntil(screen::isFinishing);
		((PullToRefreshScrollView) orders.findViewById(R.id.weixiuorder_listview)).startPullRefresh(true, 0);
		// After the pull refresh, the first row's info ends with 已取消.
		idleUntil(() -> rowInfo(orders, 0).endsWith("已取消"));
	}

	/** An on-site order awaiting payment, its free-door-fee coupon (c_id 8) chosen: 200 less the fee 20. */
	static OrderInformationHomeActivity orderWithCoupon(String number) throws Exception {
		get(backend.baseUrl() + "appa/yhj_lq.php?uid=" + uid + "&id=3");
		// Opens row 0, so the order with the given number must be the newest; callers place it
		// just before.
		MyOrderActivity orders = openOrders();
		OrderInformationHomeActivity screen = open(orders, 0, OrderInformationHomeActivity.class);
		awaitText(screen, R.id.tv_order_code_content, number);
		// Placed with zt 3, the order shows 待支付, where the coupon button is offered.
		assertEquals("待支付", text(screen, R.id.tv_status_content));
		screen.findViewById(R.id.tv_yhq).performClick();
		// Peeked rather than taken, so that follow can still build the chooser from the same
		// started intent.
		Intent asked = shadowOf(screen).peekNextStartedActivityForResult().intent;
		ChooseGiftCertificatesActivity chooser = follow(screen, ChooseGiftCertificatesActivity.class);
		ListView coupons = (ListView) chooser.findViewById(R.id.lv_commom_list);
		// Only the claimed coupon id 3 is offered for this order.
		idleUntil(() -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 1);
		coupons.performItemClick(null, 0, 0);
		// The chooser's result is delivered to the detail screen the way onActivityResult would
		// get it.
		shadowOf(screen).receiveResult(asked, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		return screen;
	}

	@Test
	public void couponOnAnOrderAwaitingPaymentChangesTheAmount() throws Exception {
		OrderInformationHomeActivity screen = orderWithCoupon(place(KINDS[1], "zt", "3"));
		assertEquals("免上门服务费", text(screen, R.id.tv_gift_content));
		// 200 less the 20 fee waived by the coupon shows ￥180.
		assertEquals("￥180", text(screen, R.id.tv_pay_money_content));
	}

	/** Every kind awaiting payment: a coupon chosen, the chooser opened again and left; pay sends the full 60 and no coupon. */
	@Test
	public void couponChosenThenChooserLeftPaysTheFullAmountWithNoCoupon() throws Exception {
		String[] numbers = new String[KINDS.length];
		// Every kind is placed awaiting payment, with 60 in both d_jine and price and a fee of 15.
		for (int k = 0; k < KINDS.length; k++) numbers[k] = place(KINDS[k], "zt", "3", "d_jine", "60", "price", "60", "fuwufei", "15");
		MyOrderActivity orders = openOrders();
		java.util.List<String> wrong = new java.util.ArrayList<String>();
		for (int k = 0; k < KINDS.length; k++) {
			int n = KINDS.length - 1 - k;
			Activity a = open(orders, k, Class.forName("com.belrivel.phonerepairkt.ui." + KINDS[n][1]).asSubclass(Activity.class));
			awaitText(a, a.findViewById(R.id.tv_item_01) != null ? R.id.tv_item_01 : R.id.tv_order_code_content, numbers[n]);
			a.findViewById(R.id.tv_yhq).performClick();
			Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
			// First a coupon result (code 10, money 10), then RESULT_CANCELED with no data, as
			// when the chooser is opened again and left. Pay must then ask for the full 60, with
			// no yhjid.
			shadowOf(a).receiveResult(asked, 10, new Intent().putExtra("money", "10").putExtra("id", "1").putExtra("c_id", "1"));
			shadowOf(a).receiveResult(asked, Activity.RESULT_CANCELED, null);
			a.findViewById(R.id.tv_pay).performClick();
			Intent pay = shadowOf(a).getNextStartedActivity();
			// Collects every screen that fails instead of stopping at the first, so the assertion
			// names them all.
			if (pay.getIntExtra("yhjid", -1) != -1 || !"60".equals(pay.getStringExtra("payMoney"))) wrong.add(KINDS[n][1]);
		}
		assertEquals("[]", wrong.toString());
	}

	/** A coupon tap before the order has loaded; a coupon over the amount; a free-fee coupon on a rental with no fee. */
	@Test
	public void couponsThatLeaveNothingToPayOrNoFeeToWaive() throws Exception {
		place(KINDS[1], "zt", "3");
		MyOrderActivity orders = openOrders();
		list(orders).performItemClick(null, 0, 0);
		// The detail screen is only created, not started, so its order has not loaded yet; the
		// coupon tap runs against that empty state.
		OrderInformationHomeActivity home = Robolectric.buildActivity(OrderInformationHomeActivity.class,
				shadowOf(orders).getNextStartedActivity()).create().get(); // created, its order not yet loaded
		home.findViewById(R.id.tv_yhq).performClick();

		// A care order of 80 with a coupon of 100: after the coupon, pay starts no activity.
		place(KINDS[8], "zt", "3");
		Activity care = open(openOrders(), 0, OrderInformationApplianceCare.class);
		awaitText(care, R.id.tv_pay_money_content, "￥80");
		care.findViewById(R.id.tv_yhq).performClick();
		shadowOf(care).receiveResult(shadowOf(care).getNextStartedActivity(), 10,
				new Intent().putExtra("money", "100").putExtra("id", "1").putExtra("c_id", "1"));
		care.findViewById(R.id.tv_pay).performClick();
		assertEquals(null, shadowOf(care).getNextStartedActivity());

		// A rental with an empty fee: the fee coupon (c_id 8) of 20 has nothing to waive, so pay
		// asks for the full price of 70.
		place(KINDS[6], "zt", "3", "fuwufei", "");
		Activity rent = open(openOrders(), 0, OrderInformationRentActivity.class);
		awaitText(rent, R.id.tv_item_02, "租赁中");
		rent.findViewById(R.id.tv_yhq).performClick();
		shadowOf(rent).receiveResult(shadowOf(rent).getNextStartedActivity(), 10,
				new Intent().putExtra("money", "20").putExtra("id", "3").putExtra("c_id", "8"));
		rent.findViewById(R.id.tv_pay).performClick();
		assertEquals("70", shadowOf(rent).getNextStartedActivity().getStringExtra("payMoney"));
	}

	@Test
	public void queueOrderNavigatesToItsShop() throws Exception {
		place(KINDS[0]);
		OrderInformationQueueActivity1 screen = open(openOrders(), 0, OrderInformationQueueActivity1.class);
		awaitText(screen, R.id.tv_status_content, "未审核");
		screen.findViewById(R.id.tv_gps).performClick();
		Intent map = shadowOf(screen).getNextStartedActivity();
		assertEquals(NavigationMapActivity.class.getName(), map.getComponent().getClassName());
		// The queue order's b_jd, b_wd and b_name from KINDS[0] reach the map as jd, wd and shop.
		assertEquals("120.1", map.getStringExtra("jd"));
		assertEquals("30.2", map.getStringExtra("wd"));
		assertEquals("中山路店", map.getStringExtra("shop"));
	}

	@Test
	public void trialCentreTwoTabsRefreshAndOpenAnItem() throws Exception {
		MyApplication.currentTab = 0;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_trial_center).performClick();
		TiYanCenterActivity centre = follow(home, TiYanCenterActivity.class);
		ListView[] lists = new ListView[2];
		for (int tab = 0; tab < 2; tab++) {
			centre.findViewById(tab == 0 ? R.id.tyzx_01 : R.id.tyzx_02).performClick();
			// Each tab click is followed by 600 ms of looper time so that the pager switch can
			// run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			ListView list = (ListView) ((android.view.ViewGroup) centre.findViewById(R.id.viewpager)).getChildAt(tab)
					.findViewById(R.id.common_listview);
			// The first tab lists two items and the second lists one.
			int count = 2 - tab;
			idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
			lists[tab] = list;
		}
		lists[1].performItemClick(null, 0, 0);
		Intent news = shadowOf(centre).getNextStartedActivity();
		assertEquals(NewsInformationActivity.class.getName(), news.getComponent().getClassName());
		// The second tab's item opens the news page with type pingce and a uri that ends in its id
		// 3.
		assertEquals("pingce", news.getStringExtra("type"));
		assertTrue(news.getStringExtra("uri").endsWith("tiyan_xq.php?id=3"));
	}
}
