/*
 * Encrypts a text payload with AES in CBC mode, Base64-encodes it and POSTs it to a URL. It
 * returns a WallResult holding either the response body or a failure message. postEncrypted does
 * the encryption and hands the bytes to postBytes, which reads the reply through an Apache
 * HttpEntity built by toHttpEntity. Errors in both steps become FAILURE results instead of being
 * thrown.
 */
package com.talrelor.wall.http;

import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicStatusLine;
import org.apache.http.util.EntityUtils;

public final class EncryptedPoster {
	public static String defaultUrl;

	public static String baseUrl = "http://ad-server.example/";

	/**
	 * Built from baseUrl once at class load, so reassigning baseUrl later changes neither this nor
	 * recommendWallUrl.
	 */
	public static String offerWallUrl = baseUrl + "offerwall/v2/android/index.html";

	public static String recommendWallUrl = baseUrl + "recommendwall/android/index.html";

	static {
		defaultUrl = offerWallUrl;
	}

	public static WallResult postEncrypted(String url, String plainText) {
		String encryptedText = null;

		try {
			// The key is cut to 16 characters, giving a 128-bit AES key. A shorter decoded string
			// makes substring throw, and the catch below handles it.
			String k = StringDecoder.decode("19732A4Ifrh68w4C".replace("A", "R")).substring(0, 16);

			byte[] ivBytes = "01C203C405C607C8".replace("C", "0").getBytes();
			IvParameterSpec iv = new IvParameterSpec(ivBytes);
			SecretKeySpec skeySpec = new SecretKeySpec(k.getBytes(), "AES");

			Cipher cipher = Cipher.getInstance("AES" + "/" + "CBC" + "/" + "PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

			// The text is encoded as GBK before encryption, so the receiver must decode it with
			// the same charset.
			byte[] encrypted = cipher.doFinal(plainText.getBytes("GBK"));

			encryptedText = Base64Encoder.encode(encrypted);
			Logger.debug("[params] = " + encryptedText);
		} catch (Exception e) {
			e.printStackTrace();
			encryptedText = null;
		}

		WallResult result;
		// A null left by the catch block arrives here, so no request is sent when encryption
		// fails.
		if (TextUtils.isEmpty(encryptedText)) {
			Logger.debug("加密失败");
			result = new WallResult(ResultStatus.FAILURE, "加密失败");
		} else {
			byte[] body = encryptedText.getBytes();
			result = postBytes(url, body);
		}

		return result;
	}

	private static WallResult postBytes(String url, byte[] body) {
		WallResult result;

		try {
			URL requestUrl = new URL(url);
			HttpURLConnection con = (HttpURLConnection)requestUrl.openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			con.setUseCaches(false);
			con.setDoInput(true);

			con.setRequestProperty("encrypted", "true");
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			DataOutputStream dos = new DataOutputStream(con.getOutputStream());
			dos.write(body);
			dos.close();

			ProtocolVersion ptv = new ProtocolVersion("HTTP", 1, 1);
			// getResponseCode returns -1 when the reply is not valid HTTP.
			if (con.getResponseCode() == -1) {
				throw new IOException("Could not retrieve response code from HttpUrlConnection.");
			}

			StatusLine responseStatus = new BasicStatusLine(ptv, con.getResponseCode(), con.getResponseMessage());
			HttpEntity responseEntity = toHttpEntity(con);
			if (responseStatus.getStatusCode() == 200) {
				result = new WallResult(ResultStatus.SUCCESS, EntityUtils.toString(responseEntity));
			} else {
				// A non-200 body is consumed to release its stream, and a generic failure message
				// replaces it.
				EntityUtils.consume(responseEntity);
				result = new WallResult(ResultStatus.FAILURE, "系统返回失败，请您稍后再试。");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The exception message is appended to the user-facing text.
			result = new WallResult(ResultStatus.FAILURE, "请求出错，请检查是否有网络" + e.getMessage());
		}

		return result;
	}

	private static HttpEntity toHttpEntity(HttpURLConnection con) {
		BasicHttpEntity entity = new BasicHttpEntity();
		InputStream inputStream;
		try {
			// getInputStream throws for error status codes, so the error stream is used instead
			// and the body can still be read.
			inputStream = con.getInputStream();
		} catch (IOException e) {
			inputStream = con.getErrorStream();
		}

		entity.setContent(inputStream);
		entity.setContentLength(con.getContentLength());
		entity.setContentEncoding(con.getContentEncoding());
		entity.setContentType(con.getContentType());
		return entity;
	}
}
