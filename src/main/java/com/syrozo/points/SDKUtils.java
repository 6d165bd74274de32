/*
 * Bundles a context with optional ad views, a handler and a listener; the one-argument constructor
 * leaves those null, which is enough for isConnect and initAdWidth.
 */
package com.syrozo.points;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrozo.points.utils.AndroidUtil;

/**
 * 积分墙工具, 也以 SDKUtils 之名交给广告页
 */
class SDKUtils {

	private Context context;

	Handler handler;

	WebView webView;

	RelativeLayout adLayout;

	LinearLayout layout;

	AppListener listener;

	SDKUtils(Context context) {
		this.context = context;
	}

	SDKUtils(Context context, Handler handler, WebView webView, RelativeLayout adLayout, LinearLayout layout,
			AppListener listener) {
		this(context);
		this.handler = handler;
		this.webView = webView;
		this.adLayout = adLayout;
		this.layout = layout;
		this.listener = listener;
	}

	boolean isConnect() {
		return AndroidUtil.isNetworkConnected(context);
	}

	/**
	 * 广告宽度: 屏幕宽度
	 */
	int initAdWidth() {
		// The width is in physical pixels of the current display, for example 1080 on a screen
		// 1080 pixels wide.
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
