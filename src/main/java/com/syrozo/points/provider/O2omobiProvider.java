/*
 * Eagerly created singleton wrapping O2omobiWall: init passes the app id with an activity, and
 * showOffers opens the wall for a user id.
 */
package com.syrozo.points.provider;

import android.app.Activity;
import android.content.Context;

import com.o2omobi.offers.O2omobiWall;

public class O2omobiProvider {

	private static O2omobiProvider instance = new O2omobiProvider();

	private O2omobiProvider() {
	};

	public static O2omobiProvider getInstance() {
		return instance;
	}

	public void init(Activity mActivity) {
		O2omobiWall.init(mActivity, "YOUR_O2OMOBI_APP_ID");
	}

	public void showOffers(Context context, String userid) {
		O2omobiWall.showOffers(context, userid);
	}
}
