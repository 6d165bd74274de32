/*
 * Checks EncryptedPoster.postEncrypted against a throwaway local HTTP server that records each
 * request body and picks its status from the request. The test covers a success reply, the
 * encrypted body, a server error and an unreachable server.
 */
package com.talrelor.wall.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptedPosterTest {

	private String received;

	@Test
	public void postsTheTextEncryptedAndReadsTheAnswer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back below to build the base
		// URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			received = new String(ex.getRequestBody().readAllBytes(), "US-ASCII");
			// A 200 needs both the encrypted header set to true and the /ok path, while the body
			// stays the same success JSON either way, so the FAILURE result for /fail comes from
			// the status alone.
			int status = "true".equals(ex.getRequestHeaders().getFirst("encrypted"))
					&& ex.getRequestURI().getPath().equals("/ok") ? 200 : 500;
			byte[] answer = "{\"result\":\"Success\"}".getBytes();
			ex.sendResponseHeaders(status, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			WallResult ok = EncryptedPoster.postEncrypted(base + "/ok", "用户=1");
			assertEquals(ResultStatus.SUCCESS, ok.getStatus());
			assertEquals("{\"result\":\"Success\"}", ok.getMessage());
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("19007U7Ttjr69w9Y".getBytes(), "AES"),
					new IvParameterSpec("0102030405060708".getBytes()));
			// Undoes the expected encoding: Base64 text to bytes, AES-CBC decryption with the
			// shared key and IV, then GBK bytes back to text.
			assertEquals("用户=1", new String(cipher.doFinal(Base64.getDecoder().decode(received)), "GBK"));

			WallResult failed = EncryptedPoster.postEncrypted(base + "/fail", "x");
			assertEquals(ResultStatus.FAILURE, failed.getStatus());
			assertEquals("系统返回失败，请您稍后再试。", failed.getMessage());
		} finally {
			server.stop(0);
		}
		// Runs after stop(0), so the connection fails and the poster has to turn the error into a
		// FAILURE result.
		WallResult noServer = EncryptedPoster.postEncrypted(base + "/ok", "x");
		assertEquals(ResultStatus.FAILURE, noServer.getStatus());
		assertTrue(noServer.getMessage().startsWith("请求出错，请检查是否有网络"));
	}
}
