package com.syrozo.points;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer;

/**
 * Starts the replacement server from stubs/ on a free port of 127.0.0.1 and points the proxy
 * setting at it, as a run does; and helpers to start the app's screen and wait for its work.
 */
public class TestSupport extends ExternalResource {

	public ReplacementServer server;

	private HttpServer http;

	@Override
	protected void before() throws Exception {
		server = new ReplacementServer(ReplacementServer.load("stubs/server/server.properties"));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", server);
		http.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
	}

	@Override
	protected void after() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		http.stop(0);
	}

	static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static WebView webView(MainActivity main) {
		return main.findViewById(R.id.webview);
	}

	private static NetworkInfo connected;

	static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null) {
			connected = cm.getActiveNetworkInfo();
		}
		shadowOf(cm).setActiveNetworkInfo(online ? connected : null);
	}

	/** What MainActivity last loaded in its page, after the main looper has run. */
	static String page(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(webView(main)).getLastLoadedUrl();
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
