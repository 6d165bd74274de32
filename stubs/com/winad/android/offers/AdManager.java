package com.winad.android.offers;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the Winads offer-wall SDK (an ad service, not rebuilt): it keeps what it is given
 * and, asked to show its wall, shows a short toast naming the wall and the user. It grants no
 * points by itself.
 */
public class AdManager {

	public static String appId;

	public static String userId;

	public static AddScoreListener scoreListener;

	public static void setAPPID(Context context, String id) {
		appId = id;
	}

	public static void setUserID(Context context, String id) {
		userId = id;
	}

	public static void showAdOffers(Context context) {
		Toast.makeText(context, "winads 积分墙: " + userId, Toast.LENGTH_SHORT).show();
	}

	public static void setAddScoreListener(Context context, AddScoreListener listener) {
		scoreListener = listener;
	}
}
