/*
 * Runnable that marks the loader as loading before starting the URL in the WebView;
 * AdWebViewClient.onPageFinished clears the flag again.
 */
package com.syrozo.points;

import android.webkit.WebView;

class WebLoadTask implements Runnable {

	final AdViewLoader loader;

	final String url;

	final WebView webView;

	WebLoadTask(AdViewLoader loader, String url, WebView webView) {
		this.loader = loader;
		this.url = url;
		this.webView = webView;
	}

	@Override
	public void run() {
		loader.loading = true;
		webView.loadUrl(url);
	}
}
