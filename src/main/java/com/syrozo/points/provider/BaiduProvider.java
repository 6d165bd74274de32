/*
 * Eagerly created singleton that opens BaiduOfferWall for a user id, passing the same fixed app id
 * on every call; it has no separate init method.
 */
package com.syrozo.points.provider;

import android.content.Context;

import com.baidu.offers.BaiduOfferWall;

public class BaiduProvider {

	private static BaiduProvider instance = new BaiduProvider();

	private BaiduProvider() {
	};

	public static BaiduProvider getInstance() {
		return instance;
	}

	public void showOffers(Context context, String userid) {
		BaiduOfferWall.showOffers(context, "YOUR_BAIDU_APP_ID", userid);
	}
}
