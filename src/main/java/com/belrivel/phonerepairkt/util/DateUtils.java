/*
 * Date helpers for strings in yyyy-MM-dd form, each call building a fresh SimpleDateFormat in the
 * default time zone.
 */
package com.belrivel.phonerepairkt.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 * 
 */
public class DateUtils {
	
	/**
	 * 获取当前日期
	 * 
	 * @return 当前日期字符串
	 */
	public static String today(){
		Date current = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(current);
	}
	
	/**
	 * 比较两个日期的大小
	 * 
	 * @param d1
	 *            日期1
	 * @param d2
	 *            日期2
	 * @return 返回1表示d1在d2之后，返回0表示d1和d2相等，返回-1表示d1在d2之前
	 */
	public static int compareDates(String d1, String d2) {
		SimpleDateFormat formator = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			c1.setTime(formator.parse(d1));
			c2.setTime(formator.parse(d2));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return c1.compareTo(c2);
	}

}
