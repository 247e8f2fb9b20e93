/*
 * Converts between dp and raw pixels with the display metrics of the given context, logging each
 * result through LogUtils only when debugEnabled is set.
 */
package com.belrivel.phonerepairkt.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 屏幕显示工具类
 */
public class DisplayUtils {

    public static boolean debugEnabled = false;
    public static String tag = "KEZHUANG";

    /** dp-->px */
    public static int dp2px(Context context, float dp) {
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                        .getDisplayMetrics());
        LogUtils.logIf("dp-->px：" + px, debugEnabled);
        return px;
    }
    /** px-->dp */
    public static int px2dp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The cast truncates: at density 3.0, 100 px gives 33 dp, which converts back to only 99
        // px.
        int dp = (int) (px / scale);
        LogUtils.logIf("px-->dp：" + dp, debugEnabled);
        return dp;
    }
}
