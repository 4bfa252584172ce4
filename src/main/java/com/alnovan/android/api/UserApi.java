/*
 * Covers the account calls of the service: registering with a position, logging in, reading the
 * points balance, and adding or editing a patient profile with an optional head image. Each call
 * sends the OrderGroup's login name and password and reads the integer "rs" of the reply, where 1
 * is success and 500 raises an exception. login and loadIntegral report their data by replacing
 * the OrderGroup's item list, while the patient calls return a new ShopOrder or null. ShopOrder
 * fields are reused for patient data, so getter names do not match the parameters they feed.
 */
package com.alnovan.android.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.common.TagLogger;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopOrder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.conn.HttpHostConnectException;

public class UserApi extends UyaoHttpClient {

	/**
	 * Shared logger, used with the "pharmacy" tag by addPatient and editPatient.
	 */
	static TagLogger log = TagLogger.forClass(UserApi.class);
	
	/**
	 * Returns rs as read, so callers see 1, another failure code, or 0 when the code is missing.
	 */
	public static int register(OrderGroup orderGroup, double longitude,
			double latitude) throws HttpHostConnectException {
		UyaoHttpClient httpClient = create();
		try {
			httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
			httpClient.addParam("longitude", ParamEncoder.encode(String.valueOf(longitude).getBytes("GBK")));
			httpClient.addParam("latitude", ParamEncoder.encode(String.valueOf(latitude).getBytes("GBK")));
			String uploadUrl = "http://www.pharmacy.example/struts/api" + File.separator + "user_register.do";
			JSONObject json = httpClient.executeGetDecoded(uploadUrl, "GBK");
			int rs = json.getIntValue("rs");

			if(500 == rs){
				throw new Exception("server Excepiton");
			}

			return rs;
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Sends name, nickname, age, sex and phone from orderSn, buyerName, createdAt, paidAt and
	 * updatedAt; a null field is sent as an empty string so every parameter is present. On rs 1 it
	 * returns a ShopOrder with the nickname, the head URL in remarkText, patientId as orderId and
	 * orderStatus 1; other non-500 codes return null.
	 */
	public static ShopOrder addPatient(ShopOrder patientInfo,OrderGroup orderGroup,File file) throws HttpHostConnectException {
		UyaoHttpClient httpClient = create();
		try {
			// add paramaters
			if(patientInfo.getOrderSn()!=null)
				httpClient.addParam("patient.patientName", ParamEncoder.encode(patientInfo.getOrderSn().getBytes("GBK")));
			else 
				httpClient.addParam("patient.patientName", "");

			if(patientInfo.getBuyerName()!=null)
				httpClient.addParam("patient.nickname", ParamEncoder.encode(patientInfo.getBuyerName().getBytes("GBK")));
			else 
				httpClient.addParam("patient.nickname", "");

			if(patientInfo.getCreatedAt()!=null)
				httpClient.addParam("age", ParamEncoder.encode(patientInfo.getCreatedAt().toString().getBytes("GBK")));
			else 
				httpClient.addParam("age","");

			if(patientInfo.getPaidAt()!=null)
				httpClient.addParam("sex", ParamEncoder.encode(patientInfo.getPaidAt().toString().getBytes("GBK")));
			else 
				httpClient.addParam("sex", "");

			if(patientInfo.getUpdatedAt()!=null)
				httpClient.addParam("patient.TelNum", ParamEncoder.encode(patientInfo.getUpdatedAt().toString().getBytes("GBK")));
			else 
				httpClient.addParam("patient.TelNum", "");

			// The head image is attached only when the file exists on disk; otherwise the request
			// goes without it.
			if (file != null && file.exists())
				httpClient.addFile("headImg", file);

			httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));

			String uploadUrl = "http://www.pharmacy.example/struts/api" + File.separator + "patient_add.do";
			JSONObject json = httpClient.executeUpload(uploadUrl, "GBK");

			System.out.println("uploadSubmit+++++++++++"+json);
			int rs = json.getIntValue("rs");
			ShopOrder patientOrder = null;
			if (1 == rs) {
				JSONObject patientJson = json.getJSONObject("patientInfo");
				patientOrder = new ShopOrder();
				patientOrder.setBuyerName(patientJson.getString("nickname"));
				patientOrder.setRemarkText(patientJson.getString("headUrl"));
				patientOrder.setOrderId(patientJson.getLong("patientId"));
				patientOrder.setOrderStatus(1);
			}else if (500 == rs) {
				log.info("pharmacy", "server Exception");
				throw new Exception("server Excepiton");
			}
			return patientOrder;
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}
	
	
	/**
	 * On rs 1 the group's items become a one-element list whose receiverPhone holds
	 * "validIntegral"; any other non-500 code leaves them an empty list and returns false.
	 */
	public static boolean loadIntegral(OrderGroup orderGroup) throws HttpHostConnectException {

		UyaoHttpClient httpClient = create();
		try {
			// add paramaters
			httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
			String url = "http://www.pharmacy.example/struts/api" + File.separator + "user_integral.do";
			JSONObject json = httpClient.executeGetDecoded(url, "GBK");
			int rs = json.getIntValue("rs");
			List integralArray = new ArrayList();
			boolean isDone = false;
			if (1 == rs) {
				ShopOrder integralOrder = new ShopOrder();
				integralOrder.setReceiverPhone(json.getString("validIntegral"));
				integralArray.add(integralOrder);
				isDone= true;
			}else if (500 == rs) {
				throw new Exception("server Excepiton");
			}else
				isDone= false;
				// This call belongs to neither branch and runs whenever no exception is thrown.
				orderGroup.setItems(integralArray);
				return isDone;
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * On rs 1 replaces the group's items with one ShopOrder per "Patients" entry: orderId is
	 * patientId, buyerName the nickname, remarkText the head URL and orderStatus the "isOwner"
	 * value. On other non-500 codes the items become an empty list and false is returned.
	 */
	public static boolean login(OrderGroup orderGroup,String registrationId) throws HttpHostConnectException {
		UyaoHttpClient httpClient = create();
		try {
			// add paramaters
			httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
			httpClient.addParam("user.registrationId", ParamEncoder.encode(registrationId.getBytes("GBK")));
			String url = "http://www.pharmacy.example/struts/api" + File.separator + "user_login.do";
			JSONObject json = httpClient.executeGetDecoded(url,"GBK");
			int rs = json.getIntValue("rs");
			List items = new ArrayList();
			boolean isDone = false;

			if  (1 == rs) {

				JSONArray patientArray = json.getJSONArray(
						"Patients");
				for (int i = 0; i < patientArray.size(); i++) {
					JSONObject patientJson = (JSONObject) patientArray.get(i);

					ShopOrder item = new ShopOrder();
					item.setOrderId(patientJson.getLong("patientId"));
					item.setBuyerName(patientJson.getString("nickname"));
					item.setRemarkText(patientJson.getString("headUrl"));
					item.setOrderStatus(patientJson.getIntValue("isOwner"));

					items.add(item);
					
					// Account-wide totals are stored only on the first patient, so readers must
					// look at index 0, and an empty "Patients" array drops them. Each empty total
					// defaults to the string "0", e.g. a missing "integral" gives "0", while
					// "alipayAccount" is copied without a default.
					if (i == 0) {
						item.setInvoiceTitle(StringUtils.isEmpty(json
								.getString("drugColCnt")) ? "0" : json
								.getString("drugColCnt"));// 收藏数量
						item.setReceiverPhone(StringUtils.isEmpty(json
								.getString("integral")) ? "0" : json
								.getString("integral"));// 积分
						item.setSellerNote(StringUtils.isEmpty(json
								.getString("couponCnt")) ? "0" : json
								.getString("couponCnt"));// 优惠券
						item.setPayChannel(json.getString("alipayAccount"));// 支付宝账号
								
					}
				}
				isDone= true;
			}else if (500 == rs) {
				throw new Exception("server Excepiton");
			}

			orderGroup.setItems(items);
			return isDone;
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}


	/**
	 * Like addPatient, but also sends wxNum from trackingNo, qqNum from userId and patientId from
	 * orderId, each as an empty string when null. The returned ShopOrder carries nickname, head
	 * URL and id, but unlike addPatient leaves orderStatus unset; other non-500 codes return null.
	 */
	public static ShopOrder editPatient(ShopOrder patientInfo,OrderGroup orderGroup,File file) throws HttpHostConnectException {
		UyaoHttpClient httpClient = create();
		try {
			// add paramaters
			if(patientInfo.getOrderSn()!=null)
				httpClient.addParam("patient.patientName", ParamEncoder.encode(patientInfo.getOrderSn().getBytes("GBK")));
			else 
				httpClient.addParam("patient.patientName", "");

			if(patientInfo.getBuyerName()!=null)
				httpClient.addParam("patient.nickname", ParamEncoder.encode(patientInfo.getBuyerName().getBytes("GBK")));
			else 
				httpClient.addParam("patient.nickname", "");

			if(patientInfo.getCreatedAt()!=null)
			httpClient.addParam("age", ParamEncoder.encode(patientInfo.getCreatedAt().toString().getBytes("GBK")));
			else 
			httpClient.addParam("age", "");

			if(patientInfo.getPaidAt()!=null)
			httpClient.addParam("sex", ParamEncoder.encode(patientInfo.getPaidAt().toString().getBytes("GBK")));
			else 
			httpClient.addParam("sex", "");

			if(patientInfo.getUpdatedAt()!=null)
			httpClient.addParam("patient.TelNum", ParamEncoder.encode(patientInfo.getUpdatedAt().toString().getBytes("GBK")));
			else 
			httpClient.addParam("patient.TelNum", "");
			
			if(patientInfo.getTrackingNo()!=null)
				httpClient.addParam("patient.wxNum", ParamEncoder.encode(patientInfo.getTrackingNo().getBytes("GBK")));
				else 
				httpClient.addParam("patient.wxNum", "");
								
			if(patientInfo.getUserId()!=null)	
				httpClient.addParam("patient.qqNum", ParamEncoder.encode(patientInfo.getUserId().toString().getBytes("GBK")));	
				else 
				httpClient.addParam("patient.qqNum", "");	

			if(patientInfo.getOrderId()!=null)		
				httpClient.addParam("patientId",
						ParamEncoder.encode(patientInfo.getOrderId().toString().getBytes("GBK")));
				else 
				httpClient.addParam("patientId", "");	
			
			log.debug("pharmacy","headImgheadImg:"+file);
			if (file != null && file.exists()) {
				log.debug("pharmacy","headImgheadImg:"+file);
				httpClient.addFile("headImg", file);
			}
				

			httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));

			String uploadUrl = "http://www.pharmacy.example/struts/api" + File.separator + "patient_edit.do";
			JSONObject json = httpClient.executeUpload(uploadUrl, "GBK");

			int rs = json.getIntValue("rs");
			ShopOrder patientOrder = null;
			if  (1 == rs) {
				JSONObject patientJson = json.getJSONObject("patientInfo");
				patientOrder = new ShopOrder();
				patientOrder.setBuyerName(patientJson.getString("nickname"));
				patientOrder.setRemarkText(patientJson.getString("headUrl"));
				patientOrder.setOrderId(patientJson.getLong("patientId"));
			}else if (500 == rs) {
				throw new Exception("server Excepiton");
			}
			return patientOrder;
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
