package com.eadver.offer.scorewall;

import android.app.Activity;
import android.widget.Toast;

import com.eadver.offer.sdk.YjfSDK;

/** Stand-in (see com.eadver.offer.sdk.YjfSDK): shows a short toast naming the wall and the user. */
public class ScoreWallSDK {

	private final Activity activity;

	private ScoreWallSDK(Activity activity) {
		this.activity = activity;
	}

	public static ScoreWallSDK getInstance(Activity activity) {
		return new ScoreWallSDK(activity);
	}

	public void showScoreWall() {
		Toast.makeText(activity, "yijifen 积分墙: " + YjfSDK.getInstance(activity, null).coopInfo,
				Toast.LENGTH_SHORT).show();
	}
}
