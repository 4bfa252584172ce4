/*
 * Stand-in for the Baidu map SDK (which can't be had here): the map engine. It has no engine to
 * start and no key service to ask, so init only keeps its listener and reports success.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	private final Context context;
	private MKGeneralListener listener;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(MKGeneralListener listener) {
		this.listener = listener;
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
