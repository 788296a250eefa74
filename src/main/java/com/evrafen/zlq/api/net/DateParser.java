/*
 * Wraps SimpleDateFormat parsing so callers get null instead of a checked exception when the text
 * does not match the pattern.
 */
package com.evrafen.zlq.api.net;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期解析
 */
public final class DateParser {

	/**
	 * 按格式解析日期文本
	 * @return 日期，无法解析时返回null
	 */
	public static Date parse(String text, String pattern) {
		try {
			// A new formatter is made on each call because SimpleDateFormat holds parse state and
			// cannot be shared across threads.
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
