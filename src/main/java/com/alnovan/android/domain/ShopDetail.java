/*
 * Describes one shop: id, name, logo, address, coordinates, phone, business hours, an untyped list
 * of services, counters for fans, orders, score and reviews, a slogan and an int status. The last
 * seven setters let drug-store data fill the same object; each writes into an existing field,
 * several of them named for something else, so afterwards getLogo returns the price, getOrderCount
 * the collect flag, getScore the drug order count and getStatus the comment count.
 */
package com.alnovan.android.domain;

import java.io.Serializable;
import java.util.List;

public class ShopDetail implements Serializable{
	private Long shopId;
	private String shopName;
	private String logo;
	private String address;
	/**
	 * Latitude and longitude are boxed Doubles, so they stay null until set rather than reading
	 * 0.0.
	 */
	private Double latitude;
	private Double longitude;
	private String phone;
	private String businessHours;
	/**
	 * Serializing a shop requires each element of services to be serializable.
	 */
	private List services;
	/**
	 * The int counters and status default to 0, which cannot be told apart from a real zero.
	 */
	private int fansCount;
	private int orderCount;
	private int score;
	private int reviewCount;
	private String slogan;
	private int status;
	public String getSlogan() {
		return slogan;
	}
	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}
	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}
	public void setServices(List services) {
		this.services = services;
	}
	public int getReviewCount() {
		return reviewCount;
	}
	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public void setBusinessHours(String businessHours) {
		this.businessHours = businessHours;
	}
	public int getFansCount() {
		return fansCount;
	}
	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public List getServices() {
		return services;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getBusinessHours() {
		return businessHours;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public Long getShopId() {
		return shopId;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getShopName() {
		return shopName;
	}
	public String getLogo() {
		return logo;
	}
	public String getAddress() {
		return address;
	}
	public Double getLatitude() {
		return latitude;
	}
	public Double getLongitude() {
		return longitude;
	}
	public String getPhone() {
		return phone;
	}
	public int getOrderCount() {
		return orderCount;
	}
	public int getScore() {
		return score;
	}
	public int getStatus() {
		return status;
	}
	
	

	// the drug APIs write a store of a drug under these names
	public void setStoreId(Long storeId) {
		this.shopId = storeId;
	}
	public void setStoreName(String storeName) {
		this.shopName = storeName;
	}
	public void setPrice(String price) {
		// The price arrives as text and is stored in logo unchanged.
		this.logo = price;
	}
	public void setTel(String tel) {
		this.phone = tel;
	}
	public void setCollectFlag(int collectFlag) {
		this.orderCount = collectFlag;
	}
	public void setOrderDrugCount(int orderDrugCount) {
		this.score = orderDrugCount;
	}
	public void setCommentCount(int commentCount) {
		this.status = commentCount;
	}
}
