package com.belrivel.phonerepairkt;

import static com.belrivel.phonerepairkt.RunSupport.idleUntil;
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
import android.widget.TextView;

import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.ui.AddJiadianActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Issue 12: my appliances (add, list, delete), booking a repair and a care visit for one. */
@RunWith(RobolectricTestRunner.class)
public class ApplianceTest {

	private static int nextUser = 7000;

	@Before
	public void setUp() {
		RunSupport.backend();
		MyApplication.isLogin = true;
		MyApplication.userId = nextUser++;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks a row that loads a list, waits for the list's dialog and picks the item at index. */
	private static void pick(Activity activity, int row, int index) throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		activity.findViewById(row).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				&& ShadowDialog.getLatestDialog().isShowing());
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
	}

	/** Clicks a row that opens a date picker and sets the date days from today. */
	private static String pickDate(Activity activity, int row, int days) {
		activity.findViewById(row).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		return String.format("%tF", day);
	}

	private static AddJiadianActivity fillAppliance(AddJiadianActivity add, int type, int brand, int model, int days)
			throws Exception {
		pick(add, R.id.jd_s_l1, type);
		pick(add, R.id.jd_s_l2, brand);
		pick(add, R.id.jd_s_l3, model);
		pickDate(add, R.id.jd_s_l4, days);
		add.findViewById(R.id.jiadian_add_btn).performClick();
		return add;
	}

	@Test
	public void addAppliance() throws Exception {
		AddJiadianActivity add = Robolectric.buildActivity(AddJiadianActivity.class).setup().get();
		fillAppliance(add, 0, 1, 0, -30);
		assertEquals("空调", text(add, R.id.tv_type));
		assertEquals("美的", text(add, R.id.tv_brand));
		assertTrue(ShadowToast.getTextOfLatestToast() + " " + text(add, R.id.tv_time) + " " + text(add, R.id.tv_model), add.isFinishing());

		AddJiadianActivity future = Robolectric.buildActivity(AddJiadianActivity.class).setup().get();
		fillAppliance(future, 1, 0, 0, 2);
		assertEquals("购买日期不得超过当前日期", ShadowToast.getTextOfLatestToast());
		assertFalse(future.isFinishing());
	}
}
