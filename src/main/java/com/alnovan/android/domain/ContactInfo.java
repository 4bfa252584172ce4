/*
 * Holds a contact's name, phone, address and a free-text remark, all as strings stored without
 * checks.
 */
package com.alnovan.android.domain;

public class ContactInfo {
	private String name;
	private String phone;
	private String address;
	private String remark;
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	

	// an app version keeps its forced-update flag ("1" = must update) in remark
	public String getForceUpdate() {
		// Returns the remark field itself rather than a separate flag, so setRemark changes this
		// result, and it is null until setRemark runs.
		return remark;
	}
}
