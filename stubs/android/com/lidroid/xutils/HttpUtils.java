// Small working replacement of xUtils 2's HttpUtils over HttpURLConnection: GET requests and file downloads,
// run on a background thread, answered on the main thread (the work is in HttpHandler).
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class HttpUtils {

	/** Sends the request; onSuccess gets the body as a String (UTF-8). */
	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		HttpHandler<T> handler = new HttpHandler<T>(method, url, null, false, false, callBack);
		handler.start();
		return handler;
	}

	/** Downloads url into target (parent folders made); onSuccess gets the File. */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callback) {
		HttpHandler<File> handler = new HttpHandler<File>(HttpRequest.HttpMethod.GET, url, new File(target),
				autoResume, autoRename, callback);
		handler.start();
		return handler;
	}
}
