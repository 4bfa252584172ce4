/*
 * Describes one app release by its version name, download URL and update notes; each getter
 * returns what its setter last stored, or null if never set.
 */
package com.alnovan.android.domain;

public class AppVersion {
	private String versionName;
	private String downloadUrl;
	private String updateNotes;
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getUpdateNotes() {
		return updateNotes;
	}
	public void setUpdateNotes(String updateNotes) {
		this.updateNotes = updateNotes;
	}
	
}
