package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Stand-in (see FeedbackAgent): the feedback screen, naming its user. */
public class FeedbackActivity extends Activity {

	static final String EXTRA_UID = "uid";

	static final String EXTRA_USERNAME = "username";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		// A missing uid extra shows as 0.
		text.setText("意见反馈: " + getIntent().getStringExtra(EXTRA_USERNAME) + " ("
				+ getIntent().getLongExtra(EXTRA_UID, 0) + ")");
		setContentView(text);
	}
}
