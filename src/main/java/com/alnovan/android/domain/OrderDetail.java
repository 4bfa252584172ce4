/*
 * Holds an order as code, title, creation time, status, remark and an untyped list of lines, all
 * stored without checks. The last six setters let disease data fill the same object: each writes a
 * disease value into one of these order fields, so the order getters then return disease values.
 */
package com.alnovan.android.domain;

import java.io.Serializable;
import java.util.List;

public class OrderDetail implements Serializable{
	private String orderCode;
	private String orderTitle;
	private String createdTime;
	private String status;
	private String remark;
	private List lines;
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setLines(List lines) {
		this.lines = lines;
	}
	public List getLines() {
		return lines;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}
	public String getOrderTitle() {
		return orderTitle;
	}
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	public String getCreatedTime() {
		return createdTime;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemark() {
		return remark;
	}
	
	@Override
	public String toString() {
		// Gives just orderTitle, which is null if never set; after setDiseaseName it is the
		// disease name.
		return orderTitle;
	}

	// the disease APIs write a disease under these names
	public void setDiseaseId(String diseaseId) {
		this.orderCode = diseaseId;
	}
	public void setDiseaseName(String diseaseName) {
		this.orderTitle = diseaseName;
	}
	public void setDescription(String description) {
		this.remark = description;
	}
	public void setSymptoms(String symptoms) {
		// Symptoms text is stored in createdTime and symptom ids in status, so getCreatedTime and
		// getStatus return them.
		this.createdTime = symptoms;
	}
	public void setSymptomIds(String symptomIds) {
		this.status = symptomIds;
	}
	public void setDrugs(List drugs) {
		this.lines = drugs;
	}
}
