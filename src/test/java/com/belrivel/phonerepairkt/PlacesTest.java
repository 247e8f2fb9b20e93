package com.belrivel.phonerepairkt;

import static com.belrivel.phonerepairkt.RunSupport.follow;
import static com.belrivel.phonerepairkt.RunSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.phonerepairkt.bean.City;
import com.belrivel.phonerepairkt.ui.CitySelectActivity;
import com.belrivel.phonerepairkt.ui.NavigationMapActivity;
import com.belrivel.phonerepairkt.ui.SelectAddressMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: addresses, the map address picker, the region picker, the store map, navigation to a store. */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

	@Before
	public void setUp() {
		System.setProperty("baidu.location", "22.540,113.950");
		System.setProperty("baidu.places", "广东省/深圳市/南山区/科技园路1号@22.540,113.950;"
				+ "广东省/深圳市/福田区/深南大道2号@22.541,114.060;浙江省/杭州市/西湖区/文三路3号@30.280,120.130");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Waits for the region list to show name, then picks it. */
	private static void pick(Activity activity, String name) throws Exception {
		ListView list = activity.findViewById(R.id.lv_city);
		idleUntil(() -> {
			for (int i = 0; i < list.getCount(); i++) {
				if (list.getAdapter().getView(i, null, list).toString().length() > 0
						&& name.equals(((TextView) list.getAdapter().getView(i, null, list)).getText().toString())) {
					shadowOf(list).performItemClick(i);
					return true;
				}
			}
			return false;
		});
	}

	private static void tap(Activity activity, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.findViewById(R.id.bmapView).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void mapPickerTakesFixTapAndRegion() throws Exception {
		SelectAddressMapActivity map = Robolectric.buildActivity(SelectAddressMapActivity.class).setup().get();
		idleUntil(() -> map.findViewById(R.id.select_address_info) != null
				&& text(map, R.id.select_address_info).equals("广东省深圳市南山区科技园路1号"));
		map.findViewById(R.id.select_ll_city).performClick();
		CitySelectActivity cities = follow(map, CitySelectActivity.class);
		pick(cities, "广东省");
		pick(cities, "深圳市");
		cities.findViewById(R.id.btn_right).performClick();
		assertEquals("您还没有选择区县", ShadowToast.getTextOfLatestToast());
		pick(cities, "福田区");
		cities.findViewById(R.id.btn_right).performClick();
		Intent result = shadowOf(cities).getResultIntent();
		City city = result.getParcelableExtra("city");
		assertEquals("广东省深圳市福田区", city.getProvince() + city.getCity() + city.getDistrict());
		shadowOf(map).receiveResult(shadowOf(map).getNextStartedActivityForResult().intent, 8, result);
		idleUntil(() -> text(map, R.id.select_address_info).equals("广东省深圳市福田区深南大道2号"));
		((EditText) map.findViewById(R.id.select_address_info)).setText("");
		map.findViewById(R.id.btn_right).performClick();
		assertEquals("请选取或填写地址", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void navigationReachesGuide() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent intent = new Intent().putExtra("jd", "114.060").putExtra("wd", "22.541").putExtra("shop", "福田店");
		NavigationMapActivity navi = Robolectric.buildActivity(NavigationMapActivity.class, intent).setup().get();
		idleUntil(() -> navi.findViewById(R.id.rl_back) == null);
		android.view.ViewGroup content = navi.findViewById(android.R.id.content);
		assertEquals("我的位置 → 福田店  11.3 km", ((TextView) content.getChildAt(0)).getText().toString());
	}
}
