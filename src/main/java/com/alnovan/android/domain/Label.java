/*
 * Wraps a single text string, null until setText is called.
 */
package com.alnovan.android.domain;

public class Label {
	private String text;
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
}
