/*
 * Two static helpers. The first is a tap throttle: isFastClick and isFastDoubleClick share one
 * last-tap time through isWithin. The second is a blocking POST that sends a string as UTF-8 and
 * returns the whole response body, or null if anything throws.
 */
package com.belrivel.phonerepairkt.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 防止重复点击；POST请求
 */
public class ClickUtils {

	/**
	 * Both throttles share this value, so a call to either one moves it and each window counts
	 * from the latest call of any kind. It starts at 0, so the first call is never fast.
	 */
	private static long lastClickTime;

	/** 距上次点击不足1秒时为true */
	public static boolean isFastClick() {
		return isWithin(1000);
	}

	/** 距上次点击不足0.5秒时为true */
	public static boolean isFastDoubleClick() {
		return isWithin(500);
	}

	/**
	 * Every call is recorded, fast or not. With taps 800 ms apart, isFastClick is true from the
	 * second tap on, because each tap resets the clock.
	 */
	private static synchronized boolean isWithin(long millis) {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < millis;
		lastClickTime = now;
		return fast;
	}

	/** POST请求，返回响应内容；失败时返回null */
	public static byte[] httpPost(String url, String entity) {
		// Every failure ends in the catch and yields null. This includes a null entity and an HTTP
		// error status, for which getInputStream throws.
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// prepare must run before the output stream is opened, because a socket factory can
			// only be set on a connection that is not yet connected.
			new HttpsHelper().prepare(conn);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(entity.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads 4096-byte chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) != -1;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
