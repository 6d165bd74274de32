/*
 * Encodes bytes as Base64 text on one line, with no line breaks.
 */
package com.talrelor.wall.http;

import android.util.Base64;

final class Base64Encoder {

	static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
