/*
 * Callback base class whose methods are all empty, so a caller overrides only the pop-up, banner,
 * offers, config or error events it cares about.
 */
package com.syrozo.points;

public class AppListener {
	public void onPopClose() {
	}

	public void onPopNoData() {
	}

	public void onGetConfig(String error) {
	}

	public void onBannerNoData() {
	}

	public void onBannerClose() {
	}

	public void onOffersClose() {
	}

	protected void onError(int requestID, String hintMessage, String body) {
	}
}
