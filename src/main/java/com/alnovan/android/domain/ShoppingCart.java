/*
 * Gathers one cart: its id and owner, the shop name, untyped lists of items and coupons, a linked
 * ShopOrder, and checkout choices such as shipping note, invoice type, delivery date, payment
 * method and a message. It only stores these values.
 */
package com.alnovan.android.domain;

import java.io.Serializable;
import java.util.List;

public class ShoppingCart implements Serializable {
	private Long cartId;
	private String shopName;
	/**
	 * totalCount and selectedCount are kept apart from items; nothing here recounts them, so
	 * whoever changes items must update them too, and both default to 0.
	 */
	private int totalCount;
	/**
	 * order is a ShopOrder, which is Serializable; serializing the cart also needs every element
	 * of items and coupons to be serializable.
	 */
	private ShopOrder order;
	private List items;
	private List coupons;
	private String shippingNote;
	private String invoiceType;
	/**
	 * deliveryDate is a string stored as given, not parsed as a date.
	 */
	private String deliveryDate;
	private String paymentMethod;
	private int selectedCount;
	private String message;
	private Long userId;

	public String getMessage() {
		return message;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setOrder(ShopOrder order) {
		this.order = order;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public Long getUserId() {
		return userId;
	}

	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}

	public void setCartId(Long cartId) {
		this.cartId = cartId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setCoupons(List coupons) {
		this.coupons = coupons;
	}

	public Long getCartId() {
		return cartId;
	}

	public void setShippingNote(String shippingNote) {
		this.shippingNote = shippingNote;
	}

	public String getShopName() {
		return shopName;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public ShopOrder getOrder() {
		return order;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public List getItems() {
		return items;
	}

	public String getShippingNote() {
		return shippingNote;
	}

	public List getCoupons() {
		return coupons;
	}

	public String getInvoiceType() {
		return invoiceType;
	}

	public String getDeliveryDate() {
		return deliveryDate;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public int getSelectedCount() {
		return selectedCount;
	}

}
