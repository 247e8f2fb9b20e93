/*
 * Covers phone rental under Robolectric. setUp opens LeaseActivity from the home screen. pick()
 * runs the picker that each step-one row starts and hands its result back. stepOne() fills all
 * four rows, the name, the number and the protocol box before following the start of
 * LeaseNextActivity. The tests check the Rent bean passed to step two, complete step two with
 * on-site service, address, date and time and then read the stored rent order off the backend, and
 * open the rental protocol page.
 */
package com.belrivel.phonerepairkt;

import static com.belrivel.phonerepairkt.RunSupport.follow;
import static com.belrivel.phonerepairkt.RunSupport.idleUntil;
import static com.belrivel.phonerepairkt.RunSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.bean.Rent;
import com.belrivel.phonerepairkt.server.BackendServer;
import com.belrivel.phonerepairkt.ui.BrandModelsActivity;
import com.belrivel.phonerepairkt.ui.HomeActivity;
import com.belrivel.phonerepairkt.ui.LeaseActivity;
import com.belrivel.phonerepairkt.ui.LeaseCallbackActivity;
import com.belrivel.phonerepairkt.ui.LeaseNextActivity;
import com.belrivel.phonerepairkt.ui.RegistProtocolActivity;
import com.belrivel.phonerepairkt.ui.SelectAddressMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Phone rental, step 1 (phone, rent and deposit), step 2 (hand-over, submit), the rental protocol. */
@RunWith(RobolectricTestRunner.class)
public class LeaseTest {

	private BackendServer backend;
	private LeaseActivity lease;

	@Before
	public void setUp() {
		backend = RunSupport.backend();
		MyApplication.currentTab = 0;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_lease).performClick();
		lease = follow(home, LeaseActivity.class);
	}

	/** Opens a row's picker, takes the first entry (and the first of its second list) and hands the result back. */
	private void pick(int row, boolean secondList) throws Exception {
		lease.findViewById(row).performClick();
		// The picker is built from the intent that the lease screen started, so it gets the same
		// extras the lease screen set.
		Intent request = shadowOf(lease).getNextStartedActivity();
		BrandModelsActivity picker = Robolectric.buildActivity(BrandModelsActivity.class, request).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.city_list);
		// The picker's list loads from the server, so the wait needs at least one entry before
		// clicking.
		idleUntil(() -> list.getAdapter().getCount() > 0);
		shadowOf(list).performItemClick(0);
		// Rows with a second list need a pick there as well before the picker finishes.
		if (secondList) {
			ListView small = (ListView) picker.findViewById(R.id.small_city_list);
			idleUntil(() -> small.getAdapter().getCount() > 0);
			shadowOf(small).performItemClick(0);
		}
		assertTrue(picker.isFinishing());
		// Passes the picker's own result code and intent back to the lease screen, as
		// onActivityResult would receive them.
		shadowOf(lease).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private LeaseNextActivity stepOne() throws Exception {
		// Rows 1 and 4 take one pick each, rows 2 and 3 take two, and each pick takes the first
		// entry.
		pick(R.id.h_s_l1, false);
		pick(R.id.h_s_l2, true);
		pick(R.id.h_s_l3, true);
		pick(R.id.h_s_l4, false);
		// Once all four rows are set, the screen loads the rent and the deposit; waiting on the
		// rent text covers that load.
		idleUntil(() -> text(lease, R.id.tv_discount_content).equals("￥200"));
		assertEquals("￥3000", text(lease, R.id.tv_phone_money_content));
		((EditText) lease.findViewById(R.id.et_name)).setText("李四");
		((EditText) lease.findViewById(R.id.et_number)).setText("13912345678");
		lease.findViewById(R.id.lease_next_btn).performClick();
		// With the protocol box unticked, "next" is refused with this toast.
		assertEquals("请同意租赁协议", ShadowToast.getTextOfLatestToast());
		((CheckBox) lease.findViewById(R.id.cb_rent_protocal)).setChecked(true);
		lease.findViewById(R.id.lease_next_btn).performClick();
		// After the box is ticked, step two starts only after a server round, hence the wait.
		idleUntil(() -> shadowOf(lease).peekNextStartedActivity() != null);
		return follow(lease, LeaseNextActivity.class);
	}

	@Test
	public void stepOneShowsRentAndDepositAndNeedsTheProtocol() throws Exception {
		LeaseNextActivity next = stepOne();
		// Step two receives the choices as a Serializable Rent, plus the brand on its own.
		Rent rent = (Rent) next.getIntent().getSerializableExtra("rent");
		assertEquals("手机", rent.getType());
		assertEquals("苹果/iPhone 15", rent.getBrandAndModel());
		assertEquals("128G/黑色", rent.getMemoryAndColor());
		assertEquals("国行", rent.getVersion());
		assertEquals("200", rent.getZujin());
		assertEquals("3000", rent.getYajin());
		assertEquals("苹果", next.getIntent().getStringExtra("brand"));
	}

	@Test
	public void stepTwoAtHomeStoresTheOrderAndClosesTheSteps() throws Exception {
		LeaseNextActivity next = stepOne();
		// Set after step one, so the order is stored under uid 7.
		MyApplication.userId = 7;
		next.findViewById(R.id.tv_shsm).performClick();
		// Choosing on-site service loads its fee of 30.
		idleUntil(() -> text(next, R.id.tv_smfw_fee).contains("\u00a530元"));
		next.findViewById(R.id.h_s_l2).performClick();
		Intent map = shadowOf(next).getNextStartedActivity();
		assertEquals(SelectAddressMapActivity.class.getName(), map.getComponent().getClassName());
		// Hands back the map screen's result, RESULT_OK with an address.
		shadowOf(next).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("address", "和平路1号"));

		next.findViewById(R.id.h_s_l5).performClick();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		// This time the date picker's real positive button is clicked, with tomorrow's date. The
		// wait then checks that the placeholder text has been replaced.
		datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> !text(next, R.id.textView5).equals("预约日期"));
		next.findViewById(R.id.h_s_l6).performClick();
		// The time list follows a progress dialog, so the wait targets the latest alert that is
		// neither the date picker nor a ProgressDialog.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != datePicker
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		// Item 1, the second slot, is 11:00-13:00.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("11:00-13:00", text(next, R.id.textView6));

		next.findViewById(R.id.tv_next).performClick();
		idleUntil(next::isFinishing);
		// Submitting finishes step two and the step-one screen too, and starts the callback
		// screen.
		assertTrue(lease.isFinishing());
		assertEquals(LeaseCallbackActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
		List<Map<String, Object>> orders = backend.orders("rent");
		Map<String, Object> order = orders.get(orders.size() - 1);
		assertEquals("7", order.get("uid"));
		assertEquals("iPhone 15", order.get("t_name"));
		assertEquals("黑色", order.get("c_name"));
		assertEquals("上门服务", order.get("way"));
		assertEquals("和平路1号", order.get("place"));
		assertEquals("11:00-13:00", order.get("sjtime"));
		// 3230.00 is the rent of 200 plus the deposit of 3000 plus the fee of 30, with two
		// decimals.
		assertEquals("3230.00", order.get("price"));
	}

	@Test
	public void readTheRentalProtocol() throws Exception {
		lease.findViewById(R.id.tv_rent_protocal).performClick();
		RegistProtocolActivity protocol = follow(lease, RegistProtocolActivity.class);
		// The protocol screen is titled 租赁协议 and loads zulinxy.php.
		assertEquals("租赁协议", text(protocol, R.id.txt_title_name));
		assertEquals(ApiUrls.BASE_URL + "appa/zulinxy.php",
				shadowOf((WebView) protocol.findViewById(R.id.wv_content)).getLastLoadedUrl());
	}
}
