package com.talrelor.wall.http;

final class StringDecoder {

	/**
	 * 读取隐藏的字符串; 此处不解码, 原样返回
	 */
	static String decode(String str) {
		return str;
	}
}
