/*
 * Stand-in for the Baidu map SDK (which can't be had here): engine state callbacks.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
