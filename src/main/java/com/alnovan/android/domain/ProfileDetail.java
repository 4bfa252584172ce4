/*
 * Holds a user's profile as eight strings: real name, signature, avatar URL, birthday, city,
 * email, gender and mobile number. None is parsed or validated, so a birthday or gender stays in
 * whatever text form the setter received, and each is null until set. Every field is a String, so
 * Java serialization of an instance needs nothing else to be serializable.
 */
package com.alnovan.android.domain;

import java.io.Serializable;

public class ProfileDetail implements Serializable{
	private String realName;
	private String signature;
	private String avatarUrl;
	private String birthday;
	private String city;
	private String email;
	private String gender;
	private String mobile;
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	

}
