/*
 * Holds one order: ids for the order, user and payment, an order number, time strings, a coupon
 * code, remark, address, status, an untyped item list, an item count and a shipment given as a
 * MediaSet. Times are plain strings, never parsed here, so their format is whatever the setter
 * received.
 */
package com.alnovan.android.domain;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {
	/**
	 * The Long ids are boxed, so each stays null until set.
	 */
	private Long orderId;
	private String orderNo;
	private Long userId;
	private String createTime;
	private String payTime;
	private String couponCode;
	private String deliveryTime;
	private String remark;
	private String address;
	/**
	 * Serializing an OrderInfo requires each element of items to be serializable; the MediaSet in
	 * shipment is Serializable, though its own lists carry the same requirement.
	 */
	private List items;
	private String status;
	private MediaSet shipment;
	private Long paymentId;
	/**
	 * itemCount is stored on its own and nothing here ties it to items.size(); it is 0 when never
	 * set.
	 */
	private int itemCount;

	public Long getOrderId() {
		return orderId;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public void setShipment(MediaSet shipment) {
		this.shipment = shipment;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setPaymentId(Long paymentId) {
		this.paymentId = paymentId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	/** A second time string; a diagnosis record keeps its symptom ids here (deliveryTime holds the drug use names). */
	private String deliveryTime2;

	public void setDeliveryTime2(String deliveryTime2) {
		this.deliveryTime2 = deliveryTime2;
	}

	public String getDeliveryTime2() {
		return deliveryTime2;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List getItems() {
		return items;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public String getStatus() {
		return status;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public MediaSet getShipment() {
		return shipment;
	}

	public Long getPaymentId() {
		return paymentId;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public String getAddress() {
		return address;
	}

	public int getItemCount() {
		return itemCount;
	}

	public Long getUserId() {
		return userId;
	}

}
