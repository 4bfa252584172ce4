/*
 * Holds one shop order: its id and serial number, the buyer's name and phone, the user id, an
 * OrderGroup, timestamps for creation, payment and update, a tracking number, remark and seller
 * notes, an invoice title, a coupon code, a payment channel, an int status and an untyped product
 * list. It only stores these values; no status change or timestamp is derived here.
 */
package com.alnovan.android.domain;

import java.io.Serializable;
import java.util.List;

public class ShopOrder implements Serializable{
	private Long orderId;
	private String orderSn;
	private String buyerName;
	private OrderGroup group;
	/**
	 * createdAt, paidAt and updatedAt are boxed Longs, null until set; their time unit is not
	 * fixed by this class.
	 */
	private Long createdAt;
	private Long paidAt;
	private Long userId;
	private String trackingNo;
	private Long updatedAt;
	private String remarkText;
	/**
	 * orderStatus is a primitive int defaulting to 0, so an unset status reads as 0; the meaning
	 * of each code is not defined here.
	 */
	private int orderStatus;
	/**
	 * Raw List, so callers cast each element that getProducts returns.
	 */
	private List products;
	private String receiverPhone;
	private String invoiceTitle;
	private String sellerNote;
	private String couponCode;
	private String payChannel;
	public String getPayChannel() {
		return payChannel;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public void setGroup(OrderGroup group) {
		this.group = group;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}
	public void setProducts(List products) {
		this.products = products;
	}
	public String getInvoiceTitle() {
		return invoiceTitle;
	}
	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}
	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}
	public String getSellerNote() {
		return sellerNote;
	}
	public void setPaidAt(Long paidAt) {
		this.paidAt = paidAt;
	}
	public void setSellerNote(String sellerNote) {
		this.sellerNote = sellerNote;
	}
	public String getCouponCode() {
		return couponCode;
	}
	public void setUpdatedAt(Long updatedAt) {
		this.updatedAt = updatedAt;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public String getReceiverPhone() {
		return receiverPhone;
	}
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}
	public List getProducts() {
		return products;
	}
	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}
	public Long getUserId() {
		return userId;
	}
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
	public String getBuyerName() {
		return buyerName;
	}
	public void setRemarkText(String remarkText) {
		this.remarkText = remarkText;
	}
	public Long getCreatedAt() {
		return createdAt;
	}
	public void setTrackingNo(String trackingNo) {
		this.trackingNo = trackingNo;
	}
	public Long getPaidAt() {
		return paidAt;
	}
	public Long getUpdatedAt() {
		return updatedAt;
	}
	public OrderGroup getGroup() {
		return group;
	}
	public String getOrderSn() {
		return orderSn;
	}
	public Long getOrderId() {
		return orderId;
	}
	public String getRemarkText() {
		return remarkText;
	}
	public String getTrackingNo() {
		return trackingNo;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	
}
