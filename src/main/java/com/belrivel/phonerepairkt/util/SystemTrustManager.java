/*
 * X509TrustManager that hands client and server certificate checks to the platform's default trust
 * manager, which is built from the system trust store each time a check runs. Any failure while
 * building it surfaces as a CertificateException, so the check fails.
 */
package com.belrivel.phonerepairkt.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SystemTrustManager implements X509TrustManager {
	final HttpsHelper helper;

	SystemTrustManager(HttpsHelper helper) {
		this.helper = helper;
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
		defaultTrustManager().checkClientTrusted(certificates, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
		defaultTrustManager().checkServerTrusted(certificates, authType);
	}

	// 使用系统默认的证书校验
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's default trust store.
			factory.init((KeyStore) null);
			// The first X509TrustManager found is used. If there is none, the method throws below
			// rather than returning null.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			// Wrapped because the X509TrustManager check methods may only throw
			// CertificateException.
			throw new CertificateException(e);
		}
		throw new CertificateException("No default X509TrustManager");
	}
}
