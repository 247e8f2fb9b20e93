/*
 * Drives the phone repair screen opened from Home through three flows against the test backend: a
 * walk-in queue number, on-site repair, and mail-in repair. It also checks how order beans turn
 * into JSON. Each flow fills its rows through shared helpers. pick, shop and date open the screen
 * or dialog that a row asks for, act on it, and hand the result back through back(), as the system
 * would. submit spaces its taps at least 1.1 s apart, and lastSubmit is the only state those taps
 * share.
 */
package com.belrivel.phonerepairkt;

import static com.belrivel.phonerepairkt.RunSupport.idleUntil;
import static com.belrivel.phonerepairkt.RunSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.bean.MyLocation;
import com.belrivel.phonerepairkt.bean.Repair;
import com.belrivel.phonerepairkt.bean.Troubles;
import com.belrivel.phonerepairkt.ui.ChooseShopActivity;
import com.belrivel.phonerepairkt.ui.HomeActivity;
import com.belrivel.phonerepairkt.ui.NavigationMapActivity;
import com.belrivel.phonerepairkt.ui.PhoneWeixiuActivity;
import com.belrivel.phonerepairkt.ui.PhoneWeixiuNextActivity;
import com.belrivel.phonerepairkt.ui.PhonesmfwCallbackActivity;
import com.belrivel.phonerepairkt.ui.PhonewlphCallbackActivity;
import com.belrivel.phonerepairkt.ui.PhoneyjfwCallbackActivity;
import com.belrivel.phonerepairkt.util.JSONHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Phone repair from Home: walk-in queue number, on-site repair, mail-in repair; the list and shop pickers. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {

	/**
	 * The repair screen that setUp reaches from Home; every flow test starts on it.
	 */
	private PhoneWeixiuActivity repair;
	/**
	 * Wall-clock time in ms of the latest submit tap; submit waits until 1100 ms past it.
	 */
	private long lastSubmit;

	@Before
	public void setUp() {
		// Seeding with the current time makes even a test's first submit wait the full interval.
		lastSubmit = System.currentTimeMillis(); // another test's last tap may be just before
		// Resets login to logged out with userId 0 and starts the backend.
		RunSupport.backend();
		MyApplication.currentTab = 0;
		// A fixed position and a single place result in province/city/district/street@lat,lng
		// form; the on-site test waits for those parts to show joined as one address.
		System.setProperty("baidu.location", "23.130,113.320");
		System.setProperty("baidu.places", "广东省/广州市/天河区/天河路1号@23.130,113.320");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_phone_repair).performClick();
		// follow fails unless Home's click started PhoneWeixiuActivity, then builds that screen.
		repair = RunSupport.follow(home, PhoneWeixiuActivity.class);
	}

	/** Starts the screen host asked for; back() hands its result to host. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Activity host) throws Exception {
		// peek leaves the intent queued, so back() can later take it with getNextStartedActivity
		// and pair the child's result with it.
		Intent next = shadowOf(host).peekNextStartedActivity();
		// The unchecked cast to T means a screen of another class only surfaces as a
		// ClassCastException at the caller.
		return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
	}

	private static void back(Activity host, Activity child) {
		// Delivers the child's result code and intent to host's onActivityResult, consuming the
		// intent that open() peeked.
		shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/** The row's list picker: first level item, then (second >= 0) second level item. */
	private static void pick(Activity host, int row, int first, int second) throws Exception {
		host.findViewById(row).performClick();
		Activity picker = open(host);
		ListView list = picker.findViewById(R.id.city_list), small = picker.findViewById(R.id.small_city_list);
		// The picker fills its list asynchronously, so this waits until position first exists.
		idleUntil(() -> list.getCount() > first);
		list.performItemClick(null, first, first);
		// A negative second means a one-level picker, as the courier row in the mail-in test uses
		// with -1.
		if (second >= 0) {
			// The second-level list gets an adapter only after a first-level item is chosen.
			idleUntil(() -> small.getAdapter() != null && small.getCount() > second);
			small.performItemClick(null, second, second);
		}
		back(host, picker);
	}

	/**
	 * Returns the first new non-progress dialog that the click opens.
	 */
	private static AlertDialog dialogAfter(View clicked) throws Exception {
		// Remembering the previous dialog lets the wait ignore one left over from an earlier step.
		Dialog before = ShadowDialog.getLatestDialog();
		clicked.performClick();
		// A ProgressDialog can appear first while data loads; waiting past it returns the real
		// choice dialog.
		idleUntil(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		// A DatePickerDialog is an AlertDialog too, which is why date() can cast this result.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Picks a shop through three cascading dialogs: province, city, then the shop at each given
	 * index.
	 */
	private static void shop(Activity host, int row, int province, int city, int shop) throws Exception {
		host.findViewById(row).performClick();
		ChooseShopActivity choose = open(host);
		choose.findViewById(R.id.btn_right).performClick();
		// Confirming before any choice must be refused with a toast.
		assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
		shadowOf(dialogAfter(choose.findViewById(R.id.jd_s_l1))).clickOnItem(province);
		shadowOf(dialogAfter(choose.findViewById(R.id.jd_s_l2))).clickOnItem(city);
		shadowOf(dialogAfter(choose.findViewById(R.id.jd_s_l3))).clickOnItem(shop);
		choose.findViewById(R.id.btn_right).performClick();
		back(host, choose);
	}

	private void date(int row, int daysFromToday) throws Exception {
		Calendar day = Calendar.getInstance();
		// daysFromToday of -1 gives yesterday, which the walk-in test expects the time-slot row to
		// reject.
		day.add(Calendar.DAY_OF_MONTH, daysFromToday);
		DatePickerDialog picker = (DatePickerDialog) dialogAfter(repair.findViewById(row));
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs callbacks posted by the positive button so the row's text is updated before the
		// test reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Submit buttons ignore a second tap within a second. */
	private void submit(Activity a, int id) throws Exception {
		// For example, if the last submit was 300 ms ago this sleeps 800 ms. The extra 100 ms over
		// one second is a margin.
		Thread.sleep(Math.max(0, lastSubmit + 1100 - System.currentTimeMillis()));
		// Recorded before the click, so the next wait counts from this tap.
		lastSubmit = System.currentTimeMillis();
		a.findViewById(id).performClick();
	}

	private static <T extends Activity> T result(Activity from, Class<T> expected) throws Exception {
		// The next screen may start only after the backend replies, so this idles until an intent
		// is queued.
		idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return RunSupport.follow(from, expected);
	}

	/** Brand/model, the first colour/version, name, phone and a fault on the tab whose ids start with tab. */
	private void phoneAndFault(String tab, int brand, int model, int fault, int sub) throws Exception {
		// Row ids are the tab prefix plus a suffix, so "smfw" gives smfw_ll_01.
		pick(repair, id(tab + "_ll_01"), brand, model);
		pick(repair, id(tab + "_ll_02"), 0, 0);
		((TextView) repair.findViewById(id(tab + "_txt_03"))).setText("王先生");
		((TextView) repair.findViewById(id(tab + "_txt_04"))).setText("13800001111");
		pick(repair, id(tab + "_ll_05"), fault, sub);
	}

	/**
	 * Looks up a generated R.id field by name; an unknown name throws NoSuchFieldException.
	 */
	private static int id(String name) throws Exception {
		return R.id.class.getField(name).getInt(null);
	}

	@Test
	public void walkInQueueNumberThenNavigationToTheShop() throws Exception {
		pick(repair, R.id.wlph_ll_01, 0, 0);
		assertEquals("苹果/iPhone7", text(repair, R.id.wlph_txt_01));
		((TextView) repair.findViewById(R.id.wlph_txt_04)).setText("13800001111");
		// Yesterday is accepted by the date row but rejected once a time slot is requested.
		date(R.id.wlph_ll_06, -1);
		repair.findViewById(R.id.wlph_ll_08).performClick();
		assertEquals("请重新选择预约日期，预约日期不得小于当前日期", ShadowToast.getTextOfLatestToast());
		date(R.id.wlph_ll_06, 1);
		// Item 1 is the second slot, whose label the next line checks.
		shadowOf(dialogAfter(repair.findViewById(R.id.wlph_ll_08))).clickOnItem(1);
		assertEquals("11:00-13:00", text(repair, R.id.wlph_txt_08));
		shop(repair, R.id.wlph_ll_07, 0, 0, 0);
		assertEquals("天河体育中心店", text(repair, R.id.wlph_txt_07));
		// Walk-in, then mail-in, then back: the callback tip below must still name the walk-in
		// shop.
		repair.findViewById(R.id.sjwx_03).performClick(); // a mail-in shop leaves the queue's shop as it is
		pick(repair, R.id.yjfw_ll_01, 0, 1);
		shop(repair, R.id.yjfw_ll_09, 1, 0, 0);
		repair.findViewById(R.id.sjwx_01).performClick();
		submit(repair, R.id.wlph_commit_btn);
		PhonewlphCallbackActivity done = result(repair, PhonewlphCallbackActivity.class);
		// The queue number is "A" followed by three digits.
		assertTrue(text(done, R.id.wlph_servicenum).matches("A\\d{3}"));
		assertTrue(text(done, R.id.callback_tip_txt).contains("11:00-13:00至天河体育中心店店面"));
		done.findViewById(R.id.wlph_storeGPS_btn).performClick();
		Intent navigation = shadowOf(done).peekNextStartedActivity();
		// Navigation receives the shop's longitude as "jd" and latitude as "wd", both as strings.
		assertEquals("113.3245", navigation.getStringExtra("jd"));
		assertEquals("23.1374", navigation.getStringExtra("wd"));
		RunSupport.follow(done, NavigationMapActivity.class);
	}

	@Test
	public void onSiteRepairWithAddedFaultAndTechnician() throws Exception {
		repair.findViewById(R.id.sjwx_02).performClick();
		phoneAndFault("smfw", 1, 0, 0, 0);
		assertEquals("香槟金/全网通", text(repair, R.id.smfw_txt_02));
		// Two days ahead, then the first time slot.
		date(R.id.smfw_ll_06, 2);
		shadowOf(dialogAfter(repair.findViewById(R.id.smfw_ll_08))).clickOnItem(0);
		repair.findViewById(R.id.smfw_ll_07).performClick();
		Activity map = open(repair);
		// The address text is the four place parts from setUp, joined without the slashes.
		idleUntil(() -> text(map, R.id.select_address_info).equals("广东省广州市天河区天河路1号"));
		map.findViewById(R.id.btn_right).performClick();
		back(repair, map);
		submit(repair, R.id.smfw_commit_btn);
		PhoneWeixiuNextActivity next = RunSupport.follow(repair, PhoneWeixiuNextActivity.class);
		// The first tap on the next screen comes before a repair method is chosen, so it is
		// refused.
		submit(next, R.id.add_phone_order_btn);
		assertEquals("请选择维修方式", ShadowToast.getTextOfLatestToast());
		idleUntil(() -> next.findViewById(R.id.tv_smfwfee).getVisibility() == View.VISIBLE
				&& text(next, R.id.tv_left_title).equals("原装配件"));
		// Adding a fault from the picker brings the list to two rows.
		pick(next, R.id.fault_add_btn, 1, 0);
		assertEquals(2, ((ListView) next.findViewById(R.id.fault_listview)).getAdapter().getCount());
		next.findViewById(R.id.fault_add_btn).performClick(); // backing out of the picker adds no fault
		shadowOf(next).receiveResult(shadowOf(next).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals(2, ((ListView) next.findViewById(R.id.fault_listview)).getAdapter().getCount());
		next.findViewById(R.id.rl_left).performClick();
		assertEquals("需支付：￥429.0", text(next, R.id.phone_weixiu_money_txt));
		submit(next, R.id.add_phone_order_btn);
		PhonesmfwCallbackActivity done = result(next, PhonesmfwCallbackActivity.class);
		assertTrue(text(done, R.id.tv_name_content).endsWith("师傅"));
		assertEquals("上门服务费:30元，完成维修订单将免上门费", text(done, R.id.tv_smfw_pay));
		assertTrue(text(done, R.id.tv_content).contains(text(done, R.id.tv_number_content)));
		// Placing the order finishes the repair screen behind it.
		assertTrue(repair.isFinishing());
	}

	@Test
	public void orderJsonKeepsNumbersAndNestedBeans() throws Exception {
		Troubles fault = new Troubles();
		fault.setTrouble1("屏幕");
		Repair order = new Repair();
		order.setFault(fault);
		// A nested bean becomes a nested JSON object, not a string.
		assertEquals("屏幕", new JSONObject(JSONHelper.toJson(order)).getJSONObject("fault").getString("trouble1"));
		MyLocation at = new MyLocation();
		at.setLatitude(23.13);
		// The boxed Double only equals a numeric JSON value, so a quoted "23.13" would fail here.
		assertEquals(23.13, new JSONObject(JSONHelper.toJson(at)).get("latitude"));
	}

	@Test
	public void mailInRepairWithCourierShopAndPhoto() throws Exception {
		repair.findViewById(R.id.sjwx_03).performClick();
		phoneAndFault("yjfw", 0, 1, 0, 1);
		submit(repair, R.id.yjfw_commit_btn);
		// Without a courier company, submit stops at a toast.
		assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
		pick(repair, R.id.yjfw_ll_06, 0, -1);
		assertEquals("物流公司联系方式：95338", text(repair, R.id.yjfw_txt_07));
		shop(repair, R.id.yjfw_ll_09, 1, 0, 0);
		// Item 0 of the upload dialog starts a GET_CONTENT picker.
		shadowOf(dialogAfter(repair.findViewById(R.id.iv_upload_img))).clickOnItem(0);
		Intent gallery = shadowOf(repair).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// Returning a content URI makes the screen start a crop with that same URI.
		shadowOf(repair).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(repair).getNextStartedActivity();
		assertEquals(Uri.parse("content://media/1"), crop.getData());
		// The crop returns an 8×8 bitmap in the "data" extra, which the screen saves under
		// phonefix/image.
		shadowOf(repair).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		// Exactly one file means the directory held none before this test.
		assertEquals(1, new java.io.File(android.os.Environment.getExternalStorageDirectory(), "phonefix/image").list().length);
		submit(repair, R.id.yjfw_commit_btn);
		PhoneWeixiuNextActivity next = RunSupport.follow(repair, PhoneWeixiuNextActivity.class);
		idleUntil(() -> text(next, R.id.tv_right_title).equals("品质配件"));
		next.findViewById(R.id.rl_right).performClick();
		assertEquals("需支付：￥299", text(next, R.id.phone_weixiu_money_txt));
		submit(next, R.id.add_phone_order_btn);
		PhoneyjfwCallbackActivity done = result(next, PhoneyjfwCallbackActivity.class);
		assertEquals(View.GONE, done.findViewById(R.id.yjfw_wuliu_btn).getVisibility());
	}
}
