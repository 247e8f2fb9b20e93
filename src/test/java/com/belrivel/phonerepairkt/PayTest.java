package com.belrivel.phonerepairkt;

import static com.belrivel.phonerepairkt.OrdersTest.awaitText;
import static com.belrivel.phonerepairkt.RunSupport.get;
import static com.belrivel.phonerepairkt.RunSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.belrivel.phonerepairkt.ui.OrderInformationHomeActivity;
import com.belrivel.phonerepairkt.ui.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Pay an order awaiting payment with WeChat, against the WeChat Pay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	private String number;
	private ActivityController<PayActivity> controller;
	private PayActivity pay;

	/** From an on-site order awaiting payment (200, door fee 20) with its free-door-fee coupon, to the pay screen. */
	@Before
	public void openPayScreen() throws Exception {
		OrdersTest.logIn();
		number = OrdersTest.place(OrdersTest.KINDS[1], "zt", "3");
		OrderInformationHomeActivity screen = OrdersTest.orderWithCoupon(number);
		screen.findViewById(R.id.tv_pay).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
		controller = Robolectric.buildActivity(PayActivity.class, started).setup();
		pay = controller.get();
		// the WeChat app on the device (it is not here: nothing answers its pay screen)
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.applicationInfo = new ApplicationInfo();
		wechat.applicationInfo.packageName = wechat.packageName;
		wechat.applicationInfo.metaData = new Bundle();
		wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
	}

	@Test
	public void payScreenShowsTheAmountAfterTheCouponAndTheOrderNumber() throws Exception {
		awaitText(pay, R.id.tv_pay_money, "￥180");
		assertEquals(number, RunSupport.text(pay, R.id.tv_pay_order));
	}

	/** Chooses WeChat, pays: the prepay goes to the stand-in and the pay request to the WeChat app. */
	private void payWithWechat() throws Exception {
		awaitText(pay, R.id.tv_pay_money, "￥180");
		pay.findViewById(R.id.rb_pay_weixin).performClick();
		pay.findViewById(R.id.tv_pay_submit).performClick();
		idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
		assertEquals("com.tencent.mm", shadowOf(pay).getNextStartedActivity().getComponent().getPackageName());
	}

	/** The order's status as my orders lists it. */
	private static String status() throws Exception {
		return get(OrdersTest.backend.baseUrl() + "appa/paoh_dd.php?uid=" + OrdersTest.uid + "&p=1").replaceAll(".*\"zt\":\"(\\d)\".*", "$1");
	}

	@Test
	public void wechatPayLeftUnpaidSaysSoAndTheOrderStaysAwaitingPayment() throws Exception {
		payWithWechat();
		controller.pause().resume(); // back from WeChat
		awaitText(pay, R.id.tv_pay_result, "订单未支付");
		assertEquals("3", status());
	}

	@Test
	public void paidByTheStandInTheOrderIsPaidAndTheCouponUsed() throws Exception {
		payWithWechat();
		assertTrue(OrdersTest.backend.payByWechat(number)); // the test pays in WeChat's place
		controller.pause().resume();
		awaitText(pay, R.id.tv_pay_result, "支付成功");
		assertEquals("4", status());
		// the coupon is used: it no longer takes the fee off this order
		idleUntil(() -> get(OrdersTest.backend.baseUrl() + "appa/zhifu_xq.php?uid=" + OrdersTest.uid + "&dingdanhao=" + number
				+ "&yhjid=3").contains("\"jine\":\"200\""));
	}
}
