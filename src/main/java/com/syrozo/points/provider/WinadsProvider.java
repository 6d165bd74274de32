/*
 * Wraps the Winads offer wall as a single shared instance. init sets the app ID and then registers
 * a score listener. That listener turns every score callback into a MSG_RELOAD_SCORE message on
 * the given handler. showOffers stores the caller's string as the user ID and then opens the wall.
 */
package com.syrozo.points.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.syrozo.points.MainActivity;
import com.winad.android.offers.AdManager;
import com.winad.android.offers.AddScoreListener;

public class WinadsProvider {

	private static WinadsProvider instance = new WinadsProvider();

	private WinadsProvider() {
	};

	public static WinadsProvider getInstance() {
		return instance;
	}

	/**
	 * The app ID is set before the listener is registered, so the listener is added to an SDK that
	 * already has its ID.
	 */
	public void init(Activity mActivity,final Handler handler) {
		AdManager.setAPPID(mActivity, "YOUR_WINADS_APP_ID");
		setAddScoreListener(mActivity,handler);
	}

	public void showOffers(Context context, String videoId) {
		// The videoId argument is saved as the Winads user ID before showAdOffers runs.
		AdManager.setUserID(context, videoId);
		AdManager.showAdOffers(context);
	}
	
	/**
	 * This is public, so it can be called again with another handler outside init.
	 */
	public void setAddScoreListener(Context context,final Handler handler) {
		AdManager.setAddScoreListener(context, new AddScoreListener() {

            @Override
            public void addScoreSucceed(int myScore, int latestScore, String failMsg) {
            	// Success and failure both ask MainActivity to reload the score, so it only learns that a score
            	// attempt ended.
            	handler.sendEmptyMessage(MainActivity.MSG_RELOAD_SCORE);
            }

            @Override
            public void addScoreFaild(String failMsg) {
            	handler.sendEmptyMessage(MainActivity.MSG_RELOAD_SCORE);
            }
        });
	}
}
