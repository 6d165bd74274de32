/*
 * Thin wrappers over android.util.Log that drop every message while a shared static switch is off.
 * The switch starts on and is changed for the whole process by enableLogging.
 */
package com.syrozo.points;

import android.util.Log;

public class AppLog {
	private static boolean showLog = true;

	public static void d(String tag, String msg) {
		if (showLog) Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (showLog) Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (showLog) Log.e(tag, msg, tr);	
	}

	public static void i(String tag, String msg) {
		if (showLog) Log.i(tag, msg);
	}
	
	public static void v(String tag, String msg) {
		if (showLog) Log.v(tag, msg);
	}
	
	public static void w(String tag, String msg) {
		if (showLog) Log.w(tag, msg);
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (showLog) Log.w(tag, msg, tr);
	}
	
	/**
	 * Because the flag is static, the change applies to all later calls from any class.
	 */
	public static void enableLogging(boolean show) {
		showLog = show;
	}

}
