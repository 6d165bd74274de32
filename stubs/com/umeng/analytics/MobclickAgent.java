package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng analytics (an analytics service, not rebuilt): it keeps the events it is
 * given. Online parameters are empty unless a run sets the system property
 * "umeng.online.NAME".
 */
public class MobclickAgent {

	public static final List<String> events = new ArrayList<String>();

	public static void updateOnlineConfig(Context context) {
	}

	public static String getConfigParams(Context context, String key) {
		return System.getProperty("umeng.online." + key, "");
	}

	public static void onPageStart(String page) {
		events.add("pageStart:" + page);
	}

	public static void onPageEnd(String page) {
		events.add("pageEnd:" + page);
	}

	public static void onResume(Context context) {
		events.add("resume");
	}

	public static void onPause(Context context) {
		events.add("pause");
	}

	public static void onEvent(Context context, String id) {
		events.add("event:" + id);
	}
}
