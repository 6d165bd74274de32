/*
 * Eagerly created singleton for login through the Tencent SDK. init stores the activity and
 * handler and creates the Tencent instance from the application context; login and logout then act
 * on the stored activity. The shared loginListener turns a completed login into a message for
 * MainActivity's handler.
 */
package com.syrozo.points.provider;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syrozo.points.MainActivity;
import com.tencent.tauth.Tencent;

public class TencenLoginProvider {

	private static TencenLoginProvider instance = new TencenLoginProvider();

	private TencenLoginProvider() {
	};

	public static TencenLoginProvider getInstance() {
		return instance;
	}

	private Activity mActivity;
	private Handler mHandler;
	private Tencent mTencent;

	/**
	 * 登录成功后发送 MSG_QQ_LOGIN_CALLBACK, 带 openid, nickname, gender
	 */
	private Tencent.LoginListener loginListener = new Tencent.LoginListener() {
		@Override
		public void onComplete(String openid, String nickname, String gender) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("openid", openid);
			bundle.putString("nickname", nickname);
			bundle.putString("gender", gender);
			msg.setData(bundle);
			msg.what = MainActivity.MSG_QQ_LOGIN_CALLBACK;
			mHandler.sendMessage(msg);
		}

		// Cancelling sends nothing, so the handler hears only about completed logins.
		@Override
		public void onCancel() {
		}
	};

	/**
	 * This must run before login, logout or a login callback, because mTencent and mHandler are
	 * null until then.
	 */
	public void init(Activity mActivity, Handler handler) {
		this.mActivity = mActivity;
		this.mHandler = handler;
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity.getApplicationContext());
	}

	public void login() {
		mTencent.login(mActivity);
	}

	public void logout() {
		mTencent.logout(mActivity);
	}

	public Tencent.LoginListener getLoginListener() {
		return loginListener;
	}
}
