/*
 * Drives the address list, the map address picker, the region picker, the store map and store
 * navigation through Robolectric against the backend from RunSupport, checking what each screen
 * shows, the toasts it raises and what the server lists afterwards. setUp fixes a device position
 * and a set of known places in system properties before any screen of a test is built, and the
 * expected addresses and stores are checked against those entries. Helpers open the address list
 * from the home screen, add an address through the map picker, poll until the list adapter reaches
 * a row count, and fire a touch at the map view by turning a latitude/longitude offset into
 * pixels.
 */
package com.belrivel.phonerepairkt;

import static com.belrivel.phonerepairkt.RunSupport.follow;
import static com.belrivel.phonerepairkt.RunSupport.idleUntil;
import static com.belrivel.phonerepairkt.RunSupport.text;
import static com.belrivel.phonerepairkt.RunSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.bean.City;
import com.belrivel.phonerepairkt.server.BackendServer;
import com.belrivel.phonerepairkt.ui.AddNewPlaceActivity;
import com.belrivel.phonerepairkt.ui.BusinessMapActivity;
import com.belrivel.phonerepairkt.ui.CitySelectActivity;
import com.belrivel.phonerepairkt.ui.EditPlaceActivity;
import com.belrivel.phonerepairkt.ui.HomeActivity;
import com.belrivel.phonerepairkt.ui.MyAddressActivity;
import com.belrivel.phonerepairkt.ui.NavigationMapActivity;
import com.belrivel.phonerepairkt.ui.SelectAddressMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;


/** Addresses, the map address picker, the region picker, the store map, navigation to a store. */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
	/**
	 * The address of the first place set up in setUp, which the map picker shows for the fixed
	 * position 22.540,113.950.
	 */
	private static final String NANSHAN = "广东省深圳市南山区科技园路1号";
	private BackendServer backend;

	@Before
	public void setUp() throws Exception {
		// A backend per test; every server check goes through get below, so it must be set before
		// any helper runs.
		backend = RunSupport.backend();
		// Set before any activity is built; the position is "lat,lng" and each place is
		// "province/city/district/street@lat,lng", with places split by ";".
		System.setProperty("baidu.location", "22.540,113.950");
		System.setProperty("baidu.places", "广东省/深圳市/南山区/科技园路1号@22.540,113.950;"
				+ "广东省/深圳市/福田区/深南大道2号@22.541,114.060;浙江省/杭州市/西湖区/文三路3号@30.280,120.130");
	}

	private String get(String path) throws Exception {
		return RunSupport.get(backend.baseUrl() + path);
	}

	/** A registered, logged-in user (AccountTest covers login). */
	private void loggedIn() throws Exception {
		// "137" plus the nanoTime remainder below 100000000 makes each run register a likely new
		// user, e.g. a remainder of 12345678 gives 13712345678.
		RunSupport.loggedIn("137" + (System.nanoTime() % 100000000), "abc123", "");
	}

	/** The view id of row position of the address list, as bound. */
	private static View row(MyAddressActivity list, int position, int id) {
		ListView view = list.findViewById(R.id.ll_lsit_place);
		// A null convertView makes the adapter bind a new row, so the text read is what the
		// current data gives, not what was last drawn.
		return view.getAdapter().getView(position, null, view).findViewById(id);
	}

	private static void awaitRows(MyAddressActivity list, int count) throws Exception {
		ListView rows = list.findViewById(R.id.ll_lsit_place);
		// Needs the adapter to be set as well, so awaiting 0 rows proves the list arrived empty
		// rather than not at all.
		idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count);
	}

	private ActivityController<MyAddressActivity> openAddresses() throws Exception {
		// Set before the home screen is built; tv_address is clicked on the tab this selects.
		MyApplication.currentTab = 2;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_address).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(MyAddressActivity.class, next).setup();
	}

	/**
	 * Adds one address the way a user would: map picker, then name and mobile, where a five-digit
	 * mobile must be refused before the real one is saved.
	 */
	private void addPlace(MyAddressActivity list, String name, String mobile, String place) throws Exception {
		list.findViewById(R.id.add_newaddress).performClick();
		AddNewPlaceActivity add = follow(list, AddNewPlaceActivity.class);
		add.findViewById(R.id.add_h_s_l3).performClick();
		SelectAddressMapActivity map = follow(add, SelectAddressMapActivity.class);
		// The picker fills the address field itself first; typing before that could be
		// overwritten.
		idleUntil(() -> map.findViewById(R.id.select_address_info) != null && text(map, R.id.select_address_info).length() > 0);
		type(map, R.id.select_address_info, place);
		map.findViewById(R.id.btn_right).performClick();
		// Hands the picker's result back under result code 10, the code the picker sets on confirm
		// as mapPickerTakesFixTapAndRegion checks.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, 10, shadowOf(map).getResultIntent());
		type(add, R.id.et_username, name);
		type(add, R.id.et_mobile, "12345");
		add.findViewById(R.id.tv_add_new_place).performClick();
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		type(add, R.id.et_mobile, mobile);
		add.findViewById(R.id.tv_add_new_place).performClick();
		assertTrue(add.isFinishing());
		// Saving is asynchronous, so the server list is polled until it holds the new address.
		idleUntil(() -> get("appa/user_addr_lis.php?uid=" + MyApplication.userId).contains(place));
	}

	@Test
	public void addListEditAndDeleteAddresses() throws Exception {
		loggedIn();
		ActivityController<MyAddressActivity> controller = openAddresses();
		MyAddressActivity list = controller.get();
		// A fresh user starts with no addresses.
		awaitRows(list, 0);
		addPlace(list, "李四", "13800000001", NANSHAN);
		addPlace(list, "王五", "13800000002", NANSHAN + "3栋");
		// Pausing and resuming makes the list load again; row 1 is the second address added.
		controller.pause().resume();
		awaitRows(list, 2);
		assertEquals(NANSHAN + "3栋", ((TextView) row(list, 1, R.id.tv_place)).getText().toString());

		row(list, 0, R.id.tv_edit).performClick();
		EditPlaceActivity edit = follow(list, EditPlaceActivity.class);
		assertEquals(NANSHAN, text(edit, R.id.tv_place));
		type(edit, R.id.et_username, "李四四");
		edit.findViewById(R.id.tv_add_new_place).performClick();
		assertTrue(edit.isFinishing());
		idleUntil(() -> get("appa/user_addr_lis.php?uid=" + MyApplication.userId).contains("李四四"));
		controller.pause().resume();
		// The new name reaches the row only after the list reloads on resume.
		idleUntil(() -> "李四四".equals(((TextView) row(list, 0, R.id.tv_name)).getText().toString()));

		row(list, 1, R.id.tv_delete).performClick();
		// The delete dialog is first cancelled, then confirmed, and only the confirm removes a
		// row.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_clearCache).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_clearCache).performClick();
		awaitRows(list, 1);
		assertEquals("李四四", ((TextView) row(list, 0, R.id.tv_name)).getText().toString());
	}

	@Test
	public void addressSavedBeforeTheListArrives() throws Exception {
		// the list screen, made again while the new address screen was in front, has no list yet
		ActivityController<MyAddressActivity> controller = Robolectric.buildActivity(MyAddressActivity.class).create().start();
		MyAddressActivity list = controller.get();
		list.findViewById(R.id.add_newaddress).performClick();
		// Result code 2 with an empty Intent, delivered before resume; the list must still end
		// with zero rows.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), 2, new Intent());
		controller.resume();
		awaitRows(list, 0);
	}

	@Test
	public void pickAnAddressForTheCaller() throws Exception {
		loggedIn();
		get("appa/user_addr_add.php?uid=" + MyApplication.userId + "&name=A&phone=13800000003&addr_name=X");
		get("appa/user_addr_add.php?uid=" + MyApplication.userId + "&name=B&phone=13800000004&addr_name=Y");
		MyAddressActivity list = openAddresses().get();
		awaitRows(list, 2);
		ListView rows = list.findViewById(R.id.ll_lsit_place);
		// A long press on B's row makes it the default, which the server list then shows.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
		idleUntil(() -> get("appa/user_addr_lis.php?uid=" + MyApplication.userId).contains("\"isDefault\":\"1\",\"name\":\"B\""));
		// A plain click returns the row to the caller: result code 1 with name, mobile and address
		// extras.
		shadowOf(rows).performItemClick(1);
		assertTrue(list.isFinishing());
		assertEquals(1, shadowOf(list).getResultCode());
		Intent picked = shadowOf(list).getResultIntent();
		assertEquals("B 13800000004 Y", picked.getStringExtra("name") + " " + picked.getStringExtra("mobile") + " "
				+ picked.getStringExtra("addr_name"));
	}

	@Test
	public void mapPickerTakesFixTapAndRegion() throws Exception {
		SelectAddressMapActivity map = Robolectric.buildActivity(SelectAddressMapActivity.class).setup().get();
		// With no tap yet, the picker shows the address of the fixed position.
		idleUntil(() -> map.findViewById(R.id.select_address_info) != null && text(map, R.id.select_address_info).equals(NANSHAN));
		// An empty address field must be refused with a toast.
		type(map, R.id.select_address_info, "");
		map.findViewById(R.id.btn_right).performClick();
		assertEquals("请选取或填写地址", ShadowToast.getTextOfLatestToast());
		// 0.001° east of the centre is about 5.8 pixels right at zoom 13, and resolves to the same
		// address.
		tapAt(map, 22.540, 113.950, 22.540, 113.951);
		idleUntil(() -> text(map, R.id.select_address_info).equals(NANSHAN));

		map.findViewById(R.id.select_ll_city).performClick();
		City city = new City();
		city.setProvince("广东省");
		city.setCity("深圳市");
		city.setDistrict("福田区");
		// Answers the region picker with result code 8 and a City, as
		// regionPickerReturnsProvinceCityDistrict shows it returns.
		shadowOf(map).receiveResult(shadowOf(map).getNextStartedActivityForResult().intent, 8, new Intent().putExtra("city", city));
		assertEquals("广东省深圳市福田区", text(map, R.id.city_stxt_location));
		idleUntil(() -> text(map, R.id.select_address_info).equals("广东省深圳市福田区深南大道2号"));
		map.findViewById(R.id.btn_right).performClick();
		assertEquals(10, shadowOf(map).getResultCode());
		assertEquals("广东省深圳市福田区深南大道2号", shadowOf(map).getResultIntent().getStringExtra("address"));
	}

	/** Waits for the region list to show name, then picks it. */
	private static void pick(Activity activity, String name) throws Exception {
		ListView list = activity.findViewById(R.id.lv_city);
		// The lambda returns the click result, so it keeps polling until the row is bound and its
		// click is handled.
		idleUntil(() -> {
			for (int i = 0; i < list.getCount(); i++) {
				if (name.equals(((TextView) list.getAdapter().getView(i, null, list)).getText().toString())) {
					return shadowOf(list).performItemClick(i);
				}
			}
			return false;
		});
	}

	@Test
	public void regionPickerReturnsProvinceCityDistrict() throws Exception {
		CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
		// Asking for cities before a province is picked is refused with a toast.
		cities.findViewById(R.id.rb_city).performClick();
		assertEquals("您还没有选择省份", ShadowToast.getTextOfLatestToast());
		pick(cities, "广东省");
		pick(cities, "深圳市");
		cities.findViewById(R.id.btn_right).performClick();
		assertEquals("您还没有选择区县", ShadowToast.getTextOfLatestToast());
		pick(cities, "福田区");
		cities.findViewById(R.id.btn_right).performClick();
		assertEquals(8, shadowOf(cities).getResultCode());
		City city = shadowOf(cities).getResultIntent().getParcelableExtra("city");
		assertEquals("广东省深圳市福田区 440304", city.getProvince() + city.getCity() + city.getDistrict() + " " + city.getDistrictCode());
	}

	/** Taps the map (at zoom level 13 as the store map has it), centred on (lat, lng), where (toLat, toLng) is. */
	private static void tapAt(Activity activity, double lat, double lng, double toLat, double toLng) {
		View view = activity.findViewById(R.id.bmapView);
		// One pixel at zoom 13 spans 360 / (256 × 8192) ≈ 0.0001717°; offsets are divided by it.
		double degreesPerPixel = 360 / (256 * Math.pow(2, 13));
		float x = (float) (view.getWidth() / 2 + (toLng - lng) / degreesPerPixel);
		// Screen y grows downward, so a point further north gets a smaller y; 0.005° north is
		// about 29 pixels up.
		float y = (float) (view.getHeight() / 2 - (toLat - lat) / degreesPerPixel);
		long now = SystemClock.uptimeMillis();
		// Only ACTION_UP is sent, with no ACTION_DOWN before it.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void storeMapShowsStoresNearAndReturnsTheTappedOne() throws Exception {
		// Tab 3 holds the store map button.
		MyApplication.currentTab = 3;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_store_map).performClick();
		BusinessMapActivity stores = follow(home, BusinessMapActivity.class);
		// The confirm button gets its listener once the screen is ready, so clicking before that
		// would test nothing.
		idleUntil(() -> stores.findViewById(R.id.btn_right).hasOnClickListeners());
		assertEquals("广东省深圳市", text(stores, R.id.store_city_location));
		stores.findViewById(R.id.btn_right).performClick();
		assertEquals("请选择店铺", ShadowToast.getTextOfLatestToast());
		// The tap is repeated on each poll, since a tap before the stores are placed on the map
		// picks nothing.
		idleUntil(() -> {
			tapAt(stores, 22.540, 113.950, 22.545, 113.955);
			return text(stores, R.id.select_store_name).equals("南山科技园店");
		});
		assertEquals("广东省深圳市南山区科技园路8号", text(stores, R.id.select_store_address));

		stores.findViewById(R.id.store_ll_city).performClick();
		City city = new City();
		city.setProvince("浙江省");
		city.setCity("杭州市");
		city.setDistrict("西湖区");
		// A new region under result code 8 moves the map to Hangzhou, where the next tap is 0.002°
		// north and west of the centre.
		shadowOf(stores).receiveResult(shadowOf(stores).getNextStartedActivityForResult().intent, 8, new Intent().putExtra("city", city));
		idleUntil(() -> {
			tapAt(stores, 30.280, 120.130, 30.282, 120.128);
			return text(stores, R.id.select_store_name).equals("杭州西湖店");
		});
		stores.findViewById(R.id.btn_right).performClick();
		// Result code 11 with the store's id and name as extras.
		assertEquals(11, shadowOf(stores).getResultCode());
		Intent picked = shadowOf(stores).getResultIntent();
		assertEquals("3 杭州西湖店", picked.getStringExtra("id") + " " + picked.getStringExtra("name"));
	}

	@Test
	public void navigationReachesTheGuide() throws Exception {
		// External storage is reported mounted before the navigation screen is built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent intent = new Intent().putExtra("jd", "114.060").putExtra("wd", "22.541").putExtra("shop", "福田店");
		NavigationMapActivity navi = Robolectric.buildActivity(NavigationMapActivity.class, intent).setup().get();
		// rl_back going away means the guide replaced the screen's content.
		idleUntil(() -> navi.findViewById(R.id.rl_back) == null);
		ViewGroup content = navi.findViewById(android.R.id.content);
		// 0.110° of longitude at about 22.54° north is near 11.3 km, the distance shown.
		assertEquals("我的位置 → 福田店  11.3 km", ((TextView) content.getChildAt(0)).getText().toString());
		navi.onBackPressed();
		assertTrue(navi.isFinishing());

		// A destination equal to the fixed position: the guide must fail with a toast and the back
		// view stay.
		intent.putExtra("jd", "113.950").putExtra("wd", "22.540");
		NavigationMapActivity here = Robolectric.buildActivity(NavigationMapActivity.class, intent).setup().get();
		idleUntil(() -> "初始化失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(here.findViewById(R.id.rl_back) != null);
	}

	@Test
	public void closedNavigationLeavesNoFixOrLayerMessage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent intent = new Intent().putExtra("jd", "114.060").putExtra("wd", "22.541").putExtra("shop", "福田店");
		ActivityController<NavigationMapActivity> navi = Robolectric.buildActivity(NavigationMapActivity.class, intent).setup();
		idleUntil(() -> navi.get().findViewById(R.id.rl_back) == null);
		// Runs the screen through its whole lifecycle to destroy before the checks.
		navi.pause().resume().pause().stop().destroy();
		Field handler = NavigationMapActivity.class.getDeclaredField("handler");
		handler.setAccessible(true);
		// Reads the private handler by reflection; no message 1 may still be queued after destroy.
		assertFalse(((Handler) handler.get(navi.get())).hasMessages(1));
		assertEquals(1, NavigationMapActivity.locationClient.requestLocation());
	}
}
