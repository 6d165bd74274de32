package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Umeng push (a push service, not rebuilt): enabling it makes and keeps a
 * registration id.
 */
public class PushAgent {

	private static PushAgent instance;

	private final SharedPreferences prefs;

	public int appStarts;

	private PushAgent(Context context) {
		prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
	}

	public static PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context.getApplicationContext());
		}
		return instance;
	}

	public void enable() {
		// A stored id is kept, so only the first enable writes one.
		if (getRegistrationId().length() == 0) {
			prefs.edit().putString("registration_id", UUID.randomUUID().toString()).commit();
		}
	}

	public void onAppStart() {
		appStarts++;
	}

	public String getRegistrationId() {
		return prefs.getString("registration_id", "");
	}
}
