package com.alnovan.android.api;

import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopOrder;
import com.alnovan.android.testing.Backend;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** A fresh signed-in user and small files for the api tests. */
final class ServerFixture {

	/** Hangzhou, where the catalogue's stores are. */
	static final double LON = 120.15507, LAT = 30.274085;

	private ServerFixture() {
	}

	static OrderGroup signIn(String prefix) throws Exception {
		return Backend.signIn(RuntimeEnvironment.getApplication(), prefix + Long.toString(System.nanoTime(), 36));
	}

	/** The id of the user's own family member (made at registration). */
	static Long ownerId(OrderGroup user) throws Exception {
		return ((ShopOrder) PatientApi.listPatients(user).get(0)).getOrderId();
	}

	static File file(String name, byte... data) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();
		return f;
	}

	/** GET through the proxy settings, as the app's image loader does. */
	static byte[] fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		byte[] data = in.readAllBytes();
		in.close();
		return data;
	}
}
