/*
 * Holds one comment, its author and content, with an untyped list of replies; as a Serializable
 * object it serializes only while every reply in that list is serializable.
 */
package com.alnovan.android.domain;

import java.io.Serializable;
import java.util.List;

public class CommentThread implements Serializable{
	private String author;
	private String content;
	private List replies;
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setReplies(List replies) {
		this.replies = replies;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public List getReplies() {
		return replies;
	}
	
}
