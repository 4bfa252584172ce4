/*
 * One node of a category tree: a name and an untyped list of children, whose element type and
 * depth are whatever the caller puts there.
 */
package com.alnovan.android.domain;

import java.util.List;

public class CategoryNode {
	private String categoryName;
	private List children;
	public String getCategoryName() {
		return categoryName;
	}
	public void setChildren(List children) {
		this.children = children;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public List getChildren() {
		return children;
	}
	
}
