/*
 * Holds a titled, subtitled block with an untyped list of entries; the entries field is declared
 * between methods but behaves like the others.
 */
package com.alnovan.android.domain;

import java.util.List;

public class SectionBlock {
	private String title;
	private String subtitle;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	private List entries;
	public void setEntries(List entries) {
		this.entries = entries;
	}
	public List getEntries() {
		return entries;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getSubtitle() {
		return subtitle;
	}
	
}
