/*
 * Null-safe emptiness test: null and "" count as empty, while whitespace does not.
 */
package com.syrozo.points;

public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 读取隐藏的字符串; 此处不解码, 原样返回
	 */
	static String decode(String str) {
		return str;
	}
}
