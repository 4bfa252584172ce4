/*
 * Records one review: who wrote it, its text, an image URL, a reply to it and a creation time. The
 * id and time are boxed Longs, so they stay null when never set; the unit of createdAt is not
 * fixed by this class.
 */
package com.alnovan.android.domain;

import java.io.Serializable;

public class Evaluation implements Serializable{
	private Long evaluationId;
	private String author;
	private String content;
	private String imageUrl;
	private String reply;
	private Long createdAt;
	public String getAuthor() {
		return author;
	}
	public void setEvaluationId(Long evaluationId) {
		this.evaluationId = evaluationId;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getReply() {
		return reply;
	}
	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Long getCreatedAt() {
		return createdAt;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
	
}
