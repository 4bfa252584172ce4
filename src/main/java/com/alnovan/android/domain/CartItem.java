/*
 * Describes one line of a shopping cart: which product it is (id, name, code, image), its chosen
 * options and spec text, how many units of which unit name, the price of one unit, and a free-text
 * note. The class only stores these values; no line total is derived from quantity and unitPrice
 * here.
 */
package com.alnovan.android.domain;

import java.util.List;

public class CartItem {
	private Long itemId;
	private String productName;
	private String productCode;
	private String imageUrl;
	/**
	 * Raw List, so the element type is not checked at compile time and readers must cast what
	 * getOptions returns.
	 */
	private List options;
	private String unitName;
	private int quantity;
	private String specText;
	/**
	 * A float holds most decimal prices only approximately (0.1f is stored as about 0.100000001),
	 * and it reads 0.0 until set.
	 */
	private float unitPrice;
	private String note;
	public String getNote() {
		return note;
	}
	public void setUnitPrice(float unitPrice) {
		this.unitPrice = unitPrice;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setOptions(List options) {
		this.options = options;
	}
	public String getSpecText() {
		return specText;
	}
	public void setSpecText(String specText) {
		this.specText = specText;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductName() {
		return productName;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public List getOptions() {
		return options;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getProductCode() {
		return productCode;
	}
	public Long getItemId() {
		return itemId;
	}
	public float getUnitPrice() {
		return unitPrice;
	}
	
}
