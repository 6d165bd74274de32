package com.datouniao.offers;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the datouniao offer-wall SDK (an ad service, not rebuilt): it keeps what it is
 * given and, asked to show its wall, shows a short toast naming the wall and the user.
 * It grants no points by itself.
 */
public class DatouniaoWall {

	public interface ScoreListener {
		void onScore(int points);
	}

	public static ScoreListener scoreListener;

	public static String appId;

	public static String userId;

	public static void init(Context context, String id, ScoreListener listener) {
		appId = id;
		scoreListener = listener;
	}

	public static void showOffers(Context context, String user) {
		userId = user;
		Toast.makeText(context, "datouniao 积分墙: " + user, Toast.LENGTH_SHORT).show();
	}

	public static void close() {
		userId = null;
	}
}
