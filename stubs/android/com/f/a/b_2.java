// Stand-in for the analytics SDK's agent class com.f.a.b_2: accepts calls and does nothing else.
// a(Context) is called from onPause, b(Context) from onResume, a(String) with the signed-in user id.
package com.f.a;

import android.content.Context;

public class b_2 {

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void a(String userId) {
	}
}
