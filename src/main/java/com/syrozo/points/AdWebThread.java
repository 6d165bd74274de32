/*
 * Runs on its own thread to read the ad page URL that AppConnect.applyConnectConfig stored under
 * AD_URL in the ShowAdFlag preferences, then hands it to the loader's postLoad with this WebView.
 */
package com.syrozo.points;

import android.content.Context;
import android.webkit.WebView;

/**
 * 取广告页地址并交给界面线程加载
 */
class AdWebThread extends Thread {

	final AdViewLoader loader;

	final WebView webView;

	AdWebThread(AdViewLoader loader, WebView webView) {
		this.loader = loader;
		this.webView = webView;
	}

	@Override
	public void run() {
		String url = loader.context.getSharedPreferences("ShowAdFlag", Context.MODE_PRIVATE)
				.getString(AppConnect.AD_URL, "");
		// A missing key yields the empty default, so nothing is posted until a connect reply has
		// supplied a URL.
		if (!StringUtil.isEmpty(url)) {
			loader.postLoad(webView, url);
		}
	}
}
