package net.midi.wall.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Miidi offer-wall SDK (an ad service, not rebuilt): its wall screen shows the
 * wall's name and the user it was opened for. It keeps the app id and the score listener it is
 * given and grants no points by itself.
 */
public class MyWallActivity extends Activity {

	public static final String EXTRA_USER_ID = "miidi_user_id";

	public interface ScoreListener {
		void onScore(int points);
	}

	public static ScoreListener scoreListener;

	public static String appId;

	public static void init(String id, ScoreListener listener) {
		appId = id;
		scoreListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("miidi 积分墙: " + getIntent().getStringExtra(EXTRA_USER_ID));
		setContentView(text);
	}
}
