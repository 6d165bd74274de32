package com.winad.android.offers;

/** Stand-in (see AdManager): score report listener. */
public interface AddScoreListener {
	void addScoreSucceed(int myScore, int latestScore, String msg);

	void addScoreFaild(String failMsg);
}
