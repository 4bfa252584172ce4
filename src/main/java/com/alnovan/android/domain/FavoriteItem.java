/*
 * Stores one saved favourite as an id, a title, a cover image reference and a link, each set
 * independently with no validation.
 */
package com.alnovan.android.domain;

public class FavoriteItem {
	private Long favoriteId;
	private String title;
	private String cover;
	private String link;
	
	public String getLink() {
		return link;
	}

	public void setFavoriteId(Long favoriteId) {
		this.favoriteId = favoriteId;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTitle() {
		return title;
	}
	
	public void setCover(String cover) {
		this.cover = cover;
	}

	public Long getFavoriteId() {
		return favoriteId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
}
