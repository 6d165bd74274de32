/*
 * Eagerly created singleton wrapping BeiduoWall: init passes the app id with an activity, and
 * showOffers opens the wall for a user id.
 */
package com.syrozo.points.provider;

import android.app.Activity;
import android.content.Context;

import com.beiduo.offers.BeiduoWall;

public class BeiduoProvider {

	private static BeiduoProvider instance = new BeiduoProvider();

	private BeiduoProvider() {
	};

	public static BeiduoProvider getInstance() {
		return instance;
	}

	public void init(Activity mActivity) {
		BeiduoWall.init(mActivity, "YOUR_BEIDUO_APP_ID");
	}

	public void showOffers(Context context, String userid) {
		BeiduoWall.showOffers(context, userid);
	}
}
