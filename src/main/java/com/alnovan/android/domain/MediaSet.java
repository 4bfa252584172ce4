/*
 * Groups a title with untyped lists of images and videos; OrderInfo keeps one as its shipment, and
 * it serializes only if each list element is serializable.
 */
package com.alnovan.android.domain;

import java.io.Serializable;
import java.util.List;

public class MediaSet implements Serializable {
	private String mediaTitle;
	private List images;
	private List videos;
	public String getMediaTitle() {
		return mediaTitle;
	}
	public void setMediaTitle(String mediaTitle) {
		this.mediaTitle = mediaTitle;
	}
	public void setImages(List images) {
		this.images = images;
	}
	public List getImages() {
		return images;
	}
	public void setVideos(List videos) {
		this.videos = videos;
	}
	public List getVideos() {
		return videos;
	}
	
}
