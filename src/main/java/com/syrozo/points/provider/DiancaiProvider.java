/*
 * Eagerly created singleton wrapping DiancaiWall: init passes the app id with an activity, and
 * showOffers opens the wall for a given user id.
 */
package com.syrozo.points.provider;

import android.app.Activity;
import android.content.Context;

import com.diancai.offers.DiancaiWall;

public class DiancaiProvider {

	private static DiancaiProvider instance = new DiancaiProvider();

	private DiancaiProvider() {
	};

	public static DiancaiProvider getInstance() {
		return instance;
	}

	public void init(Activity mActivity) {
		DiancaiWall.init(mActivity, "YOUR_DIANCAI_APP_ID");
	}

	public void showOffers(Context context, String userid) {
		DiancaiWall.showOffers(context, userid);
	}
}
