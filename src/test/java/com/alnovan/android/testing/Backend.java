package com.alnovan.android.testing;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alnovan.android.api.UserApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.Md5Util;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.common.PreferenceHelper;
import com.alnovan.android.domain.OrderGroup;

import com.sun.net.httpserver.HttpServer;

import stubs.server.StubServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Runs the server replacement (stubs.server.StubServer) for tests and signs users in to it.
 */
public final class Backend {

	/** The password of every user signIn registers; the app sends its MD5. */
	public static final String PASSWORD = "secret123";

	private static int port;

	private Backend() {
	}

	/** Starts the server once per class loader on a free port and points the proxy settings at it. */
	public static synchronized void start() {
		if (port == 0) {
			try {
				port = new StubServer().start(0);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Points the app at a local port where nothing listens, as when the server can't be reached; start() undoes it. */
	public static void unreachable() throws Exception {
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
	}

	/**
	 * Points the app at a server of the test's own that answers every request with the status
	 * and the json, encoded as the app reads it; the test stops it, and start() undoes it.
	 */
	public static HttpServer answering(int status, String json) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		byte[] body = ParamEncoder.encode(json.getBytes("GBK")).getBytes("US-ASCII");
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	/**
	 * Registers the user through UserApi (near Hangzhou) and stores the login as LoginActivity
	 * does; returns the logged-in user as the app's screens get it.
	 */
	public static OrderGroup signIn(Context ctx, String loginName) throws Exception {
		start();
		OrderGroup user = new OrderGroup();
		user.setGroupName(loginName);
		user.setGroupCode(Md5Util.md5(PASSWORD));
		int rs = UserApi.register(user, 120.15, 30.27);
		if (rs != 1) {
			throw new IllegalStateException("register " + loginName + " answered " + rs);
		}
		PreferenceHelper prefs = PreferenceHelper.getInstance(ctx);
		prefs.putString("P1", ParamEncoder.encode(loginName.getBytes("GBK")));
		prefs.putString("P2", ParamEncoder.encode(user.getGroupCode().getBytes("GBK")));
		prefs.putString("LSTATUS", String.valueOf(1));
		return (OrderGroup) AppCache.getCached("LOGININFO_OBJ", ctx);
	}

	/** Sends what a pharmacy's client sends to move an order on to the state (StubServer's store_orderState.do); returns its rs. */
	public static int pharmacyMoves(long orderId, int state) throws Exception {
		start();
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.pharmacy.example/struts/api/store_orderState.do?orderId="
				+ orderId + "&state=" + state).openConnection();
		try (InputStream in = c.getInputStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getIntValue("rs");
		}
	}
}
