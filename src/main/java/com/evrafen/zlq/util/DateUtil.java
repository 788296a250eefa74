/*
 * Formats the current device time in the default time zone, either as a date or as a date and
 * time. The date form is the ten-character prefix of the other, and TaskDao relies on that.
 */
package com.evrafen.zlq.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 当前日期与时间的字符串
 */
public final class DateUtil {

	/**
	 * 今天的日期，格式yyyy-MM-dd
	 */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * 现在的时间，格式yyyy-MM-dd HH:mm:ss
	 */
	public static String getNow() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
