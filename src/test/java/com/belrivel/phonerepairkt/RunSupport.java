package com.belrivel.phonerepairkt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.server.BackendServer;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Test helper: the backend replacement, waiting for callbacks, following started screens. */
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
}
