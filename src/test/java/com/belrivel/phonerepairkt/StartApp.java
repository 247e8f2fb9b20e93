/*
 * Walks the app from SplashActivity through GuidepageActivity to HomeActivity under Robolectric,
 * against the backend that RunSupport starts. Every screen goes through show, which first idles
 * the main looper and then walks the decor view depth-first, gathering visible non-empty texts. It
 * then draws the decor view into an ARGB_8888 bitmap and writes it as target/<activity simple
 * name>.png. The steps must keep their order, because each screen only exists once the step before
 * it has started it and RunSupport.follow has picked it up.
 */
package com.belrivel.phonerepairkt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrivel.phonerepairkt.ui.GuidepageActivity;
import com.belrivel.phonerepairkt.ui.HomeActivity;
import com.belrivel.phonerepairkt.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a person would (README: mvn test -Dtest=StartApp): the backend replacement,
 * the launcher screen, the splash's course, the guide; prints each screen's texts and saves a PNG
 * of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("backend: " + RunSupport.backend().baseUrl());
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		show(splash);
		// The splash moves on only after a 3 s delay on the main looper, so fake time is advanced
		// before the started activity is looked for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		GuidepageActivity guide = RunSupport.follow(splash, GuidepageActivity.class);
		show(guide);
		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.iv_next).performClick();
		HomeActivity home = RunSupport.follow(guide, HomeActivity.class);
		// The news list fills asynchronously, so this waits until it has at least one row and the
		// PNG shows content.
		RunSupport.idleUntil(() -> ((android.widget.ListView) home.findViewById(R.id.lv_news)).getCount() > 0);
		show(home);
	}

	/**
	 * Texts print as "== Name: [a] [b]"; the PNG is overwritten on each run because the file name
	 * depends only on the class.
	 */
	private static void show(Activity activity) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		String name = activity.getClass().getSimpleName();
		System.out.println("== " + name + ":" + texts);
		// The bitmap has the decor view's laid-out size; createBitmap throws if either side is 0,
		// so the activity must be laid out by now.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collect(View view, StringBuilder texts) {
		// isShown is false for a view under a hidden ancestor, so returning here drops the whole
		// hidden subtree.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are skipped, so only labels with content appear, each wrapped as " [text]".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
