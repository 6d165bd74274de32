package com.eadver.offer.sdk;

import android.app.Activity;

import com.eadver.offer.sdk.widget.UpdateScordNotifier;

/**
 * Stand-in for the Yijifen offer-wall SDK (an ad service, not rebuilt): it keeps what it is given
 * (ids, user, score notifier); ScoreWallSDK shows the wall. It grants no points by itself.
 */
public class YjfSDK {

	private static YjfSDK instance = new YjfSDK();

	public UpdateScordNotifier notifier;

	public String coopInfo;

	public String appId;

	public String appKey;

	public String devId;

	public String channel;

	public boolean closed;

	public static YjfSDK getInstance(Activity activity, UpdateScordNotifier notifier) {
		if (notifier != null) {
			instance.notifier = notifier;
		}
		return instance;
	}

	public void setCoopInfo(String coopInfo) {
		this.coopInfo = coopInfo;
	}

	public void initInstance(String appId, String appKey, String devId, String channel) {
		this.appId = appId;
		this.appKey = appKey;
		this.devId = devId;
		this.channel = channel;
		closed = false;
	}

	public void recordAppClose() {
		closed = true;
	}
}
