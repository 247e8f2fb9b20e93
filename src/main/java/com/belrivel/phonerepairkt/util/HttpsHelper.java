/*
 * Gives HTTPS connections a TLS socket factory whose only trust manager is SystemTrustManager, and
 * leaves plain HTTP connections as they are. ClickUtils.httpPost calls it on each connection it
 * opens.
 */
package com.belrivel.phonerepairkt.util;

import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * HTTPS请求：以SystemTrustManager校验服务器证书
 */
public class HttpsHelper {

	/** https连接使用SystemTrustManager的SSL工厂，http连接不变 */
	public void prepare(HttpURLConnection conn) throws GeneralSecurityException {
		if (conn instanceof HttpsURLConnection) {
			// A fresh context is made per call. Null key managers mean no client certificate is
			// offered, and null randomness uses the default source.
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, new TrustManager[] { new SystemTrustManager(this) }, null);
			((HttpsURLConnection) conn).setSSLSocketFactory(context.getSocketFactory());
		}
	}
}
