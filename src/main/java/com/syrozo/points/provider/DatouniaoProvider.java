/*
 * Eagerly created singleton wrapping DatouniaoWall: init registers the app id with a score
 * listener, showOffers opens the wall for a user id, and close forwards to the SDK.
 */
package com.syrozo.points.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.datouniao.offers.DatouniaoWall;
import com.syrozo.points.MainActivity;

public class DatouniaoProvider {

	private static DatouniaoProvider instance = new DatouniaoProvider();

	private DatouniaoProvider() {
	};

	public static DatouniaoProvider getInstance() {
		return instance;
	}

	/**
	 * A score report from the SDK asks MainActivity to reload the score.
	 */
	public void init(Activity mActivity, final Handler handler) {
		DatouniaoWall.init(mActivity, "YOUR_DATOUNIAO_APP_ID", new DatouniaoWall.ScoreListener() {
			@Override
			public void onScore(int points) {
				// The points value is dropped; sendEmptyMessage delivers an empty message on the
				// handler's own thread, whatever thread the SDK calls from.
				handler.sendEmptyMessage(MainActivity.MSG_RELOAD_SCORE);
			}
		});
	}

	public void showOffers(Context context, String userid) {
		DatouniaoWall.showOffers(context, userid);
	}

	public void close() {
		DatouniaoWall.close();
	}
}
