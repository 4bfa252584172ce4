/*
 * Carries one message as an id and a title; both are serializable types, so an instance serializes
 * as is.
 */
package com.alnovan.android.domain;

public class NotificationItem implements java.io.Serializable {
	private Long messageId;
	private String messageTitle;
	public Long getMessageId() {
		return messageId;
	}
	public void setMessageId(Long messageId) {
		this.messageId = messageId;
	}
	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}
	public String getMessageTitle() {
		return messageTitle;
	}
	
}
