package com.belrivel.phonerepairkt;

import static com.belrivel.phonerepairkt.RunSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.server.BackendServer;
import com.belrivel.phonerepairkt.ui.ChooseGiftCertificatesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** Issue 8: my coupons, claiming one, choosing one for an order. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

	private BackendServer backend;

	@Before
	public void setUp() throws Exception {
		backend = RunSupport.backend();
		String reply = get("appa/log_reg.php?mobile=137" + System.nanoTime() % 100000000 + "&password=pw1&uname=li");
		MyApplication.userId = Integer.parseInt(reply.replaceAll(".*\"uid\":\"(\\d+)\".*", "$1"));
		MyApplication.isLogin = true;
	}

	private String get(String path) throws Exception {
		try (InputStream in = new URL(backend.baseUrl() + path).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").next();
		}
	}

	@SuppressWarnings("unchecked")
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) names.add(((Map<String, String>) adapter.getItem(i)).get("b_name"));
		return names;
	}

	private ChooseGiftCertificatesActivity choose(String type, String money) throws Exception {
		Intent intent = new Intent().putExtra("type", type).putExtra("money", money);
		ChooseGiftCertificatesActivity choose = Robolectric.buildActivity(ChooseGiftCertificatesActivity.class, intent).setup().get();
		ListView list = (ListView) choose.findViewById(R.id.lv_commom_list);
		idleUntil(() -> list.getAdapter() != null);
		return choose;
	}

	@Test
	public void chooseListsOnlyUsableCouponsAndReturnsThePick() throws Exception {
		for (String id : new String[] {"1", "2", "3"}) get("appa/yhj_lq.php?uid=" + MyApplication.userId + "&id=" + id);

		// a queue order of 100: the 200 coupon is not usable, the on-site fee coupon is not for this type
		ChooseGiftCertificatesActivity queue = choose("1", "100");
		assertEquals("[维修通用券]", names((ListView) queue.findViewById(R.id.lv_commom_list)).toString());

		ChooseGiftCertificatesActivity onSite = choose("2", "100");
		ListView list = (ListView) onSite.findViewById(R.id.lv_commom_list);
		assertEquals("[维修通用券, 免上门服务费券]", names(list).toString());
		list.performItemClick(null, 1, 1);
		assertTrue(onSite.isFinishing());
		assertEquals(10, shadowOf(onSite).getResultCode());
		Intent result = shadowOf(onSite).getResultIntent();
		assertEquals("20 3 8", result.getStringExtra("money") + " " + result.getStringExtra("id") + " " + result.getStringExtra("c_id"));
	}
}
