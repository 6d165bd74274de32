/*
 * Eagerly created singleton wrapping DykWall: init registers the app id with a score listener, and
 * showOffers opens the wall for a given user id.
 */
package com.syrozo.points.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.dyk.offers.DykWall;
import com.syrozo.points.MainActivity;

public class DykProvider {

	private static DykProvider instance = new DykProvider();

	private DykProvider() {
	};

	public static DykProvider getInstance() {
		return instance;
	}

	/**
	 * A score report from the SDK asks MainActivity to reload the score.
	 */
	public void init(Activity mActivity, final Handler handler) {
		DykWall.init(mActivity, "YOUR_DYK_APP_ID", new DykWall.ScoreListener() {
			@Override
			public void onScore(int points) {
				// The points value is dropped; the handler receives only an empty message, on its
				// own thread.
				handler.sendEmptyMessage(MainActivity.MSG_RELOAD_SCORE);
			}
		});
	}

	public void showOffers(Context context, String userid) {
		DykWall.showOffers(context, userid);
	}
}
