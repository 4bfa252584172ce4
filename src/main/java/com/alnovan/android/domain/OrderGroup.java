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
	

	// the login user under its login names: groupName is the login name, groupCode the MD5 password, groupId the local user id
	public String getLoginName() {
		return groupName;
	}
	public void setLoginName(String loginName) {
		this.groupName = loginName;
	}
	public String getLoginPwd() {
		return groupCode;
	}
	public void setLoginPwd(String loginPwd) {
		this.groupCode = loginPwd;
	}
	public Long getId() {
		return groupId;
	}
}
