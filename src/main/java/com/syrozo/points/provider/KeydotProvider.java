/*
 * Eagerly created singleton wrapping KeydotWall: init passes the app id with an activity, and
 * showOffers opens the wall for a user id.
 */
package com.syrozo.points.provider;

import android.app.Activity;
import android.content.Context;

import com.keydot.offers.KeydotWall;

public class KeydotProvider {

	private static KeydotProvider instance = new KeydotProvider();

	private KeydotProvider() {
	};

	public static KeydotProvider getInstance() {
		return instance;
	}

	public void init(Activity mActivity) {
		KeydotWall.init(mActivity, "YOUR_KEYDOT_APP_ID");
	}

	public void showOffers(Context context, String userid) {
		KeydotWall.showOffers(context, userid);
	}
}
