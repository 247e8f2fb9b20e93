package com.belrivel.phonerepairkt;

import static com.belrivel.phonerepairkt.RunSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.phonerepairkt.ui.BrandModelsActivity;
import com.belrivel.phonerepairkt.ui.ChooseShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The list picker (brand, then model) and the shop picker (province, city, shop of the brand). */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

	@Before
	public void setUp() {
		RunSupport.backend();
	}

	@Test
	public void brandThenModelIsReturned() throws Exception {
		Intent start = new Intent().putExtra("state", 1);
		BrandModelsActivity picker = Robolectric.buildActivity(BrandModelsActivity.class, start).setup().get();
		ListView brands = (ListView) picker.findViewById(R.id.city_list);
		idleUntil(() -> brands.getAdapter().getCount() == 2);
		brands.performItemClick(null, 1, 1);
		ListView models = (ListView) picker.findViewById(R.id.small_city_list);
		idleUntil(() -> models.getAdapter().getCount() == 2);
		models.performItemClick(null, 1, 1);
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("华为", result.getStringExtra("p_name"));
		assertEquals("202", result.getStringExtra("x_id"));
		assertEquals("P10", result.getStringExtra("x_name"));
	}

	private void pick(ChooseShopActivity shop, int row, int item) throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		shop.findViewById(row).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
	}

	@Test
	public void provinceCityAndShopOfTheBrand() throws Exception {
		ChooseShopActivity shop = Robolectric.buildActivity(ChooseShopActivity.class,
				new Intent().putExtra("pp", "华为")).setup().get();
		shop.findViewById(R.id.btn_right).performClick();
		assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
		pick(shop, R.id.jd_s_l1, 0);
		pick(shop, R.id.jd_s_l2, 0);
		pick(shop, R.id.jd_s_l3, 1);
		assertEquals("广州市越秀区北京路208号", ((TextView) shop.findViewById(R.id.tv_dizhi)).getText().toString());
		pick(shop, R.id.jd_s_l2, 1);
		pick(shop, R.id.jd_s_l3, 0);
		shop.findViewById(R.id.btn_right).performClick();
		Intent result = shadowOf(shop).getResultIntent();
		assertEquals("3", result.getStringExtra("id"));
		assertEquals("华强北店", result.getStringExtra("name"));
	}
}
