/*
 * Checks the splash screen's version step against the shared backend. Each test sets the latest
 * version the backend reports, starts SplashActivity, and watches the main looper, ShadowDialog,
 * ShadowToast and the started intent. With version 1 there is no dialog and the guide follows
 * after 3 s. With version 2 an update dialog holds the splash until it is cancelled or a download
 * ends. tearDown puts the version back to 1 so later tests find no update.
 */
package com.belrivel.phonerepairkt;

import static com.belrivel.phonerepairkt.RunSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.belrivel.phonerepairkt.server.BackendServer;
import com.belrivel.phonerepairkt.ui.GuidepageActivity;
import com.belrivel.phonerepairkt.ui.HomeActivity;
import com.belrivel.phonerepairkt.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The splash checks the version, offers an update, and goes on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private BackendServer backend;

	@Before
	public void setUp() {
		backend = RunSupport.backend();
	}

	@After
	public void tearDown() {
		// The backend is shared across tests, so a version left at 2 would make the next splash
		// show an update dialog.
		backend.setLatestVersion(1);
	}

	private SplashActivity startSplash() {
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	private Dialog awaitUpdateDialog() throws Exception {
		// The version check answers off the main thread, so the looper is idled repeatedly until a
		// showing dialog appears.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void noNewerVersionGoesToGuideOnFirstStartThenHome() throws Exception {
		SplashActivity splash = startSplash();
		// A real-time pause lets the background version check finish, and the idle delivers its
		// result, before the assertions that nothing happened yet.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Only past the 3 s delay is the guide started, because the "config" preference has no
		// isFirst entry yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(GuidepageActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// With isFirst false in the "config" preferences, a second splash goes to HomeActivity
		// instead of the guide.
		splash.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		SplashActivity again = startSplash();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(HomeActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newerVersionDownloadFailingSignatureCheckIsReportedAndGoesOn() throws Exception {
		backend.setLatestVersion(2);
		// Reports external storage as mounted so the download path runs in this test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SplashActivity splash = startSplash();
		Dialog dialog = awaitUpdateDialog();
		assertEquals("版本更新", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		// the update holds the splash past its 3 s
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(splash).getNextStartedActivity());

		dialog.findViewById(R.id.dialog_button2).performClick();
		// Clicking the update button replaces the dialog with a ProgressDialog, which is now the
		// latest dialog.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		idleUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		// Progress at 100 shows the file arrived in full, so "下载失败" comes after the download, not
		// from a broken transfer.
		assertEquals(100, progress.getProgress());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(GuidepageActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void cancellingTheUpdateGoesOn() throws Exception {
		backend.setLatestVersion(2);
		SplashActivity splash = startSplash();
		Dialog dialog = awaitUpdateDialog();
		assertEquals("取消", ((TextView) dialog.findViewById(R.id.dialog_button1)).getText().toString());
		dialog.findViewById(R.id.dialog_button1).performClick();
		// Cancelling moves on at once; the guide is already started without advancing the 3 s
		// delay.
		assertTrue(!dialog.isShowing());
		assertEquals(GuidepageActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
