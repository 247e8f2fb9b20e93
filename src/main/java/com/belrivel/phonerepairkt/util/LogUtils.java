/*
 * Wraps Log.i under one shared tag, with a global enabled switch and a per-call flag in logIf.
 */
package com.belrivel.phonerepairkt.util;

import android.util.Log;

/**
 * 日志打印工具类
 */
public class LogUtils {

	public static boolean enabled = true;
	public static String tag = "KEZHUANG";

	public static void log(Object o) {
		if (enabled) {
			if (o == null) {
				// A null value is replaced by a notice naming the tag, so Log.i never receives
				// null.
				log("标签" + tag + "的打印内容为空！");
				return;
			}
			Log.i(tag, o.toString());
		}
	}

	public static void logIf(Object o, boolean flag) {
		if (flag) {
			log(o);
		}
	}

}
