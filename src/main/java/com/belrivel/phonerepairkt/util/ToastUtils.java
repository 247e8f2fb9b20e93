package com.belrivel.phonerepairkt.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息工具类
 */
public class ToastUtils {

	public static boolean enabled = true;

	/**
	 * 显示提示信息
	 * 
	 * @param context
	 * @param text
	 */
	public static void showToast(Context context, CharSequence text) {
		if (enabled) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示提示信息
	 * 
	 * @param context
	 * @param text
	 * @param duration
	 */
	public static void showToastWithDuration(Context context, CharSequence text, int duration) {
		if (enabled) {
			Toast.makeText(context, text, duration).show();
		}
	}

}
