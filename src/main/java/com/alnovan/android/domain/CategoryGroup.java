/*
 * Groups a category's id and name with a raw list of its sub-categories. Because the class is
 * Serializable, Java serialization of an instance succeeds only if each element in subCategories
 * is serializable too.
 */
package com.alnovan.android.domain;

import java.io.Serializable;
import java.util.List;

public class CategoryGroup implements Serializable {
	private Long categoryId;
	private String categoryName;
	private List subCategories;
	public Long getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public void setSubCategories(List subCategories) {
		this.subCategories = subCategories;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public List getSubCategories() {
		return subCategories;
	}
	
}
