/*
 * Describes one block of a home screen: an id, title, subtitle and type, a link for more, an icon,
 * a background color, and two untyped lists, one of banners and one of goods. All values are
 * stored as given; sectionType and backgroundColor are plain strings with no allowed set or format
 * checked here, and either list is null until set.
 */
package com.alnovan.android.domain;

import java.util.List;

public class HomeSection {
	/**
	 * sectionId is a boxed Long and stays null until setSectionId is called.
	 */
	private Long sectionId;
	private String sectionTitle;
	private String sectionType;
	private List bannerList;
	private String moreLink;
	private String iconUrl;
	private String backgroundColor;
	private String subtitle;
	private List goodsList;
	public List getGoodsList() {
		return goodsList;
	}
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setGoodsList(List goodsList) {
		this.goodsList = goodsList;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSectionTitle(String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}
	public void setBannerList(List bannerList) {
		this.bannerList = bannerList;
	}
	public String getSectionTitle() {
		return sectionTitle;
	}
	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}
	public String getSectionType() {
		return sectionType;
	}
	public void setMoreLink(String moreLink) {
		this.moreLink = moreLink;
	}
	public List getBannerList() {
		return bannerList;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getMoreLink() {
		return moreLink;
	}
	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public String getBackgroundColor() {
		return backgroundColor;
	}
	
}
