/*
 * Eagerly created singleton around one UMSocialService controller. init records the activity and
 * registers an SSO handler for SSO_REQUEST_CODE, the setters fill the share text and image, and
 * openShare shows the share panel on the stored activity.
 */
package com.syrozo.points.provider;

import android.app.Activity;

import com.umeng.socialize.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

public class UmengSocialProvider {

	private static UmengSocialProvider instance = new UmengSocialProvider();

	private UmengSocialProvider() {
	};

	public static UmengSocialProvider getInstance() {
		return instance;
	}

	/** QQ空间SSO授权的请求码 */
	public static final int SSO_REQUEST_CODE = 5657;

	private Activity mActivity;
	private UMSocialService mController = new UMSocialService();

	public void init(Activity mActivity) {
		this.mActivity = mActivity;
		// The null check stops repeated init calls from registering a second handler for the same
		// request code.
		if (mController.getConfig().getSsoHandler(SSO_REQUEST_CODE) == null) {
			mController.getConfig().setSsoHandler(new UMSsoHandler(SSO_REQUEST_CODE));
		}
	}

	public void setShareContent(String text) {
		mController.setShareContent(text);
	}

	public void setShareMedia(String imgUrl) {
		mController.setShareMedia(imgUrl);
	}

	/**
	 * 打开分享面板, 内容由 setShareContent 与 setShareMedia 给出
	 */
	public void openShare(String text, String imgUrl) {
		// mActivity is null until init runs.
		mController.openShare(mActivity);
	}

	public UMSocialService getmController() {
		return mController;
	}
}
