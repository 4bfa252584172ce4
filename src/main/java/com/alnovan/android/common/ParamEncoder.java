package com.alnovan.android.common;

import android.util.Base64;

/**
 * 接口参数与返回结果的编码：标准 Base64（RFC 4648），不换行。
 * Every request value is sent as encode(text.getBytes("GBK")) and every encoded response body is
 * read as new String(decode(body), "GBK"). decode skips line breaks and other whitespace, and
 * throws on null or on text that is not Base64.
 */
public class ParamEncoder {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
