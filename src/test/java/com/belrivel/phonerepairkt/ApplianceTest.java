/*
 * Drives the appliance screens under Robolectric against the RunSupport backend. setUp logs in a
 * new user id and opens the appliance list from the home screen. Each test adds appliances, either
 * through the add screen or with a direct server request, and then acts on rows of that list. The
 * helpers pick list items and dates in dialogs, fill the booking form that the repair and care
 * screens share, and look up this user's last order of a kind so the tests can check what was
 * submitted.
 */
package com.belrivel.phonerepairkt;

import static com.belrivel.phonerepairkt.RunSupport.follow;
import static com.belrivel.phonerepairkt.RunSupport.idleUntil;
import static com.belrivel.phonerepairkt.RunSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.server.BackendServer;
import com.belrivel.phonerepairkt.ui.AddJiadianActivity;
import com.belrivel.phonerepairkt.ui.CareApplianceActivity;
import com.belrivel.phonerepairkt.ui.HomeActivity;
import com.belrivel.phonerepairkt.ui.JiadianRepairActivity;
import com.belrivel.phonerepairkt.ui.RegistProtocolActivity;
import com.belrivel.phonerepairkt.ui.RepairApplianceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** My appliances (add, list, delete), booking a repair and a care visit for one. */
@RunWith(RobolectricTestRunner.class)
public class ApplianceTest {

	/**
	 * Incremented in every setUp, so each test in a run gets a user id that no earlier test used,
	 * and order(), which filters by uid, only matches that test's orders.
	 */
	private static int nextUser = 7000;
	private BackendServer backend;
	private JiadianRepairActivity appliances;
	private ListView list;

	@Before
	public void setUp() {
		backend = RunSupport.backend();
		// The appliance screens are reached as a logged-in user, and userId is the id that the
		// server request and order() use.
		MyApplication.isLogin = true;
		MyApplication.userId = nextUser++;
		// Set before HomeActivity is built, so the home screen starts on tab 0, which is where
		// tv_appliance is clicked.
		MyApplication.currentTab = 0;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_appliance).performClick();
		// follow builds the JiadianRepairActivity that the click started, so the list below
		// belongs to that live screen.
		appliances = follow(home, JiadianRepairActivity.class);
		list = (ListView) appliances.findViewById(R.id.ll_list_appliances);
	}

	/** Clicks a row that loads a list, waits for the list's dialog and picks the item at index. */
	private static void pick(Activity activity, int row, int index) throws Exception {
		// Captured before the click so that the wait can tell the new list dialog apart from any
		// dialog that is already showing.
		Dialog before = ShadowDialog.getLatestDialog();
		activity.findViewById(row).performClick();
		// The row loads its items from the server behind a ProgressDialog. Waiting for a different
		// dialog that is showing and is not a progress dialog makes clickOnItem hit the list and
		// not the spinner.
		idleUntil(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				&& ShadowDialog.getLatestDialog().isShowing());
		// clickOnItem picks by position in the loaded list, so index 0 is the first entry the
		// server returned.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
	}

	/** Clicks a row that opens a date picker and sets the date days from today. */
	private static void pickDate(Activity activity, int row, int days) {
		activity.findViewById(row).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		// Calendar.add rolls the month and year as needed, so -400 lands more than a year back and
		// 2 lands after today.
		day.add(Calendar.DAY_OF_MONTH, days);
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		// Calling onClick with BUTTON_POSITIVE runs the dialog's date-set listener, as a tap on
		// its OK button would, so the screen receives the date.
		dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Opens the add screen from the list's add button, picks type, brand and model by list index
	 * and a purchase date days from today, then submits. The add screen is returned so that
	 * callers can check whether it finished or what it shows.
	 */
	private AddJiadianActivity addAppliance(int type, int brand, int model, int days) throws Exception {
		appliances.findViewById(R.id.jdwx_add_imgbtn).performClick();
		AddJiadianActivity add = follow(appliances, AddJiadianActivity.class);
		pick(add, R.id.jd_s_l1, type);
		pick(add, R.id.jd_s_l2, brand);
		pick(add, R.id.jd_s_l3, model);
		pickDate(add, R.id.jd_s_l4, days);
		add.findViewById(R.id.jiadian_add_btn).performClick();
		return add;
	}

	/**
	 * Zero while the list has no adapter yet, so waits can poll this before the first load has
	 * ended.
	 */
	private int rows() {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** Adds an air conditioner (美的 KFR-35GW/BP3) through the server and clicks a button of its row. */
	private void clickOnAppliance(int button) throws Exception {
		// Registers an appliance straight through the server's submit URL, bypassing the add
		// screen. openStream sends the request and close discards the reply.
		new URL(ApiUrls.applianceSubmitUrl(MyApplication.userId, "%E7%A9%BA%E8%B0%83", "%E7%BE%8E%E7%9A%84", "KFR-35GW", "2024-05-01"))
				.openStream().close();
		// The broadcast makes the open list reload from the server. The wait expects exactly one
		// row because this test's fresh user id owns no other appliance.
		appliances.sendBroadcast(new Intent("http://203.0.113.48/appa/appliance_repair"));
		idleUntil(() -> rows() == 1);
		// The row is built by the adapter rather than taken from the screen, so clicking its
		// button runs the listener the adapter attached.
		list.getAdapter().getView(0, null, list).findViewById(button).performClick();
	}

	/** Fills in the booking form of the repair or care screen, days from today, and picks the first free time. */
	private static void fillBooking(Activity booking, String phone, int days) throws Exception {
		((EditText) booking.findViewById(R.id.hszh_txt_01)).setText("王五");
		((EditText) booking.findViewById(R.id.hszh_txt_02)).setText(phone);
		// The date is set before the time row, because the time list at h_s_l8 is offered for the
		// chosen date.
		pickDate(booking, R.id.h_s_l3, days);
		// h_s_l4 starts an address screen for a result. Instead of running that screen, the test
		// hands back result code 10 with an address extra, which the booking screen takes as the
		// chosen address.
		booking.findViewById(R.id.h_s_l4).performClick();
		Intent address = new Intent().putExtra("address", "北京市海淀区中关村大街1号");
		shadowOf(booking).receiveResult(shadowOf(booking).getNextStartedActivityForResult().intent, 10, address);
		// For a date before today there is no time to pick, so the helper stops here and the
		// caller taps h_s_l8 itself to see the refusal.
		if (days >= 0) pick(booking, R.id.h_s_l8, 0);
	}

	/**
	 * Returns this user's order of the given kind, or null when there is none. uid is compared as
	 * a string, since the backend maps hold it that way.
	 */
	private Map<String, Object> order(String kind) {
		Map<String, Object> found = null;
		for (Map<String, Object> o : backend.orders(kind)) {
			// Later matches overwrite earlier ones, so the last match in the backend's list wins.
			if (o.get("uid").equals(String.valueOf(MyApplication.userId))) found = o;
		}
		return found;
	}

	@Test
	public void addTwoAppliancesThenDeleteOneWithALongPress() throws Exception {
		AddJiadianActivity add = addAppliance(0, 1, 0, -30);
		assertEquals("空调", text(add, R.id.tv_type));
		assertTrue(add.isFinishing());
		// The second appliance, bought 400 days ago, becomes row 1 once both rows are listed.
		addAppliance(1, 0, 0, -400);
		idleUntil(() -> rows() == 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("洗衣机 海尔 EG100B", ((TextView) row.findViewById(R.id.tv_appliance_name)).getText().toString());

		// The long-press listener is called directly with position 0, the first appliance, so the
		// deletion removes that appliance and leaves the washing machine as the only row.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		// Picks the first item of the dialog that the long press opens, which deletes the
		// appliance, as the following wait shows.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		idleUntil(() -> rows() == 1);
		assertEquals("洗衣机 海尔 EG100B", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.tv_appliance_name)).getText().toString());

		// a purchase date after today is refused
		AddJiadianActivity future = addAppliance(1, 0, 0, 2);
		assertEquals("购买日期不得超过当前日期", ShadowToast.getTextOfLatestToast());
		// Still open, which shows that the future date stopped the submit.
		assertFalse(future.isFinishing());
	}

	@Test
	public void bookARepairFromTheApplianceRow() throws Exception {
		clickOnAppliance(R.id.tv_appliance_repair);
		RepairApplianceActivity repair = follow(appliances, RepairApplianceActivity.class);
		// The fee text comes from the server, so this wait makes sure the screen has loaded before
		// the form is filled.
		idleUntil(() -> text(repair, R.id.smfw_pay).startsWith("上门服务费：30元"));
		// a day before today has no time slots to ask for
		fillBooking(repair, "13912345678", -1);
		// With yesterday's date, the time row shows this refusal toast and not a list.
		repair.findViewById(R.id.h_s_l8).performClick();
		assertEquals("请重新选择预约日期，预约日期不得小于当前日期", ShadowToast.getTextOfLatestToast());

		// Filling the form again with a date three days ahead replaces the name, phone, date and
		// address, and this time picks the first time slot.
		fillBooking(repair, "13912345678", 3);
		String time = text(repair, R.id.hszh_txt_08);
		repair.findViewById(R.id.tv_order).performClick();
		idleUntil(repair::isFinishing);
		Map<String, Object> o = order("repair");
		assertEquals("空调 美的 KFR-35GW", o.get("d_cp"));
		assertEquals("北京市海淀区中关村大街1号", o.get("dizhi"));
		// yytim joins the shown date and the picked time with a single space.
		assertEquals(text(repair, R.id.hszh_txt_03) + " " + time, o.get("yytim"));
		// The stored fee of 30 matches the fee shown before booking.
		assertEquals("30", o.get("fuwufei"));
	}

	@Test
	public void bookACareVisitAndOpenTheCareTips() throws Exception {
		clickOnAppliance(R.id.tv_appliance_care);
		CareApplianceActivity care = follow(appliances, CareApplianceActivity.class);
		// Waits until the care fee has loaded from the server.
		idleUntil(() -> text(care, R.id.smfw_pay).equals("保养费用：80元"));
		// a phone number that is not one is refused
		fillBooking(care, "12345", 4);
		// A five-digit phone is refused at submit with this toast, and the screen stays open.
		care.findViewById(R.id.tv_order).performClick();
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

		Thread.sleep(1000); // the screen drops a second tap within a second
		((EditText) care.findViewById(R.id.hszh_txt_02)).setText("13912345678");
		care.findViewById(R.id.tv_order).performClick();
		idleUntil(care::isFinishing);
		Map<String, Object> o = order("care");
		// d_jine carries the 80 care fee that the screen showed.
		assertEquals("80", o.get("d_jine"));
		assertEquals("王五", o.get("d_name"));

		// The tips button on the same row opens the care-tips page for that appliance.
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_appliance_tips).performClick();
		RegistProtocolActivity tips = follow(appliances, RegistProtocolActivity.class);
		assertEquals("保养常识", text(tips, R.id.txt_title_name));
		// The page URL carries the appliance's brand as title, encoded with URLEncoder's
		// platform-default charset.
		assertEquals(ApiUrls.BASE_URL + "appa/baoyang.php?title=" + URLEncoder.encode("美的"),
				shadowOf((WebView) tips.findViewById(R.id.wv_content)).getLastLoadedUrl());
	}
}
