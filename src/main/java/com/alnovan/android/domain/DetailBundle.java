/*
 * Packs a goods detail with a summary text and an untyped list of related items so they travel as
 * one Serializable object; serializing it needs the GoodsDetail, itself Serializable, and every
 * related item to be serializable.
 */
package com.alnovan.android.domain;

import java.io.Serializable;
import java.util.List;

public class DetailBundle implements Serializable {
	private GoodsDetail goods;
	private String summary;
	private List relatedItems;
	public List getRelatedItems() {
		return relatedItems;
	}
	public void setGoods(GoodsDetail goods) {
		this.goods = goods;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setRelatedItems(List relatedItems) {
		this.relatedItems = relatedItems;
	}
	public String getSummary() {
		return summary;
	}
	public GoodsDetail getGoods() {
		return goods;
	}
	
}
