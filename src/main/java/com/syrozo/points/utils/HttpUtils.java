/*
 * Blocking HTTP GET and form POST over HttpURLConnection that return the UTF-8 body of a 200
 * reply, plus a fire-and-forget thread variant. doGet and doPost share request, which writes a
 * body only when one is given. Every failure is reported as null.
 */
package com.syrozo.points.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求工具, 请求失败时返回null
 */
public class HttpUtils {

	/**
	 * Applies to both connecting and reading, so one call can wait up to about 20 seconds in
	 * total.
	 */
	private static final int TIMEOUT = 10000;

	/**
	 * Receives the reply or null; doPostAsyn calls it on its worker thread, not the main thread.
	 */
	public interface CallBack {
		void onRequestComplete(String result);
	}

	public static String doGet(String urlStr) {
		return request(urlStr, null);
	}

	public static String doPost(String urlStr, String params) {
		// A null params becomes an empty body, so the request is still a POST; only doGet passes
		// null.
		return request(urlStr, params == null ? "" : params);
	}

	/**
	 * 在新线程中post, 结果交给回调
	 */
	public static void doPostAsyn(final String urlStr, final String params, final CallBack callBack) {
		new Thread() {
			@Override
			public void run() {
				String result = doPost(urlStr, params);
				if (callBack != null) {
					callBack.onRequestComplete(result);
				}
			}
		}.start();
	}

	private static String request(String urlStr, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(urlStr).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// Any non-null body, even an empty one, switches to a form-encoded POST.
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200, such as 201 or 404, returns null without reading the
			// body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			// Copies in 1024-byte chunks until read returns -1, so replies of any length are
			// collected before decoding.
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			// Timeouts, malformed URLs and I/O errors all end here with null, so callers cannot
			// tell them apart from a non-200 reply.
			Log.d(HttpUtils.class.getName(), "request failed: " + urlStr + " " + e);
			return null;
		} finally {
			if (conn != null) {
				// Runs on every path, including the early returns.
				conn.disconnect();
			}
		}
	}
}
