package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Stand-in for Umeng share's SSO handler (a sign-in service, not rebuilt): it keeps the result
 * that reaches its request code.
 */
public class UMSsoHandler {

	public final int requestCode;

	public int resultCode;

	public Intent data;

	public UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		this.resultCode = resultCode;
		this.data = data;
	}
}
