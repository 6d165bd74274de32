/*
 * Eagerly created singleton wrapping GuomobWall: init registers the app id with a score listener,
 * showOffers opens the wall for a user id, and onDestroy forwards teardown to the SDK.
 */
package com.syrozo.points.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.guomob.offers.GuomobWall;
import com.syrozo.points.MainActivity;

public class GuomobProvider {

	private static GuomobProvider instance = new GuomobProvider();

	private GuomobProvider() {
	};

	public static GuomobProvider getInstance() {
		return instance;
	}

	/**
	 * A score report from the SDK asks MainActivity to reload the score.
	 */
	public void init(Activity mActivity, final Handler handler) {
		GuomobWall.init(mActivity, "YOUR_GUOMOB_APP_ID", new GuomobWall.ScoreListener() {
			@Override
			public void onScore(int points) {
				// The points value is dropped; the handler receives only an empty message, on its
				// own thread.
				handler.sendEmptyMessage(MainActivity.MSG_RELOAD_SCORE);
			}
		});
	}

	public void showOffers(Context context, String userid) {
		GuomobWall.showOffers(context, userid);
	}

	public void onDestroy() {
		GuomobWall.onDestroy();
	}
}
