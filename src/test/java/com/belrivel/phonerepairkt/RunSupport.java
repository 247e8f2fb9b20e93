package com.belrivel.phonerepairkt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.server.BackendServer;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Test helper: the backend replacement, waiting for callbacks, following started screens, shared small steps. */
public final class RunSupport {

	public static BackendServer backend() {
		MyApplication.isLogin = false;
		MyApplication.userId = 0;
		return BackendServer.start();
	}

	/** Idles the main looper until done is true, for at most 10 s. */
	public static void idleUntil(Callable<Boolean> done) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Starts the screen that activity asked for, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity activity, Class<T> expected) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " but got " + next);
		}
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** The body of a GET of url. */
	public static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").next();
		}
	}

	/** A user registered on the backend and logged in (the login job is AccountTest's); returns the uid. */
	public static int loggedIn(String mobile, String password, String uname) throws Exception {
		BackendServer backend = BackendServer.start();
		get(backend.baseUrl() + "appa/zc_yzm.php?mobile=" + mobile);
		String reply = get(backend.baseUrl() + "appa/log_reg.php?mobile=" + mobile + "&password=" + password + "&uname=" + uname
				+ "&code=" + backend.lastCaptcha(mobile));
		MyApplication.userId = Integer.parseInt(reply.replaceAll(".*\"uid\":\"(\\d+)\".*", "$1"));
		MyApplication.isLogin = true;
		return MyApplication.userId;
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}
}
