/*
 * Eagerly created singleton around FeedbackAgent: init creates the agent, and openFeedback
 * attaches a user id and name before opening the feedback screen; calling openFeedback first
 * throws NullPointerException.
 */
package com.syrozo.points.provider;

import android.content.Context;

import com.umeng.fb.FeedbackAgent;

public class UmengFbProvider {

	private static UmengFbProvider instance = new UmengFbProvider();

	private UmengFbProvider() {
	};

	public static UmengFbProvider getInstance() {
		return instance;
	}

	private FeedbackAgent agent;

	public void init(Context context) {
		agent = new FeedbackAgent(context);
	}

	public void openFeedback(Context context, long uid, String username) {
		agent.setUserInfo(uid, username);
		agent.startFeedbackActivity();
	}
}
