/*
 * Launched from push notifications, it records an app start with the push provider and opens
 * MainActivity with pushmessage set to true. MainActivity then skips the welcome screen and
 * reloads the score, and this activity finishes itself.
 */
package com.syrozo.points;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syrozo.points.provider.UmengMessagePushProvider;

public class MessageActivity extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UmengMessagePushProvider.getInstance().onAppStart(this);
		Intent  intent = new Intent(this,MainActivity.class);
		intent.putExtra("pushmessage",true);
		this.startActivity(intent);
		this.finish();
	}
}
