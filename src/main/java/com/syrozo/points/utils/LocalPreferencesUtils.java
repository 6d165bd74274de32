/*
 * Stores and reads values in the private share_data preferences file, choosing the typed
 * SharedPreferences accessor from the runtime class of the value on put or of the default on get.
 */
package com.syrozo.points.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地持久化数据, 按值的类型存取
 */
public class LocalPreferencesUtils {

	private static final String FILE_NAME = "share_data";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void put(Context context, String key, Object object) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Any other type, such as Double, is stored as its toString text; null stores a null
			// string, which SharedPreferences treats as removing the key.
			editor.putString(key, object == null ? null : object.toString());
		}
		// commit writes synchronously and blocks until the file is saved.
		editor.commit();
	}

	/**
	 * 默认值的类型决定读取的类型
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = prefs(context);
		if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		// A String or null default falls through to here, while any other type, such as Double,
		// throws ClassCastException on the cast. A key stored under another type also throws: for
		// example, an Integer read with a Long default.
		return sp.getString(key, (String) defaultObject);
	}

	/**
	 * 无值时返回null
	 */
	public static String getString(Context context, String key) {
		return prefs(context).getString(key, null);
	}
}
