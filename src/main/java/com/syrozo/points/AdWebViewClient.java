/*
 * Routes every link tapped in the ad page to AdViewLoader.handleUrl, and when a page finishes,
 * clears the loading flag that WebLoadTask set and expands and animates the ad layout.
 */
package com.syrozo.points;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 广告页: 加载完后展开显示, 点击的链接交给 AdViewLoader
 */
class AdWebViewClient extends WebViewClient {

	final AdViewLoader loader;

	AdWebViewClient(AdViewLoader loader) {
		this.loader = loader;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		loader.handleUrl(url);
		// Returning true means the WebView itself never navigates to the tapped URL.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		loader.loading = false;
		if (loader.adLayout != null) {
			// WRAP_CONTENT lets the layout grow to fit the loaded page, and requestLayout applies
			// the new height.
			loader.adLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			loader.adLayout.requestLayout();
			new AnimationType().startMiniAdAnimation(AnimationType.MINI_RANDOM, loader.adLayout);
		}
	}
}
