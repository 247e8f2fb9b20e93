/*
 * Walks the recycle flow from the home screen: pick a model and options to value an old phone,
 * then sell it with door pickup or trade it in for a new model, checking the prices shown and the
 * orders the backend records. Rows fed by the server open list dialogs, which choose waits for;
 * screens started for a result are answered by feeding a result straight back to the caller.
 * valued gives the valuation screen the first three tests start from, and book fills the booking
 * fields both order kinds share.
 */
package com.belrivel.phonerepairkt;

import static com.belrivel.phonerepairkt.RunSupport.follow;
import static com.belrivel.phonerepairkt.RunSupport.idleUntil;
import static com.belrivel.phonerepairkt.RunSupport.text;
import static com.belrivel.phonerepairkt.RunSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.server.BackendServer;
import com.belrivel.phonerepairkt.ui.BrandModelsActivity;
import com.belrivel.phonerepairkt.ui.ChooseQualityActivity;
import com.belrivel.phonerepairkt.ui.HomeActivity;
import com.belrivel.phonerepairkt.ui.HuishouZhihuanActivity;
import com.belrivel.phonerepairkt.ui.HuishouZhihuanNextActivity;
import com.belrivel.phonerepairkt.ui.RecoveryInfomationActivity;
import com.belrivel.phonerepairkt.ui.ReplacementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

/** Value an old phone, sell it, or trade it in for a new one. */
@RunWith(RobolectricTestRunner.class)
public class RecycleTest {

	private BackendServer backend;
	private HomeActivity home;

	@Before
	public void setUp() {
		backend = RunSupport.backend();
		// Tab 0 holds the recycle entry clicked in valued.
		MyApplication.currentTab = 0;
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** Taps a row whose list comes from the server, then the index-th entry of the list dialog. */
	private static void choose(Activity activity, int row, int index) throws Exception {
		// Remembered so the wait below accepts only a dialog opened by this click.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(activity, row);
		// A progress dialog can show while the list loads; only the list dialog after it is
		// clicked.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
	}

	/** Answers the picker the screen started, as the picker would. */
	private static void answer(Activity activity, int resultCode, String... extras) {
		Intent data = new Intent();
		// Extras come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int k = 0; k < extras.length; k += 2) data.putExtra(extras[k], extras[k + 1]);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, data);
	}

	/** Picks a brand, then a model, in the list picker the screen opened, and hands its answer back. */
	private static void pickModel(Activity activity, int brand, int model) throws Exception {
		// Peeked, not taken, so the request stays queued for follow and is kept to answer with.
		Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
		BrandModelsActivity picker = follow(activity, BrandModelsActivity.class);
		ListView brands = (ListView) picker.findViewById(R.id.city_list);
		idleUntil(() -> brands.getAdapter().getCount() > 0);
		brands.performItemClick(null, brand, brand);
		ListView models = (ListView) picker.findViewById(R.id.small_city_list);
		idleUntil(() -> models.getAdapter().getCount() > 0);
		models.performItemClick(null, model, model);
		// The picker's own result code and Intent go back as the answer to the original request.
		shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Home → recycle: iPhone X, 256G, 白色, 国行, 一到两年 → the conditions → 八成新. */
	private RecoveryInfomationActivity valued() throws Exception {
		click(home, R.id.tv_recycle);
		HuishouZhihuanActivity hs = follow(home, HuishouZhihuanActivity.class);
		click(hs, R.id.h_s_l2);
		// Condition options are refused until a model is picked.
		assertEquals("请选择品牌/型号", ShadowToast.getTextOfLatestToast());
		click(hs, R.id.h_s_l1);
		pickModel(hs, 0, 0);
		choose(hs, R.id.h_s_l2, 1);
		choose(hs, R.id.h_s_l3, 1);
		choose(hs, R.id.h_s_l4, 0);
		click(hs, R.id.sjwx_commit_btn);
		// Submitting without a year is refused with a toast.
		assertEquals("请选择年限", ShadowToast.getTextOfLatestToast());
		choose(hs, R.id.h_s_l5, 1);
		click(hs, R.id.sjwx_commit_btn);
		ChooseQualityActivity quality = follow(hs, ChooseQualityActivity.class);
		ListView list = (ListView) quality.findViewById(R.id.ll_lsit_quality);
		idleUntil(() -> list.getAdapter() != null);
		// Three conditions are listed; item 1 is 八成新.
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		return follow(quality, RecoveryInfomationActivity.class);
	}

	/** Name, phone, a date and time slot: the part of the hand-over both orders share. */
	private static void book(HuishouZhihuanNextActivity next) throws Exception {
		((EditText) next.findViewById(R.id.et_name)).setText("王五");
		((EditText) next.findViewById(R.id.et_number)).setText("13800001111");
		click(next, R.id.h_s_l5);
		Calendar day = Calendar.getInstance();
		// Three days ahead, so the date is in the future.
		day.add(Calendar.DATE, 3);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
		// Presses the positive button on the dialog directly instead of through a view.
		picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
		// The time slot comes from a server list dialog like the other rows.
		choose(next, R.id.h_s_l6, 0);
	}

	@Test
	public void valueAnOldPhone() throws Exception {
		RecoveryInfomationActivity info = valued();
		// (1500 + 200 + 20 + 50 - 200) × 80%
		assertEquals("￥：1256", text(info, R.id.tv_recover_money));
	}

	@Test
	public void sellItWithDoorService() throws Exception {
		RecoveryInfomationActivity info = valued();
		Thread.sleep(1000);
		click(info, R.id.tv_sell_us);
		HuishouZhihuanNextActivity next = follow(info, HuishouZhihuanNextActivity.class);
		// Waits until the door service fee, 30, is shown.
		idleUntil(() -> text(next, R.id.tv_smfw_fee).contains("30"));
		book(next);
		((EditText) next.findViewById(R.id.et_number)).setText("1380000111");
		// Chooses door service, recorded as 上门服务.
		click(next, R.id.tv_shsm);
		click(next, R.id.h_s_l2);
		answer(next, Activity.RESULT_OK, "address", "北京市海淀区中关村大街1号");
		// Taken before submitting so the refusal can be shown to store no new order.
		Map<String, Object> before = backend.lastOrder("recover");
		click(next, R.id.sjwx_commit_btn);
		// A ten-digit phone must be refused.
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(before, backend.lastOrder("recover"));

		((EditText) next.findViewById(R.id.et_number)).setText("13800001111");
		click(next, R.id.sjwx_commit_btn);
		idleUntil(next::isFinishing);
		Map<String, Object> order = backend.lastOrder("recover");
		assertEquals("iPhone X", order.get("d_xh"));
		assertEquals("256G", order.get("d_neicun"));
		assertEquals("八成新", order.get("chengse"));
		assertEquals("上门服务", order.get("lc_qhfs"));
		assertEquals("北京市海淀区中关村大街1号", order.get("d_dizhi"));
		// The 1256 valuation less the 30 door fee gives 1226.
		assertEquals("1226.0", order.get("price"));
	}

	@Test
	public void tradeItInForANewPhone() throws Exception {
		RecoveryInfomationActivity info = valued();
		click(info, R.id.tv_replacement);
		ReplacementActivity swap = follow(info, ReplacementActivity.class);
		click(swap, R.id.h_s_l2);
		pickModel(swap, 0, 0);
		click(swap, R.id.h_s_l4);
		// Capacity must be picked before the next option opens.
		assertEquals("请选择容量", ShadowToast.getTextOfLatestToast());
		choose(swap, R.id.h_s_l3, 1);
		choose(swap, R.id.h_s_l4, 1);
		choose(swap, R.id.h_s_l5, 0);
		// 4500 + 500 + 100, less the old phone's 1256
		assertEquals("实付款：￥3844", text(swap, R.id.tv_money));
		Thread.sleep(1000);
		click(swap, R.id.add_phone_order_btn);
		HuishouZhihuanNextActivity next = follow(swap, HuishouZhihuanNextActivity.class);
		book(next);
		// Chooses pickup at a store, answered below with its id, name and address.
		click(next, R.id.tv_ddzt);
		click(next, R.id.h_s_l2);
		answer(next, Activity.RESULT_OK, "id", "1", "name", "中关村店", "address", "中关村大街1号");
		click(next, R.id.sjwx_commit_btn);
		idleUntil(next::isFinishing);
		Map<String, Object> order = backend.lastOrder("zhihuan");
		assertEquals("iPhone X", order.get("jsj_lx"));
		assertEquals("iPhone 11", order.get("d_xh"));
		assertEquals("128G", order.get("d_neicun"));
		assertEquals("红色", order.get("d_yans"));
		assertEquals("国行", order.get("d_banben"));
		// The recorded price is the same 3844 the screen showed.
		assertEquals("3844", order.get("price"));
		// Submitting also closes the trade-in screen.
		assertTrue(swap.isFinishing());
	}

	@Test
	public void tradeInTakesOffAnOldValueWithJiao() throws Exception {
		// A valuation with a jiao part, given straight to the trade-in screen.
		Intent valued = new Intent().putExtra("money", "1256.5");
		ReplacementActivity swap = Robolectric.buildActivity(ReplacementActivity.class, valued).setup().get();
		click(swap, R.id.h_s_l2);
		pickModel(swap, 0, 0);
		choose(swap, R.id.h_s_l3, 1);
		choose(swap, R.id.h_s_l4, 1);
		choose(swap, R.id.h_s_l5, 0);
		// 5100 − 1256.5 keeps its .5, while a whole result such as 3844 is shown with no decimals.
		assertEquals("实付款：￥3843.5", text(swap, R.id.tv_money));
	}
}
