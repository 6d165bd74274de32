/*
 * Eagerly created singleton that opens DianruWall for a user id, passing the same fixed app id on
 * every call.
 */
package com.syrozo.points.provider;

import android.content.Context;

import com.dianru.offers.DianruWall;

public class DianruProvider {

	private static DianruProvider instance = new DianruProvider();

	private DianruProvider() {
	};

	public static DianruProvider getInstance() {
		return instance;
	}

	public void showOffers(Context context, String userid) {
		DianruWall.showOffers(context, "YOUR_DIANRU_APP_ID", userid);
	}
}
