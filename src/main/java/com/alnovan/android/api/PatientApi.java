/*
 * Fetches, lists and removes patients, mapping each reply into ShopOrder objects. Each call opens
 * a new client and sends a group's name and code as login fields, with text GBK-encoded through
 * ParamEncoder. The reply's rs field is 1 on success, and 500 makes the call throw. Other statuses
 * give null, an empty list or false.
 */
package com.alnovan.android.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopOrder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PatientApi {

	/**
	 * Returns null unless the status is 1. When the age, sex, telNum or qqNum value arrives as
	 * empty text, the setter receives null instead of a parsed number, so callers must allow null
	 * there.
	 */
	public static ShopOrder getPatientInfo(String patientId, OrderGroup orderGroup) throws Exception{
		
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		client.addParam("patientId", ParamEncoder.encode(patientId.getBytes("GBK")));		
		JSONObject rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "patient_info.do","GBK");
		int result = rs.getIntValue("rs");
		ShopOrder patient = null;
		if( 1 == result ){
			patient = new ShopOrder();
			JSONObject patientInfo = rs.getJSONObject("patientInfo");
			patient.setBuyerName(patientInfo.getString("nickname"));
			patient.setOrderSn(patientInfo.getString("patientName"));
			patient.setRemarkText(patientInfo.getString("headUrl"));
			patient.setCreatedAt( StringUtils.isEmpty(patientInfo.getString("age")) ? null : patientInfo.getLong("age") );
			patient.setPaidAt( StringUtils.isEmpty(patientInfo.getString("sex")) ? null : patientInfo.getLong("sex") );
			patient.setUpdatedAt( StringUtils.isEmpty(patientInfo.getString("telNum")) ? null : patientInfo.getLong("telNum"));
			patient.setTrackingNo(patientInfo.getString("wxNum"));
			patient.setUserId( StringUtils.isEmpty(patientInfo.getString("qqNum")) ? null : patientInfo.getLong("qqNum"));
		}
		else if(500 == result)
			throw new Exception("server Excepiton");		
		return patient;		
	}
	
	/**
	 * Returns a raw list of ShopOrder. The list is empty, never null, when the status is neither 1
	 * nor 500 or when the Patients array is missing or empty.
	 */
	public static List listPatients(OrderGroup orderGroup) throws Exception{
		
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		
		JSONObject rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "patient_list.do","GBK");
		int result = rs.getIntValue("rs");
		List<ShopOrder> patients = new ArrayList<ShopOrder>();
		if( 1 == result ){
			JSONArray list = rs.getJSONArray("Patients");
			if( list != null && list.size() != 0 ){
				for( int j=0; j<list.size(); j++ ){
					ShopOrder patient = new ShopOrder();
					JSONObject patientInfo = list.getJSONObject(j);
					patient.setBuyerName(patientInfo.getString("nickname"));
					patient.setOrderId(patientInfo.getLong("patientId"));
					patient.setRemarkText(patientInfo.getString("headUrl"));
					// An empty isOwner flag is stored as 0.
					patient.setOrderStatus(StringUtils.isEmpty(patientInfo.getString("isOwner")) ? 0 : patientInfo.getIntValue("isOwner"));
					patients.add(patient);
				}
			}
		}
		else if(500 == result)
			throw new Exception("server Excepiton");		
		return patients;		
	}
	
	/**
	 * Credentials come from the patient's own group, so the ShopOrder must have its group set. It
	 * also needs a non-null order id, which holds the patientId that listPatients read. Returns
	 * true only for status 1.
	 */
	public static boolean removePatient(ShopOrder patient) throws Exception{		
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(patient.getGroup().getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(patient.getGroup().getGroupCode().getBytes("GBK")));
		client.addParam("patientId", ParamEncoder.encode(patient.getOrderId().toString().getBytes("GBK")));		
		JSONObject rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "patient_remove.do","GBK");
		int i = rs.getIntValue("rs");
		if( 500 == i )
			throw new Exception("server Excepiton");
		return (1 == i) ? true : false;
	}
	
}
