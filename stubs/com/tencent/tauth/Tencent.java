package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for QQ sign-in (a sign-in service, not rebuilt): login starts the sign-in screen for
 * result 10100, and handleResultData hands the account that the screen returned (extras openid,
 * nickname, gender) to the listener; with no account it is a cancel.
 */
public class Tencent {

	public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";

	public static final int REQUEST_LOGIN = 10100;

	public interface LoginListener {
		void onComplete(String openid, String nickname, String gender);

		void onCancel();
	}

	/** The signed-in account, null when signed out. */
	public static String openid;

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void login(Activity activity) {
		activity.startActivityForResult(new Intent(ACTION_LOGIN).putExtra("app_id", appId), REQUEST_LOGIN);
	}

	public void logout(Context context) {
		openid = null;
	}

	public static void handleResultData(Intent data, LoginListener listener) {
		if (data == null || data.getStringExtra("openid") == null) {
			listener.onCancel();
			return;
		}
		openid = data.getStringExtra("openid");
		listener.onComplete(openid, data.getStringExtra("nickname"), data.getStringExtra("gender"));
	}
}
