/*
 * Saves and loads one session string in preferences under the key "sessionid". getData returns ""
 * when nothing is stored, and it casts the stored value to String.
 */
package com.syrozo.points.store;

import android.content.Context;

import com.syrozo.points.utils.LocalPreferencesUtils;

/**
 * 本地会话保存
 * 
 */
public class LocalSessionStore {

	private static String key = "sessionid";

	public static String getData(Context ctx) {
		return (String) LocalPreferencesUtils.get(ctx, key, "");
	}

	public static void setData(Context ctx, String data) {
		LocalPreferencesUtils.put(ctx, key, data);
	}

}
