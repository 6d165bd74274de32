package com.eadver.offer.sdk.widget;

/** Stand-in (see com.eadver.offer.sdk.YjfSDK): score report listener. */
public interface UpdateScordNotifier {
	void updateScoreSuccess(int callBackCode, int myscord, int addScore, String msg);

	void updateScoreFailed(int callBackCode, int myscord, String msg);
}
