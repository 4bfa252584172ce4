/*
 * Holds the full record of one product for a detail page: identity and descriptive strings, tags
 * and images as untyped lists, an attribute map, stock, sales, rating, view and like counters, and
 * an on-sale flag. The second group of setters lets drug data fill the same object under drug
 * field names; each writes into an existing field, often one named for something else, so
 * afterwards the ordinary getters return drug values, such as getBrand giving the drug image and
 * getUnit the price. Five fields, goodsId, goodsName, brand, unit and rating, each have two such
 * setters, and whichever runs last wins.
 */
package com.alnovan.android.domain;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GoodsDetail implements Serializable{
	private Long goodsId;
	private String goodsName;
	private String brand;
	private String category;
	private String unit;
	private String origin;
	private String specification;
	private String barcode;
	private String sku;
	private String coverImage;
	/**
	 * tags, images and attributes are raw collections; serializing this object requires every
	 * element and map entry in them to be serializable.
	 */
	private List tags;
	private String description;
	private List images;
	/**
	 * The int counters default to 0 and onSale to false, so an unset value cannot be told apart
	 * from a real zero or false.
	 */
	private int stock;
	private String detailUrl;
	private int sales;
	private Map attributes;
	private boolean onSale;
	private int rating;
	private String shareText;
	private int views;
	private int likes;
	public String getShareText() {
		return shareText;
	}
	public void setSales(int sales) {
		this.sales = sales;
	}
	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}
	public void setShareText(String shareText) {
		this.shareText = shareText;
	}
	public void setImages(List images) {
		this.images = images;
	}
	public void setAttributes(Map attributes) {
		this.attributes = attributes;
	}
	public void setOnSale(boolean onSale) {
		this.onSale = onSale;
	}
	public int getSales() {
		return sales;
	}
	public void setStock(int stock) {
		this.stock = stock;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	public void setTags(List tags) {
		this.tags = tags;
	}
	public int getStock() {
		return stock;
	}
	public void setRating(int rating) {
		this.rating = rating;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public List getImages() {
		return images;
	}
	public void setViews(int views) {
		this.views = views;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getOrigin() {
		return origin;
	}
	public void setLikes(int likes) {
		this.likes = likes;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getBrand() {
		return brand;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getCategory() {
		return category;
	}
	public void setSpecification(String specification) {
		this.specification = specification;
	}
	public String getUnit() {
		return unit;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public Long getGoodsId() {
		return goodsId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}
	public String getSpecification() {
		return specification;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getSku() {
		return sku;
	}
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	public String getBarcode() {
		return barcode;
	}
	public String getCoverImage() {
		return coverImage;
	}
	public List getTags() {
		return tags;
	}
	public String getDescription() {
		return description;
	}
	public String getDetailUrl() {
		return detailUrl;
	}
	public Map getAttributes() {
		return attributes;
	}
	public boolean isOnSale() {
		return onSale;
	}
	public int getRating() {
		return rating;
	}
	public int getViews() {
		return views;
	}
	public int getLikes() {
		return likes;
	}
	
	

	// the drug APIs write a drug under these names
	public void setDrugId(Long drugId) {
		// setDrugId and setId both store into goodsId; when both are called, getGoodsId returns
		// the later value.
		this.goodsId = drugId;
	}
	public void setId(Long id) {
		this.goodsId = id;
	}
	public void setDrugName(String drugName) {
		// setDrugName and setName both store into goodsName, so getGoodsName returns the drug
		// name.
		this.goodsName = drugName;
	}
	public void setName(String name) {
		this.goodsName = name;
	}
	public void setDrugImg(String drugImg) {
		// The drug image goes into brand, as does setImageUrl; getBrand is where it is read back.
		this.brand = drugImg;
	}
	public void setImageUrl(String imageUrl) {
		this.brand = imageUrl;
	}
	public void setDrugPrice(String drugPrice) {
		// The price arrives as a String and is kept as text in unit by both setDrugPrice and
		// setPrice; no number is parsed, so getUnit returns the price exactly as received.
		this.unit = drugPrice;
	}
	public void setPrice(String price) {
		this.unit = price;
	}
	public void setGenericName(String genericName) {
		// The generic name is stored in detailUrl and read back through getDetailUrl.
		this.detailUrl = genericName;
	}
	public void setProducer(String producer) {
		// Producer goes into specification, the same field setSpecification (singular) writes,
		// while setSpecifications (plural) below writes coverImage instead.
		this.specification = producer;
	}
	public void setSpecifications(String specifications) {
		// Drug specifications are read back through getCoverImage.
		this.coverImage = specifications;
	}
	public void setEffect(String effect) {
		// Effect text lands in barcode and is read through getBarcode.
		this.barcode = effect;
	}
	public void setDrugStores(List drugStores) {
		// The store list replaces tags, so getTags returns the drug's stores.
		this.tags = drugStores;
	}
	public void setPrescriptionType(String prescriptionType) {
		// prescriptionType lands in category and is read through getCategory.
		this.category = prescriptionType;
	}
	public void setCollectFlag(int collectFlag) {
		// Both collect setters write rating, so getRating returns the collected flag for a drug.
		this.rating = collectFlag;
	}
	public void setCollected(int collected) {
		this.rating = collected;
	}
	public void setCasePersonCount(String casePersonCount) {
		// casePersonCount is kept as text in origin, read through getOrigin.
		this.origin = casePersonCount;
	}
	public void setCaseCount(String caseCount) {
		// caseCount is kept as text in sku, read through getSku.
		this.sku = caseCount;
	}
	public void setRatings(Map ratings) {
		// The ratings map replaces attributes and is read through getAttributes.
		this.attributes = ratings;
	}
	public void setCommentCount(int commentCount) {
		// commentCount is read back through getViews.
		this.views = commentCount;
	}
	public void setInstruction(String instruction) {
		// Instruction text replaces description.
		this.description = instruction;
	}
}
