package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Umeng feedback (a feedback service, not rebuilt): it opens FeedbackActivity for the
 * user it was given.
 */
public class FeedbackAgent {

	private final Context context;

	private long uid;

	private String username;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void setUserInfo(long uid, String username) {
		this.uid = uid;
		this.username = username;
	}

	public void startFeedbackActivity() {
		context.startActivity(new Intent(context, FeedbackActivity.class)
				.putExtra(FeedbackActivity.EXTRA_UID, uid).putExtra(FeedbackActivity.EXTRA_USERNAME, username));
	}
}
