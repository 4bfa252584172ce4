/*
 * Holds one postal address as separate strings, from province and city down to district, street
 * and zip code, together with the recipient's name. Every field starts as null and changes only
 * through its setter, which stores the value as given with no trimming, format check or
 * validation.
 */
package com.alnovan.android.domain;

public class AddressInfo {
	private String province;
	private String city;
	private String district;
	private String street;
	private String zipCode;
	private String recipient;
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public String getRecipient() {
		return recipient;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}
	
}
