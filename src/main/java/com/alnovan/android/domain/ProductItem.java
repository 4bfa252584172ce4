/*
 * Describes one product in a list: id, name, image reference, description and a float price. The
 * price is 0.0 when never set, and as a float it holds most decimal amounts only approximately, so
 * 0.1f is stored as about 0.100000001.
 */
package com.alnovan.android.domain;

public class ProductItem {
	private Long productId;
	private String productName;
	private String productImage;
	private float price;
	private String productDesc;
	public String getProductName() {
		return productName;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public void setProductId(Long productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductImage() {
		return productImage;
	}
	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}
	public float getPrice() {
		return price;
	}
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	public String getProductDesc() {
		return productDesc;
	}
	
}
