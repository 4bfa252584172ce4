/*
 * Stand-in for the Baidu location SDK (which can't be had here): receives positions.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
