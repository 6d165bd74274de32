package com.umeng.analytics;

/** Stand-in for Umeng analytics settings (an analytics service, not rebuilt). */
public class AnalyticsConfig {

	public static boolean encrypt;

	public static void enableEncrypt(boolean enable) {
		encrypt = enable;
	}
}
