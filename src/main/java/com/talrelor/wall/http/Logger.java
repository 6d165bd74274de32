/*
 * Writes debug messages to the Android log under the tag wall.
 */
package com.talrelor.wall.http;

import android.util.Log;

final class Logger {

	static void debug(String msg) {
		Log.d("wall", msg);
	}
}
