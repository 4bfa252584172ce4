/*
 * Holds settings for syncing: the time of the last sync, a server URL, a volume, a retry count and
 * a token, stored with no range or format checks.
 */
package com.alnovan.android.domain;

public class SyncSettings {
	/**
	 * A primitive long, so it reads 0 until setLastSyncTime is called, and 0 is how an unset time
	 * shows.
	 */
	private long lastSyncTime;
	private String serverUrl;
	private float volume;
	private int retryCount;
	private String token;
	public void setVolume(float volume) {
		this.volume = volume;
	}
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	public void setLastSyncTime(long lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}
	
	public long getLastSyncTime() {
		return lastSyncTime;
	}
	public String getServerUrl() {
		return serverUrl;
	}
	public float getVolume() {
		return volume;
	}
	public int getRetryCount() {
		return retryCount;
	}
	public String getToken() {
		return token;
	}
}
