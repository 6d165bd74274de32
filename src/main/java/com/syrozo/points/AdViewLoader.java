/*
 * Hosts an ad wall inside a caller-supplied LinearLayout. showAdAt wraps a newly configured
 * WebView in a RelativeLayout and appends it, and the WebView's client and JavaScript bridge pass
 * page events back to this loader. handleUrl sorts tapped links into two kinds. Download links
 * start an install-tracked download and show a localized toast, and all other links are posted to
 * the handler as a popup dialog. Localized text comes from a static map that is filled once from
 * AppConnect and shared by every loader.
 */
package com.syrozo.points;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Map;

/**
 * 广告墙容器类
 */
public class AdViewLoader {

    Context context;

    long lastTime;

    /**
     * Shared by all instances and loaded only while null or empty, so later loaders reuse the
     * first load.
     */
    private static Map strings;

    private LinearLayout layout;

    private WebView webView;

    private AppListener listener;

    RelativeLayout adLayout = null;

    int position = 1;

    boolean loading = false;

    /**
     * Both handlers bind to the looper of the thread that constructs the loader, because field
     * initializers run before setup.
     */
    final Handler handler = new Handler();

    protected boolean enabled = true;

    boolean visible = true;

    int retryCount = 0;

    private float scale = 6.4f;

    String appId = "";

    protected Thread webThread = null;

    public AdViewLoader(Context context, String appId, LinearLayout layout, AppListener listener) {
        this.setup(context, appId, layout, listener);
    }

    private void setup(Context context, String appId, LinearLayout layout, AppListener listener) {
        this.context = context;
        this.appId = appId;
        this.layout = layout;
        if (strings == null || strings.size() == 0) {
            strings = AppConnect.getStrings(context);
        }
        if (listener != null) {
            this.listener = listener;
        }
        // Prepares a looper only when the calling thread has none.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
    }

    private final Handler mainHandler = new Handler();

    /**
     * Posting to mainHandler makes WebLoadTask run on the handler's thread instead of the caller's
     * thread.
     */
    final void postLoad(final WebView webView, final String url) {
        if (mainHandler != null) {
            mainHandler.post(new WebLoadTask(this, url, webView));
        }
    }

    void handleUrl(String url) {
        // Example: "…/down?id=7&name=Game&v=2" gives the name "Game". Without "&name=", a name of
        // "App" followed by the current milliseconds is used.
        if (url.contains("down?")) {

            String name = "";

            if (url.contains("&name=")) {
                name = url.substring(url.indexOf("&name=") + "&name=".length());
                if (name.contains("&")) {
                    name = name.substring(0, name.indexOf("&"));
                }
            } else {
                name = "App" + System.currentTimeMillis();
            }

            try {
                // An app_name parameter replaces the earlier name and is URL-decoded, so
                // "app_name=My%20Game&x=1" gives "My Game". A decoding error is logged, and the
                // name stays as it was cut.
                if (url.contains("app_name")) {
                    name = url.substring(url.indexOf("app_name=") + "app_name=".length());
                    if (!StringUtil.isEmpty(name)) {
                        if (name.contains("&")) {
                            name = name.substring(0, name.indexOf("&"));
                        }
                        name = URLDecoder.decode(name, "UTF8");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            new AppInstallReporter().startDownload(this.context, url, name);
            Toast.makeText(this.context, (CharSequence) strings.get("prepare_to_download"), Toast.LENGTH_LONG)
                    .show();
        } else {
            // Non-download links are shown in a popup dialog posted to the handler instead of
            // being opened directly.
            DialogData data = new DialogData();
            data.setUrl(url);
            data.setViewName("OffersWebView");
            if (url.contains("down?")) {
                data.setDownload("true");
            }
            handler.post(new PopupDialogTask(this, data));
        }
    }

    /**
     * 创建 WebView
     */
    private WebView createWebView() {

        final WebView webView = new WebView(context);
        WebSettings webSettings = webView.getSettings();

        SDKUtils sdkUtils = new SDKUtils(this.context);

        // The width comes from SDKUtils, and the height wraps the page content.
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                sdkUtils.initAdWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new AdWebViewClient(this));
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // A second SDKUtils, which holds the views and the listener, is exposed to page script as
        // "SDKUtils". If adding it throws, JavaScript stays disabled.
        SDKUtils sdk = new SDKUtils(AdViewLoader.this.context, handler, webView, adLayout, layout, listener);
        try {
            webView.addJavascriptInterface(sdk, "SDKUtils");
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
        }

        // Reflection lets this run on API levels that lack removeJavascriptInterface, and a
        // missing method is silently ignored.
        try {
            Method method = webView.getClass().getMethod("removeJavascriptInterface", String.class);
            method.invoke(webView, "searchBoxJavaBridge_");
        } catch (Exception e) {
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        try {
            Method method = webView.getClass().getMethod("enablePlatformNotifications");
            method.invoke(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Requests layer type 1 (software) through reflection, so platforms without setLayerType
        // skip it without error.
        try {
            Method method = webView.getClass().getMethod("setLayerType", int.class, Paint.class);
            method.invoke(webView, 1, null);
        } catch (Exception e) {
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // lastTime records when the AdWebThread for this WebView is started.
        lastTime = System.currentTimeMillis();
        webThread = new AdWebThread(this, webView);
        webThread.start();

        return webView;
    }

    public void showAd() {
        showAdAt(position);
    }

    public void showAdAt(int pos) {
        // Ads are shown unless the "show_ad_flag" preference in "ShowAdFlag" is false, and the
        // default is to show them.
        SharedPreferences settings = context.getSharedPreferences("ShowAdFlag",
                Context.MODE_PRIVATE);
        if (settings.getBoolean("show_ad_flag", true)) {
            try {
                adLayout = new RelativeLayout(context);

                // The container is added with wrap-content width and a height of 0. This method
                // sets no other height.
                LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                adLayout.setLayoutParams(rlp);

                // Each call builds a new container and WebView, appends them, and replaces the
                // adLayout and webView references. Views added by earlier calls stay in the
                // layout.
                webView = createWebView();

                adLayout.addView(webView);

                layout.addView(adLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
