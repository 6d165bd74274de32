/*
 * Stores two separate strings in preferences, under "welcome" and "startImageUrl". Each getter
 * passes "" as the default and casts the result to String.
 */
package com.syrozo.points.store;

import android.content.Context;

import com.syrozo.points.utils.LocalPreferencesUtils;

/**
 * 本地引导图的保存
 * 
 */
public class LocalWelcomeStore {
	/**
	 * These key names are what the values are saved under. Renaming either one makes the getters
	 * return "" for data saved earlier.
	 */
	private static String key = "welcome";
	private static String startImageUrl = "startImageUrl";

	/**
	 * It reads only the "welcome" entry; the start image URL is kept apart and read by
	 * getStartImageUrl.
	 */
	public static String getData(Context ctx) {
		return (String) LocalPreferencesUtils.get(ctx, key, "");
	}

	public static void setData(Context ctx, String data) {
		LocalPreferencesUtils.put(ctx, key, data);
	}

	/**
	 * If no start image URL was saved, returns "", like getData.
	 */
	public static String getStartImageUrl(Context context) {
		return (String) LocalPreferencesUtils.get(context, startImageUrl, "");
	}

	public static void setStartImageUrl(Context context, String data) {
		LocalPreferencesUtils.put(context, startImageUrl, data);
	}
}
