/*
 * Eagerly created singleton for the MyWallActivity SDK: init registers the app id with a score
 * listener, and showOffers opens UserActivity with the user id passed under the SDK's
 * EXTRA_USER_ID key.
 */
package com.syrozo.points.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.syrozo.points.MainActivity;
import com.syrozo.points.UserActivity;

import net.midi.wall.sdk.MyWallActivity;

public class MiidiProvider {

	private static MiidiProvider instance = new MiidiProvider();

	private MiidiProvider() {
	};

	public static MiidiProvider getInstance() {
		return instance;
	}

	/**
	 * A score report from the SDK asks MainActivity to reload the score.
	 */
	public void init(Activity mActivity, final Handler handler) {
		MyWallActivity.init("YOUR_MIIDI_APP_ID", new MyWallActivity.ScoreListener() {
			@Override
			public void onScore(int points) {
				// The points value is dropped; the handler receives only an empty message, on its
				// own thread.
				handler.sendEmptyMessage(MainActivity.MSG_RELOAD_SCORE);
			}
		});
	}

	/**
	 * 打开米迪积分墙页面
	 */
	public void showOffers(Context context, String userid) {
		Intent intent = new Intent(context, UserActivity.class);
		intent.putExtra(MyWallActivity.EXTRA_USER_ID, userid);
		// A non-Activity context would need FLAG_ACTIVITY_NEW_TASK, which is not set here.
		context.startActivity(intent);
	}
}
