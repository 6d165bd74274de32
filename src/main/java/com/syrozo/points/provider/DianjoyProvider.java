/*
 * Eagerly created singleton wrapping DianjoyWall; because showOffers takes no user id, the user is
 * set separately through setUserId.
 */
package com.syrozo.points.provider;

import android.app.Activity;
import android.content.Context;

import com.dianjoy.offers.DianjoyWall;

public class DianjoyProvider {

	private static DianjoyProvider instance = new DianjoyProvider();

	private DianjoyProvider() {
	};

	public static DianjoyProvider getInstance() {
		return instance;
	}

	public void init(Activity mActivity) {
		DianjoyWall.init(mActivity, "YOUR_DIANJOY_APP_ID");
	}

	public void setUserId(Context context, String userid) {
		DianjoyWall.setUserId(context, userid);
	}

	public void showOffers(Context context) {
		DianjoyWall.showOffers(context);
	}
}
