/*
 * Records one trade as an id, a title, a float amount and a paid flag that defaults to false.
 */
package com.alnovan.android.domain;

public class TradeRecord {
	private Long recordId;
	private String title;
	private float amount;
	private boolean paid;
	public Long getRecordId() {
		return recordId;
	}
	public void setAmount(float amount) {
		this.amount = amount;
	}
	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setPaid(boolean paid) {
		this.paid = paid;
	}
	public String getTitle() {
		return title;
	}
	public float getAmount() {
		return amount;
	}
	public boolean isPaid() {
		return paid;
	}

	// the disease APIs write a symptom under these names
	public void setSymptomId(Long symptomId) {
		// The two symptom setters reuse recordId and title, so getRecordId and getTitle return the
		// symptom's id and name.
		this.recordId = symptomId;
	}
	public void setSymptomName(String symptomName) {
		this.title = symptomName;
	}
}
