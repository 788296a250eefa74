/*
 * Provides small string helpers for the network code: percent-encoding of URLs before requests, an
 * MD5 hex digest, and tests for null-or-empty and full URLs. All methods are static and share only
 * the encoding constant.
 */
package com.evrafen.zlq.api.net;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 网址编码、MD5及字符串判断
 */
public final class EncryptUtil {
	/** 请求网址与响应内容的字符集 */
	public static final String encoding = "UTF-8";

	/**
	 * 把网址中的空格和非ASCII字符按指定字符集做百分号编码，其余字符不变
	 * @param url 网址
	 * @param charset 字符集
	 * @return 编码后的网址，url为null时返回null
	 */
	public static String encode(String url, String charset) {
		if (url == null) {
			return null;
		}
		Charset cs = Charset.forName(charset);
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < url.length()) {
			// Walks by code point rather than by char, so a surrogate pair is encoded as one
			// four-byte UTF-8 sequence instead of two broken halves.
			int cp = url.codePointAt(i);
			int len = Character.charCount(cp);
			// Reserved ASCII such as ?, & and / passes through untouched, so an already built
			// query string keeps its structure. A space becomes %20, and an e with an acute accent
			// becomes %C3%A9 in UTF-8.
			if (cp == ' ' || cp > 127) {
				byte[] bytes = url.substring(i, i + len).getBytes(cs);
				for (int j = 0; j < bytes.length; j++) {
					sb.append('%').append(String.format("%02X", bytes[j] & 0xff));
				}
			} else {
				sb.append((char) cp);
			}
			i += len;
		}
		return sb.toString();
	}

	/**
	 * 是否为完整网址（以http://或https://开头）
	 */
	public static boolean isFullUrl(String s) {
		return s != null && (s.startsWith("http://") || s.startsWith("https://"));
	}

	/**
	 * 是否为null或空字符串
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * 字符串的MD5值（32位小写十六进制）
	 */
	public static String md5(String s) {
		try {
			// Each of the 16 digest bytes is printed as two lowercase hex digits, giving 32
			// characters. A null input throws NullPointerException.
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(encoding));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				sb.append(String.format("%02x", digest[i] & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
