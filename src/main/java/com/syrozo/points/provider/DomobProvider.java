/*
 * Eagerly created singleton wrapping DomobOfferWall: init passes the app id with an activity, and
 * showOffers opens the wall for a user id.
 */
package com.syrozo.points.provider;

import android.app.Activity;
import android.content.Context;

import cn.domob.offers.DomobOfferWall;

public class DomobProvider {

	private static DomobProvider instance = new DomobProvider();

	private DomobProvider() {
	};

	public static DomobProvider getInstance() {
		return instance;
	}

	public void init(Activity mActivity) {
		DomobOfferWall.init(mActivity, "YOUR_DOMOB_APP_ID");
	}

	public void showOffers(Context context, String userid) {
		DomobOfferWall.showOffers(context, userid);
	}
}
