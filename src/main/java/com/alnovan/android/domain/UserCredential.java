/*
 * Holds a username and password as plain strings, exactly as set; nothing here hashes, trims or
 * checks them.
 */
package com.alnovan.android.domain;

public class UserCredential {
	private String username;
	private String password;
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
}
