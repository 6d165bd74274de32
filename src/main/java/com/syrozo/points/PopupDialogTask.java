/*
 * Shows a full-screen, title-less dialog whose only content is a JavaScript-enabled WebView
 * loading a URL. run uses the loader's context and the DialogData url with no dismiss listener,
 * while AppConnect.showOffers calls showDialog directly with one.
 */
package com.syrozo.points;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在对话框中用WebView打开页面
 */
class PopupDialogTask implements Runnable {

	final AdViewLoader loader;

	final DialogData data;

	PopupDialogTask(AdViewLoader loader, DialogData data) {
		this.loader = loader;
		this.data = data;
	}

	@Override
	public void run() {
		showDialog(loader.context, data.url, null);
	}

	static Dialog showDialog(Context context, String url, DialogInterface.OnDismissListener onDismiss) {
		Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar);
		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		dialog.setContentView(webView);
		dialog.setOnDismissListener(onDismiss);
		dialog.show();
		return dialog;
	}
}
