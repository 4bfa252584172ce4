package com.alnovan.android.domain;

import java.util.List;

/**
 * The raw items list is stored and returned as the same reference, so callers sharing it see each
 * other's changes.
 */
public class OrderGroup {
	private Long groupId;
	private String groupName;
	private String groupCode;
	private List items;
	public String getGroupName() {
		return groupName;
	}
	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setItems(List items) {
		this.items = items;
	}
	public String getGroupCode() {
		return groupCode;
	}
	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}
	public Long getGroupId() {
		return groupId;
	}
	public List getItems() {
		return items;
	}
	
}
