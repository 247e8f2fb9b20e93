/*
 * Checks the first-run guide. The pager has three pages, and the button on the last page starts
 * HomeActivity, finishes the guide and stores isFirst as false in the "config" preferences. After
 * that, once three seconds of main-looper time pass, SplashActivity starts HomeActivity and not
 * the guide.
 */
package com.belrivel.phonerepairkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.belrivel.phonerepairkt.ui.GuidepageActivity;
import com.belrivel.phonerepairkt.ui.HomeActivity;
import com.belrivel.phonerepairkt.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Three guide pages; the last one's button goes home, and the next start skips the guide. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Test
	public void lastPageGoesHomeAndNextStartSkipsGuide() {
		// Called for the backend setup it performs; the returned server is not needed here.
		RunSupport.backend();
		GuidepageActivity guide = Robolectric.buildActivity(GuidepageActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// Jumps to the last page without animation. The idle lets the pager settle before the
		// button is tapped.
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.iv_next).performClick();
		RunSupport.follow(guide, HomeActivity.class);
		assertTrue(guide.isFinishing());
		assertFalse(guide.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isFirst", true));

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash moves on after a delay, so idling the looper for three seconds runs its
		// delayed start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(HomeActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
