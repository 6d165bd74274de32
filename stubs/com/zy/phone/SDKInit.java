package com.zy.phone;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the ZhongYi offer-wall SDK (an ad service, not rebuilt): it keeps the ad code and
 * user and, asked for the ad list, shows a short toast naming the wall and the user. It grants no
 * points by itself.
 */
public class SDKInit {

	public static String adpCode;

	public static String userId;

	public static void initAd(Context context, String code, String user) {
		adpCode = code;
		userId = user;
	}

	public static void initAdList(Context context) {
		Toast.makeText(context, "zhongyi 积分墙: " + userId, Toast.LENGTH_SHORT).show();
	}
}
