package com.alnovan.android.start;

import java.net.ServerSocket;

/** A local port nothing listens on, for the network error paths. */
final class Closed {

	private Closed() {
	}

	static int port() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}
}
