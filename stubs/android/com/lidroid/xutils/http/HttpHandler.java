// Part of the small replacement of xUtils 2: one request or download over HttpURLConnection on its own thread,
// its answers posted to the main thread; cancel() stops the transfer and any further answer.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class HttpHandler<T> implements Runnable {
	private static final int TIMEOUT = 15000;
	private static final long PROGRESS_INTERVAL = 100;

	private final Handler main = new Handler(Looper.getMainLooper());
	private final HttpRequest.HttpMethod method;
	private final String url;
	private final File target;
	private final boolean autoResume;
	private final boolean autoRename;
	private final RequestCallBack<T> callback;
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;

	/** target is null for a plain request (the body becomes a String), else the file to download into. */
	public HttpHandler(HttpRequest.HttpMethod method, String url, File target, boolean autoResume, boolean autoRename,
			RequestCallBack<T> callback) {
		this.method = method;
		this.url = url;
		this.target = target;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
		this.callback = callback;
	}

	/** Posts onStart, then runs the transfer on a background thread. */
	public void start() {
		post(new Runnable() {
			@Override
			public void run() {
				callback.onStart();
			}
		});
		Thread thread = new Thread(this, "xutils-http");
		thread.setDaemon(true);
		thread.start();
	}

	public void cancel() {
		cancelled = true;
		HttpURLConnection c = connection;
		if (c != null) {
			c.disconnect();
		}
	}

	@Override
	public void run() {
		HttpURLConnection c = null;
		try {
			c = (HttpURLConnection) new URL(ascii(url)).openConnection();
			connection = c;
			c.setRequestMethod(method.name());
			c.setConnectTimeout(TIMEOUT);
			c.setReadTimeout(TIMEOUT);
			long existing = 0;
			if (target != null && autoResume && target.isFile() && target.length() > 0) {
				existing = target.length();
				c.setRequestProperty("Range", "bytes=" + existing + "-");
			}
			int code = c.getResponseCode();
			Object result;
			if (code == 416 && existing > 0) {
				// The server has nothing past what is on disk: the file is already complete.
				result = target;
			} else if (code < 200 || code >= 300) {
				String reason = c.getResponseMessage();
				fail(new HttpException("HTTP " + code + " " + reason), reason);
				return;
			} else if (target == null) {
				result = readString(c);
			} else {
				result = readFile(c, code == 206 ? existing : 0);
			}
			if (cancelled) {
				return;
			}
			@SuppressWarnings("unchecked")
			final ResponseInfo<T> info = new ResponseInfo<T>((T) result);
			post(new Runnable() {
				@Override
				public void run() {
					callback.onSuccess(info);
				}
			});
		} catch (Exception e) {
			fail(new HttpException(e), e.getMessage());
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
	}

	private String readString(HttpURLConnection c) throws IOException {
		InputStream in = c.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while (!cancelled && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private File readFile(HttpURLConnection c, long existing) throws IOException {
		File parent = target.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.isDirectory()) {
			parent.mkdirs();
		}
		long length = c.getContentLengthLong();
		long total = length < 0 ? -1 : existing + length;
		long current = existing;
		long lastReport = 0;
		InputStream in = c.getInputStream();
		OutputStream out = new FileOutputStream(target, existing > 0);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while (!cancelled && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				current += n;
				long now = System.currentTimeMillis();
				if (now - lastReport >= PROGRESS_INTERVAL) {
					lastReport = now;
					loading(total, current);
				}
			}
		} finally {
			out.close();
			in.close();
		}
		loading(total, current);
		return autoRename ? rename(c) : target;
	}

	/** Renames the file to the name the server gives in Content-Disposition, if any and free. */
	private File rename(HttpURLConnection c) {
		String disposition = c.getHeaderField("Content-Disposition");
		int i = disposition == null ? -1 : disposition.indexOf("filename=");
		if (i < 0) {
			return target;
		}
		String name = disposition.substring(i + 9);
		int end = name.indexOf(';');
		name = new File((end < 0 ? name : name.substring(0, end)).replace("\"", "").trim()).getName();
		File renamed = new File(target.getAbsoluteFile().getParentFile(), name);
		return name.length() > 0 && !renamed.exists() && target.renameTo(renamed) ? renamed : target;
	}

	private void loading(final long total, final long current) {
		post(new Runnable() {
			@Override
			public void run() {
				callback.onLoading(total, current, false);
			}
		});
	}

	private void fail(final HttpException error, final String msg) {
		post(new Runnable() {
			@Override
			public void run() {
				callback.onFailure(error, msg);
			}
		});
	}

	/** Runs r on the main thread unless cancelled by then. */
	private void post(final Runnable r) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					r.run();
				}
			}
		});
	}

	/** The URL with its non-ASCII characters percent-encoded as UTF-8, as xUtils sends them. */
	private static String ascii(String url) {
		try {
			return new URI(url).toASCIIString();
		} catch (URISyntaxException e) {
			return url;
		}
	}
}
