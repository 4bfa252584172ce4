/*
 * Describes one promotion: id, name, end time, banner and link URLs, a discount type code, a
 * priority, subtitle, rule texts, a badge text, a headline, a used count, the ShopDetail it
 * belongs to, and untyped lists of rules, goods and coupons. It only stores these values; nothing
 * here checks the end time or applies any discount.
 */
package com.alnovan.android.domain;

import java.io.Serializable;
import java.util.List;

public class Promotion implements Serializable {
	private Long promotionId;
	private String promotionName;
	/**
	 * endTime is a boxed Long, null when unset; its unit is not fixed by this class, so any
	 * comparison with a clock must use the unit the source sent.
	 */
	private Long endTime;
	private String bannerUrl;
	/**
	 * discountType and priority are plain int codes defaulting to 0, so an unset value looks the
	 * same as a real 0; no meaning for the codes is defined here.
	 */
	private int discountType;
	/**
	 * Serialization needs every element of rules, goods and coupons to be serializable; shop is a
	 * ShopDetail, which is Serializable.
	 */
	private List rules;
	private List goods;
	private int priority;
	private String subtitle;
	private String linkUrl;
	private ShopDetail shop;
	private List coupons;
	private int usedCount;
	private String ruleDesc;

	private String ruleTitle;
	private String badgeText;
	private String headline;

	public String getHeadline() {
		return headline;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setShop(ShopDetail shop) {
		this.shop = shop;
	}

	public void setPromotionId(Long promotionId) {
		this.promotionId = promotionId;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public void setRules(List rules) {
		this.rules = rules;
	}

	public String getRuleDesc() {
		return ruleDesc;
	}

	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public void setRuleDesc(String ruleDesc) {
		this.ruleDesc = ruleDesc;
	}

	public void setGoods(List goods) {
		this.goods = goods;
	}

	public String getRuleTitle() {
		return ruleTitle;
	}

	public void setUsedCount(int usedCount) {
		this.usedCount = usedCount;
	}

	public void setRuleTitle(String ruleTitle) {
		this.ruleTitle = ruleTitle;
	}

	public void setCoupons(List coupons) {
		this.coupons = coupons;
	}

	public String getBadgeText() {
		return badgeText;
	}

	public void setBadgeText(String badgeText) {
		this.badgeText = badgeText;
	}

	public int getPriority() {
		return priority;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
	}

	public Long getPromotionId() {
		return promotionId;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public String getPromotionName() {
		return promotionName;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public Long getEndTime() {
		return endTime;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public int getDiscountType() {
		return discountType;
	}

	public List getRules() {
		return rules;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public ShopDetail getShop() {
		return shop;
	}

	public List getGoods() {
		return goods;
	}

	public List getCoupons() {
		return coupons;
	}

	public int getUsedCount() {
		return usedCount;
	}

}
