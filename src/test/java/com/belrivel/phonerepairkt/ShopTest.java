/*
 * Tests the shop flows against the test backend, each as a freshly registered, logged-in user:
 * home, search, a product, the cart, confirming an order and a shop order's screen. Assertions
 * check both the UI and the backend's own state. The get and cart helpers read the backend over
 * HTTP, and backend.orders reads the orders it stored. The expected counts and prices come from
 * the catalogue the backend serves. Lists are driven through adapters and private listeners rather
 * than real layout and touch.
 */
package com.belrivel.phonerepairkt;

import static com.belrivel.phonerepairkt.RunSupport.follow;
import static com.belrivel.phonerepairkt.RunSupport.idleUntil;
import static com.belrivel.phonerepairkt.RunSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.pullrefresh.widget.OnPullRefreshListener;
import com.belrivel.phonerepairkt.pullrefresh.widget.PullRefreshLayout;
import com.belrivel.phonerepairkt.server.BackendServer;
import com.belrivel.phonerepairkt.ui.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The shop — home, search, a product, the cart, confirming an order, a shop order's screen. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/**
	 * Kept to build request URLs and to read the orders the backend stored.
	 */
	private BackendServer backend;
	private ShopActivity shop;

	@Before
	public void setUp() throws Exception {
		backend = RunSupport.backend();
		// A mobile of "136" plus nanoTime mod 10^8, so each test registers a new user whose cart
		// starts empty.
		RunSupport.loggedIn("136" + System.nanoTime() % 100000000, "pw1", "zhao");
		// loggedIn sets only userId and isLogin.
		MyApplication.userName = "zhao";
		MyApplication.currentTab = 0;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_shop).performClick();
		shop = follow(home, ShopActivity.class);
	}

	private String get(String path) throws Exception {
		return RunSupport.get(backend.baseUrl() + path);
	}

	private String cart() throws Exception {
		return get("shopx/app/cart_list.php?uid=" + MyApplication.userId);
	}

	/**
	 * Zero while no adapter is set yet, so idleUntil conditions can poll before the data arrives.
	 */
	private static int count(AdapterView<?> list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/**
	 * Builds the row view straight from the adapter, since the list may have no laid-out children.
	 * A child of 0 means an item click on the whole row; otherwise the given child view in the
	 * freshly built row is clicked.
	 */
	private static void clickRow(AdapterView<?> list, int position, int child) {
		View row = list.getAdapter().getView(position, null, list);
		if (child == 0) list.performItemClick(row, position, position);
		else row.findViewById(child).performClick();
	}

	/**
	 * Calls the layout's private refreshListener directly instead of simulating a drag, assuming
	 * the layout is a PullRefreshLayout over a ScrollView.
	 */
	@SuppressWarnings("unchecked")
	private static void pullUp(View layout) {
		((OnPullRefreshListener<ScrollView>) ReflectionHelpers.getField(layout, "refreshListener")).onPullUp((PullRefreshLayout<ScrollView>) layout);
	}

	@Test
	public void homeShowsBannerTypesAndLoadsMoreGoods() throws Exception {
		AdapterView<?> types = (AdapterView<?>) shop.findViewById(R.id.gv_type);
		AdapterView<?> goods = (AdapterView<?>) shop.findViewById(R.id.gv_shop_list);
		// The banner pager may be inflated later than the grids, hence the null check inside the
		// wait.
		idleUntil(() -> count(types) == 3 && count(goods) == 2 && shop.findViewById(R.id.vp) != null);
		assertEquals(4, ((ViewPager) shop.findViewById(R.id.vp)).getAdapter().getCount());
		// The first pull-up loads two more goods, four in all; the second one reaches the end and
		// shows a toast.
		pullUp(shop.findViewById(R.id.weixiuorder_listview));
		idleUntil(() -> count(goods) == 4);
		pullUp(shop.findViewById(R.id.weixiuorder_listview));
		idleUntil(() -> "已加载至最后页！".equals(ShadowToast.getTextOfLatestToast()));
		shop.findViewById(R.id.iv_search).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchesByKeywordCategoryAndBrand() throws Exception {
		((TextView) shop.findViewById(R.id.et_search)).setText("iphone");
		shop.findViewById(R.id.iv_search).performClick();
		ShopSearchActivity search = follow(shop, ShopSearchActivity.class);
		ListView results = (ListView) search.findViewById(R.id.common_listview);
		idleUntil(() -> count(results) == 1);
		results.getAdapter().getView(0, null, results).performClick();
		// The single keyword result opens the product with id "1".
		assertEquals("1", shadowOf(search).getNextStartedActivity().getStringExtra("id"));

		AdapterView<?> types = (AdapterView<?>) shop.findViewById(R.id.gv_type);
		idleUntil(() -> count(types) == 3);
		types.getAdapter().getView(1, null, types).performClick();
		ShopSearchActivity category = follow(shop, ShopSearchActivity.class);
		ListView rows = (ListView) category.findViewById(R.id.common_listview);
		// Also waits for the private brandNames list, which the brand dialog is built from.
		idleUntil(() -> count(rows) == 2 && !((java.util.List<?>) ReflectionHelpers.getField(category, "brandNames")).isEmpty());
		assertEquals("配件", text(category, R.id.search_type));
		category.findViewById(R.id.search_brand).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		idleUntil(() -> count(rows) == 1);
		assertEquals("快充充电器", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("title"));
		// a category without brands, then a brand from the list still shown
		category.findViewById(R.id.search_type).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		idleUntil(() -> count(rows) == 0);
		category.findViewById(R.id.search_brand).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		assertEquals("耳机", text(category, R.id.search_brand));
		((TextView) category.findViewById(R.id.et_search)).setText("");
		category.findViewById(R.id.iv_search).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void productSpecGoesToCartAndIntroductionOpens() throws Exception {
		AdapterView<?> goods = (AdapterView<?>) shop.findViewById(R.id.gv_shop_list);
		idleUntil(() -> count(goods) == 2);
		clickRow(goods, 0, 0);
		ShopGoodInformationActivity detail = follow(shop, ShopGoodInformationActivity.class);
		idleUntil(() -> "iPhone8".equals(text(detail, R.id.tv_content)) && detail.findViewById(R.id.rg_color) != null);
		detail.findViewById(R.id.tv_add_shopping_caft).performClick();
		// This tap only opens the spec drawer; the backend cart is still empty.
		assertTrue(cart().contains("\"result\":[]"));
		View drawer = detail.findViewById(R.id.fl_sliding);
		drawer.findViewById(R.id.tv_ok).performClick();
		assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
		RadioGroup specs = (RadioGroup) drawer.findViewById(R.id.rg_color);
		// Choosing the second spec shows its price in the drawer.
		specs.check(specs.getChildAt(1).getId());
		assertEquals("5999", ((TextView) drawer.findViewById(R.id.tv_money)).getText().toString());
		// Raises the count from 1 to 2 before confirming.
		drawer.findViewById(R.id.tv_add).performClick();
		Thread.sleep(600);
		drawer.findViewById(R.id.tv_ok).performClick();
		idleUntil(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
		// The backend cart row carries the count, the chosen spec's price and its name.
		assertTrue(cart().contains("\"num\":\"2\"") && cart().contains("\"price\":\"5999\"") && cart().contains("256G 银色"));
		assertEquals("已选：256G 银色 2件", text(detail, R.id.tv_choose));

		View up = detail.findViewById(R.id.ll_up);
		long t = SystemClock.uptimeMillis();
		// Four events 10 ms apart at x 20 (DOWN at y 400, two MOVEs, UP at y 100) form an upward
		// swipe that opens the introduction.
		float[] ys = {400, 300, 200, 100};
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			up.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 20, ys[i], 0));
		}
		Intent intro = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShopGoodProductionActivity.class.getName(), intro.getComponent().getClassName());
		// Both URL extras point at the backend; stripping baseUrl lets the path go through get().
		assertTrue(get(intro.getStringExtra("url1").substring(backend.baseUrl().length())).contains("A11处理器"));
		assertTrue(get(intro.getStringExtra("url2").substring(backend.baseUrl().length())).contains("重量148克"));
	}

	@Test
	public void productScreenComesBackAfterRotation() throws Exception {
		AdapterView<?> goods = (AdapterView<?>) shop.findViewById(R.id.gv_shop_list);
		idleUntil(() -> count(goods) == 2);
		clickRow(goods, 0, 0);
		// The controller is kept so the screen can be recreated as on a configuration change.
		ActivityController<ShopGoodInformationActivity> detail = Robolectric.buildActivity(ShopGoodInformationActivity.class,
				shadowOf(shop).getNextStartedActivity()).setup();
		idleUntil(() -> detail.get().findViewById(R.id.rg_color) != null);
		detail.recreate();
		// Views must be fetched from the recreated activity, not the one destroyed.
		View drawer = detail.get().findViewById(R.id.fl_sliding);
		idleUntil(() -> ((RadioGroup) drawer.findViewById(R.id.rg_color)).getChildCount() == 2);
		RadioGroup specs = (RadioGroup) drawer.findViewById(R.id.rg_color);
		specs.check(specs.getChildAt(1).getId());
		assertEquals("5999", ((TextView) drawer.findViewById(R.id.tv_money)).getText().toString());
	}

	@Test
	public void cartChecksRowsChangesCountAndDeletes() throws Exception {
		get("shopx/app/goods_cart.php?id=3&uid=" + MyApplication.userId + "&num=1&guige=&price=199");
		get("shopx/app/goods_cart.php?id=4&uid=" + MyApplication.userId + "&num=2&guige=&price=59.9");
		shop.findViewById(R.id.rl_shopping_caft).performClick();
		ShoppingCaftActivity cart = follow(shop, ShoppingCaftActivity.class);
		ListView rows = (ListView) cart.findViewById(R.id.list_goods);
		idleUntil(() -> count(rows) == 2);
		cart.findViewById(R.id.tv_next).performClick();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		// Checking row 1 gives 2 × 59.9 = 119.8; tv_add then makes it 3 × 59.9 = 179.7.
		clickRow(rows, 1, 0);
		assertEquals("119.8", text(cart, R.id.tv_total));
		clickRow(rows, 1, R.id.tv_add);
		assertEquals("179.7", text(cart, R.id.tv_total));
		// The new count reaches the backend asynchronously.
		idleUntil(() -> cart().contains("\"num\":\"3\""));
		// After register_txt, tv_next removes the checked row instead of moving on, leaving the
		// other item.
		cart.findViewById(R.id.register_txt).performClick();
		cart.findViewById(R.id.tv_next).performClick();
		idleUntil(() -> count(rows) == 1);
		assertTrue(cart().contains("蓝牙耳机") && !cart().contains("快充充电器"));
		assertEquals("0.0", text(cart, R.id.tv_total));
	}

	@Test
	public void confirmingAnOrderStoresItFromTheCart() throws Exception {
		get("shopx/app/goods_cart.php?id=3&uid=" + MyApplication.userId + "&num=1&guige=&price=199");
		shop.findViewById(R.id.rl_shopping_caft).performClick();
		ShoppingCaftActivity cart = follow(shop, ShoppingCaftActivity.class);
		ListView rows = (ListView) cart.findViewById(R.id.list_goods);
		idleUntil(() -> count(rows) == 1);
		clickRow(rows, 0, 0);
		cart.findViewById(R.id.tv_next).performClick();
		ShopAddOrderActivity confirm = follow(cart, ShopAddOrderActivity.class);
		// The confirm screen shows 209.0 for the single 199 item.
		idleUntil(() -> "￥209.0".equals(text(confirm, R.id.tv_sure_money)));
		confirm.findViewById(R.id.tv_pay).performClick();
		assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
		confirm.findViewById(R.id.ll_goods).performClick();
		assertEquals("共1种", text(follow(confirm, ShopListActivity.class), R.id.register_txt));
		confirm.findViewById(R.id.ll_add_place).performClick();
		// The address picker is started for a result; the test answers it with code 1 and name,
		// mobile and addr_name extras.
		Intent pick = shadowOf(confirm).getNextStartedActivityForResult().intent;
		assertEquals(MyAddressActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(confirm).receiveResult(pick, 1, new Intent().putExtra("name", "赵六").putExtra("mobile", "13600000000").putExtra("addr_name", "北京市朝阳区1号"));
		confirm.findViewById(R.id.tv_online).performClick();
		Thread.sleep(600);
		confirm.findViewById(R.id.tv_pay).performClick();
		idleUntil(confirm::isFinishing);
		// The most recent shop order the backend stored.
		Map<String, Object> order = backend.orders("shop").get(backend.orders("shop").size() - 1);
		assertEquals("209", order.get("price"));
		assertEquals("赵六", order.get("name"));
		// tv_online gives payment type "1", and an empty remark is stored as "无".
		assertEquals("1", order.get("zhifu"));
		assertEquals("无", order.get("beizhu"));
		// Placing the order empties the cart.
		assertTrue(cart().contains("\"result\":[]"));
		assertEquals(order.get("d_bianhao"), follow(confirm, ShopOrderInformationActivity.class).getIntent().getStringExtra("bianhao"));
	}

	/**
	 * Creates an order without the UI, then opens its screen directly with the order number.
	 */
	private ShopOrderInformationActivity placeOrder(String goods, int num) throws Exception {
		String uid = "&uid=" + MyApplication.userId;
		get("shopx/app/goods_cart.php?id=" + goods + uid + "&num=" + num + "&guige=&price=1");
		// The leading greedy .* makes this capture the last "id" in the reply; if nothing matches,
		// the whole reply comes back unchanged.
		String id = cart().replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
		// zhifu=2, which the order screen shows as cash on delivery.
		String no = get("shopx/app/goods_order.php?name=li&dizhi=a&tel=1&id=" + id + uid + "&uname=&price=&zhifu=2&beizhu=")
				.replaceAll(".*\"dingdanhao\":\"(\\d+)\".*", "$1");
		Intent intent = new Intent().putExtra("bianhao", no);
		ShopOrderInformationActivity order = Robolectric.buildActivity(ShopOrderInformationActivity.class, intent).setup().get();
		idleUntil(() -> "li".equals(text(order, R.id.tv_name)));
		return order;
	}

	@Test
	public void shopOrderScreenPaysInStockAndCancels() throws Exception {
		ShopOrderInformationActivity order = placeOrder("4", 2);
		// An effectively final copy for the lambda, since order is reassigned below.
		ShopOrderInformationActivity short1 = order;
		idleUntil(() -> !"".equals(ReflectionHelpers.getField(short1, "status")));
		assertEquals("支付方式：货到付款", text(order, R.id.tv_way));
		// Two of item 4 at 59.9 show as 119.8, with 127.8 in the last money field.
		assertEquals("￥119.8 ￥127.8", text(order, R.id.tv_money1) + " " + text(order, R.id.tv_money4));
		order.findViewById(R.id.tv_check_shopping_caft).performClick();
		// Item 4 is short of stock, so checkout stops at a toast.
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());

		order = placeOrder("3", 1);
		ShopOrderInformationActivity shown = order;
		// Status "1" is the state in which checkout opens the pay screen.
		idleUntil(() -> "1".equals(ReflectionHelpers.getField(shown, "status")));
		order.findViewById(R.id.tv_check_shopping_caft).performClick();
		assertEquals("209", follow(order, PayActivity.class).getIntent().getStringExtra("payMoney"));
		order.findViewById(R.id.tv_add_shopping_caft).performClick();
		// Confirming the dialog cancels the order; the screen finishes and the backend marks the
		// order zt "5".
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_clearCache).performClick();
		idleUntil(shown::isFinishing);
		assertEquals("5", backend.orders("shop").get(backend.orders("shop").size() - 1).get("zt"));
	}
}
