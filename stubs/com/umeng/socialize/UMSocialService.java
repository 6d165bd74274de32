package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Umeng share (a share service, not rebuilt): it opens the system share sheet with
 * the text and image it was given.
 */
public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();

	private String content;

	private String media;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareMedia(String media) {
		this.media = media;
	}

	public void openShare(Activity activity) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content);
		if (media != null) {
			send.putExtra(Intent.EXTRA_STREAM, Uri.parse(media));
		}
		activity.startActivity(Intent.createChooser(send, null));
	}
}
