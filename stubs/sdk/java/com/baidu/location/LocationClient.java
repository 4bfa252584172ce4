/*
 * Stand-in for the Baidu location SDK (which can't be had here). It reports the position set in
 * baidu-location.properties (stubs/sdk/resources), where each key can be overridden by a system
 * property of the same name: baidu.location.latitude, baidu.location.longitude,
 * baidu.location.radius, baidu.location.city. Like a real client it delivers the position to the
 * registered listeners on the main thread, after start() and after each requestLocation().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** @return 0 when a position will be delivered, 1 when the client is not started */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		final BDLocation location = currentLocation();
		handler.post(new Runnable() {
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}

	static BDLocation currentLocation() {
		Properties settings = new Properties();
		try {
			InputStream in = LocationClient.class.getResourceAsStream("/baidu-location.properties");
			if (in != null) {
				settings.load(new InputStreamReader(in, "UTF-8"));
				in.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("baidu-location.properties unreadable", e);
		}
		return new BDLocation(Double.parseDouble(setting(settings, "latitude")),
				Double.parseDouble(setting(settings, "longitude")),
				Float.parseFloat(setting(settings, "radius")), 0f, setting(settings, "city"));
	}

	private static String setting(Properties settings, String name) {
		String key = "baidu.location." + name;
		return System.getProperty(key, settings.getProperty(key));
	}
}
