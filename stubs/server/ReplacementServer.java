package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Replacement for the servers that the app names, reached through the proxy setting
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. It tells the hosts apart by each request's
 * Host header:
 * - api.example: the app's backend, here only the start image (init and the image it names);
 * - *.wall-sdk.example: a plain stand-in for the bundled offer-wall SDK's ad service (connect,
 *   spend, sync, the wall and banner pages), not a rebuild of it;
 * - ad-server.example: a plain stand-in for the encrypted wall's ad service.
 * Its settings are in server.properties beside it. Run: java stubs/server/ReplacementServer.java
 */
public class ReplacementServer implements HttpHandler {

	private final Properties settings;

	private final Map<String, Integer> balances = new HashMap<String, Integer>();

	/** What account sync sent, in order. */
	public final List<String> synced = new ArrayList<String>();

	public ReplacementServer(Properties settings) {
		this.settings = settings;
	}

	public static HttpServer start(int port, Properties settings) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new ReplacementServer(settings));
		server.start();
		return server;
	}

	public static Properties load(String file) throws IOException {
		Properties settings = new Properties();
		settings.load(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		return settings;
	}

	public static void main(String[] args) throws IOException {
		Properties settings = load(args.length > 0 ? args[0] : "stubs/server/server.properties");
		int port = Integer.parseInt(settings.getProperty("port"));
		start(port, settings);
		System.out.println("replacement server on 127.0.0.1:" + port);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		// The port is cut off the Host header, so "api.example:8080" matches "api.example"; a
		// request with no Host header becomes the text "null" and gets 404.
		String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
		String path = ex.getRequestURI().getPath();
		String body = read(ex.getRequestBody());
		try {
			if (host.equals("api.example")) {
				api(ex, path);
			} else if (host.endsWith("wall-sdk.example")) {
				wall(ex, path, form(body));
			} else if (host.equals("ad-server.example") && "POST".equals(ex.getRequestMethod())
					&& "true".equals(ex.getRequestHeaders().getFirst("encrypted")) && body.length() > 0) {
				send(ex, 200, "application/json", "{\"result\":\"Success\"}");
			} else {
				send(ex, 404, "text/plain", "not found");
			}
		} catch (RuntimeException e) {
			// A runtime fault in a handler is answered as 500 with the exception text. For
			// example, a spend with no points field makes parseInt(null) throw
			// NumberFormatException.
			send(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	private void api(HttpExchange ex, String path) throws IOException {
		if (path.equals("/points/index!init")) {
			send(ex, 200, "application/json", "{\"startImgUrl\":\"" + settings.getProperty("api.startImgUrl") + "\"}");
		} else if (settings.getProperty("api.startImgUrl").endsWith(path)) {
			byte[] image = Files.readAllBytes(Paths.get(settings.getProperty("api.startImage")));
			send(ex, 200, "image/png", image);
		} else {
			send(ex, 404, "text/plain", "not found");
		}
	}

	private void wall(HttpExchange ex, String path, Map<String, String> params) throws IOException {
		if (path.equals("/action/connect/active")) {
			StringBuilder json = new StringBuilder("{\"result\":\"Success\"");
			for (String section : new String[] { "connect", "attr", "user", "app", "ad", "notice", "offer" }) {
				String value = settings.getProperty("wall." + section, "");
				json.append(",\"").append(section).append("\":")
						.append(value.startsWith("{") ? value : "\"" + value + "\"");
			}
			send(ex, 200, "application/json", json.append("}").toString());
		} else if (path.equals("/action/account/spend")) {
			send(ex, 200, "application/json", spend(params.get("device_id"), Integer.parseInt(params.get("points"))));
		} else if (path.equals("/action/account/sync")) {
			synchronized (synced) {
				synced.add(params.get("account"));
			}
			send(ex, 200, "application/json", "{\"result\":\"Success\"}");
		} else if (path.equals("/offers") || path.equals("/banner")) {
			send(ex, 200, "text/html; charset=utf-8", "<html><body>" + path.substring(1) + " "
					+ params.get("user_id") + "</body></html>");
		} else {
			send(ex, 404, "text/plain", "not found");
		}
	}

	/**
	 * Balances are held only in this object, so each new server starts again from the settings.
	 * With wall.points=100, spending 30 answers total 70; a later spend of 80 answers Fail and
	 * leaves 70.
	 */
	private synchronized String spend(String user, int points) {
		Integer balance = balances.get(user);
		if (balance == null) {
			balance = Integer.valueOf(settings.getProperty("wall.points." + user, settings.getProperty("wall.points")));
		}
		if (points > balance) {
			return "{\"result\":\"Fail\"}";
		}
		balances.put(user, balance - points);
		return "{\"result\":\"Success\",\"total\":" + (balance - points) + ",\"currency\":\""
				+ settings.getProperty("wall.currency") + "\"}";
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			// eq > 0 drops pairs with no '=' or with an empty name, so an empty body gives an
			// empty map.
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}
		return bos.toString("UTF-8");
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		send(ex, status, type + (type.contains("charset") ? "" : "; charset=utf-8"), text.getBytes("UTF-8"));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}
}
