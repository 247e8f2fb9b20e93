// Part of the small replacement of xUtils 2: only the nested HttpMethod enum, with the methods the app uses.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET
	}
}
