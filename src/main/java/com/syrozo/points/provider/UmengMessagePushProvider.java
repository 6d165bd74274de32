/*
 * Eagerly created singleton that forwards to the PushAgent for a context: it obtains the agent,
 * enables push, reports app start, and returns the registration id as the device token.
 */
package com.syrozo.points.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.umeng.message.PushAgent;

public class UmengMessagePushProvider {

	private static UmengMessagePushProvider instance = new UmengMessagePushProvider();

	private UmengMessagePushProvider() {
	};

	public static UmengMessagePushProvider getInstance() {
		return instance;
	}

	public void init(Activity mActivity, Handler handler) {
		PushAgent.getInstance(mActivity);
	}

	public void open(Context context) {
		PushAgent.getInstance(context).enable();
	}

	public void onAppStart(Context context) {
		PushAgent.getInstance(context).onAppStart();
	}

	public String getDeviceToken(Context context) {
		return PushAgent.getInstance(context).getRegistrationId();
	}
}
