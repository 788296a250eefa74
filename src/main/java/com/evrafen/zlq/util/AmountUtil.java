/*
 * Formats a long point count as plain decimal text with no scaling, so 1500 gives 1500.
 */
package com.evrafen.zlq.util;

/**
 * 积分墙积分转换为提交的分数字符串
 */
public final class AmountUtil {

	/**
	 * 积分格式化为分数字符串
	 */
	public static String formatAmount(long amount) {
		return String.valueOf(amount);
	}
}
