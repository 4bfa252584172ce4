/*
 * Null-tolerant string checks and defaults; the phone check is built on isPhoneNumber and the
 * default helpers on isEmpty.
 */
package com.alnovan.android.common;

/**
 * 字符串工具
 */
public class StringUtils {

	/** 邮箱格式 */
	public static final String EMAIL_PATTERN = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";

	/** 手机号码格式：1 开头的 11 位数字 */
	private static final String PHONE_PATTERN = "^1\\d{10}$";

	/** null or "" */
	public static boolean isEmpty(String s) {
		// Whitespace counts as text, so "  " is not empty.
		return s == null || s.length() == 0;
	}

	public static String trim(String s) {
		return s == null ? null : s.trim();
	}

	/** s, or def when s is null or "" */
	public static String defaultIfEmpty(String s, String def) {
		return isEmpty(s) ? def : s;
	}

	public static String valueOrDefault(String s, String def) {
		return defaultIfEmpty(s, def);
	}

	public static boolean isPhoneNumber(String s) {
		// matches needs the whole string: "13912345678" passes, but a 12-digit number or one with
		// a "+86" prefix does not.
		return s != null && s.matches(PHONE_PATTERN);
	}

	public static boolean isValidPhone(String s) {
		return isPhoneNumber(s);
	}
}
