package com.diancai.offers;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the diancai offer-wall SDK (an ad service, not rebuilt): it keeps what it is
 * given and, asked to show its wall, shows a short toast naming the wall and the user.
 * It grants no points by itself.
 */
public class DiancaiWall {

	public static String appId;

	public static String userId;

	public static void init(Context context, String id) {
		appId = id;
	}

	public static void showOffers(Context context, String user) {
		userId = user;
		Toast.makeText(context, "diancai 积分墙: " + user, Toast.LENGTH_SHORT).show();
	}
}
