package com.alnovan.android.api;

import com.a.a.b_2;
import com.a.a.e;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopOrder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PatientApi {

	public static ShopOrder getPatientInfo(String patientId, OrderGroup orderGroup) throws Exception{
		
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		client.addParam("patientId", ParamEncoder.encode(patientId.getBytes("GBK")));		
		e rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "patient_info.do","GBK");
		int result = rs.f("rs");
		ShopOrder patient = null;
		if( 1 == result ){
			patient = new ShopOrder();
			e patientInfo = rs.c("patientInfo");
			patient.setBuyerName(patientInfo.l("nickname"));
			patient.setOrderSn(patientInfo.l("patientName"));
			patient.setRemarkText(patientInfo.l("headUrl"));
			patient.setCreatedAt( StringUtils.isEmpty(patientInfo.l("age")) ? null : patientInfo.g("age") );
			patient.setPaidAt( StringUtils.isEmpty(patientInfo.l("sex")) ? null : patientInfo.g("sex") );
			patient.setUpdatedAt( StringUtils.isEmpty(patientInfo.l("telNum")) ? null : patientInfo.g("telNum"));
			patient.setTrackingNo(patientInfo.l("wxNum"));
			patient.setUserId( StringUtils.isEmpty(patientInfo.l("qqNum")) ? null : patientInfo.g("qqNum"));
		}
		else if(500 == result)
			throw new Exception("server Excepiton");		
		return patient;		
	}
	
	public static List listPatients(OrderGroup orderGroup) throws Exception{
		
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		
		e rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "patient_list.do","GBK");
		int result = rs.f("rs");
		List<ShopOrder> patients = new ArrayList<ShopOrder>();
		if( 1 == result ){
			b_2 list = rs.d("Patients");
			if( list != null && list.size() != 0 ){
				for( int j=0; j<list.size(); j++ ){
					ShopOrder patient = new ShopOrder();
					e patientInfo = (e) list.a(j);
					patient.setBuyerName(patientInfo.l("nickname"));
					patient.setOrderId(patientInfo.g("patientId"));
					patient.setRemarkText(patientInfo.l("headUrl"));
					patient.setOrderStatus(StringUtils.isEmpty(patientInfo.l("isOwner")) ? 0 : patientInfo.f("isOwner"));
					patients.add(patient);
				}
			}
		}
		else if(500 == result)
			throw new Exception("server Excepiton");		
		return patients;		
	}
	
	public static boolean removePatient(ShopOrder patient) throws Exception{		
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(patient.getGroup().getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(patient.getGroup().getGroupCode().getBytes("GBK")));
		client.addParam("patientId", ParamEncoder.encode(patient.getOrderId().toString().getBytes("GBK")));		
		e rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "patient_remove.do","GBK");
		int i = rs.f("rs");
		if( 500 == i )
			throw new Exception("server Excepiton");
		return (1 == i) ? true : false;
	}
	
}
