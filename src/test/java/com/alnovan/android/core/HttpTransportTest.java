/*
 * Checks which exception UserApi.login throws for two transport failures. One test points the
 * system HTTP proxy at a closed loopback port and expects HttpHostConnectException. The other
 * serves an error status from a local server and expects some other exception. keepProxy saves
 * http.proxyHost and http.proxyPort before each test and restoreProxy puts them back afterwards,
 * so a proxy set by one test does not reach later tests.
 */
package com.alnovan.android.core;

import static org.junit.Assert.fail;

import com.alnovan.android.api.UserApi;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.testing.Backend;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.conn.HttpHostConnectException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * How a failed request reaches the screens: a server that can't be reached as
 * HttpHostConnectException (shown as a network error, -10), any other failure as another
 * exception (shown as a server error, 500).
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTransportTest {

	private String proxyHost;
	private String proxyPort;

	@Before
	public void keepProxy() {
		proxyHost = System.getProperty("http.proxyHost");
		proxyPort = System.getProperty("http.proxyPort");
	}

	@After
	public void restoreProxy() {
		restore("http.proxyHost", proxyHost);
		restore("http.proxyPort", proxyPort);
	}

	/**
	 * A null saved value means the property was unset before the test, so it is cleared;
	 * System.setProperty would throw NullPointerException on a null value.
	 */
	private static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	private static void proxyTo(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	private static OrderGroup user() {
		OrderGroup user = new OrderGroup();
		user.setGroupName("transport");
		user.setGroupCode("e10adc3949ba59abbe56e057f20f883e");
		return user;
	}

	@Test
	public void refusedConnectionIsHttpHostConnectException() throws Exception {
		// Port 0 lets the system choose a free port; closing the socket at once leaves a port
		// number with nothing listening, so connecting to it is refused.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int closedPort = socket.getLocalPort();
		socket.close();
		proxyTo(closedPort);
		try {
			UserApi.login(user(), "registration");
			fail("login answered without a server");
		} catch (HttpHostConnectException expected) {
		}
	}

	@Test
	public void errorStatusIsAnotherFailure() throws Exception {
		// a body that would log in, under an error status
		HttpServer server = Backend.answering(500, "{\"rs\":1,\"Patients\":[]}");
		try {
			UserApi.login(user(), "registration");
			// fail throws AssertionError, which is an Error and not an Exception, so the catch of
			// Exception below does not swallow it.
			fail("login answered with an error status");
		} catch (HttpHostConnectException e) {
			fail("an answering server is not a network error");
		} catch (Exception expected) {
		} finally {
			// In finally so the server stops even when an assertion fails; stop(0) does not wait
			// for open exchanges.
			server.stop(0);
		}
	}
}
