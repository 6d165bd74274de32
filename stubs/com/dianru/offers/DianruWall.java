package com.dianru.offers;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the dianru offer-wall SDK (an ad service, not rebuilt): it keeps what it is
 * given and, asked to show its wall, shows a short toast naming the wall and the user.
 * It grants no points by itself.
 */
public class DianruWall {

	public static String appId;

	public static String userId;

	public static void showOffers(Context context, String id, String user) {
		appId = id;
		userId = user;
		Toast.makeText(context, "dianru 积分墙: " + user, Toast.LENGTH_SHORT).show();
	}
}
