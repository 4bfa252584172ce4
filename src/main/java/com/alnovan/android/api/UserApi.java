package com.alnovan.android.api;

import com.a.a.b_2;
import com.a.a.e;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.common.TagLogger;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopOrder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserApi extends UyaoHttpClient {

	static TagLogger log = TagLogger.forClass(UserApi.class);
	
	public static int register(OrderGroup orderGroup, double longitude,
			double latitude) {
		UyaoHttpClient httpClient = create();
		try {
			httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
			httpClient.addParam("longitude", ParamEncoder.encode(String.valueOf(longitude).getBytes("GBK")));
			httpClient.addParam("latitude", ParamEncoder.encode(String.valueOf(latitude).getBytes("GBK")));
			String uploadUrl = "http://www.pharmacy.example/struts/api" + File.separator + "user_register.do";
			e json = httpClient.executeGetDecoded(uploadUrl, "GBK");
			int rs = json.f("rs");

			if(500 == rs){
				throw new Exception("server Excepiton");
			}

			return rs;
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}
	
	public static ShopOrder addPatient(ShopOrder patientInfo,OrderGroup orderGroup,File file) {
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

			if (file != null && file.exists())
				httpClient.addFile("headImg", file);

			httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));

			String uploadUrl = "http://www.pharmacy.example/struts/api" + File.separator + "patient_add.do";
			e json = httpClient.executeUpload(uploadUrl, "GBK");

			System.out.println("uploadSubmit+++++++++++"+json);
			int rs = json.f("rs");
			ShopOrder patientOrder = null;
			if (1 == rs) {
				e patientJson = json.c("patientInfo");
				patientOrder = new ShopOrder();
				patientOrder.setBuyerName(patientJson.l("nickname"));
				patientOrder.setRemarkText(patientJson.l("headUrl"));
				patientOrder.setOrderId(patientJson.g("patientId"));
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
	
	
	public static boolean loadIntegral(OrderGroup orderGroup) {

		UyaoHttpClient httpClient = create();
		try {
			// add paramaters
			httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
			String url = "http://www.pharmacy.example/struts/api" + File.separator + "user_integral.do";
			e json = httpClient.executeGetDecoded(url, "GBK");
			int rs = json.f("rs");
			List integralArray = new ArrayList();
			boolean isDone = false;
			if (1 == rs) {
				ShopOrder integralOrder = new ShopOrder();
				integralOrder.setReceiverPhone(json.l("validIntegral"));
				integralArray.add(integralOrder);
				isDone= true;
			}else if (500 == rs) {
				throw new Exception("server Excepiton");
			}else
				isDone= false;
				orderGroup.setItems(integralArray);
				return isDone;
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	public static boolean login(OrderGroup orderGroup,String registrationId) {
		UyaoHttpClient httpClient = create();
		try {
			// add paramaters
			httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
			httpClient.addParam("user.registrationId", ParamEncoder.encode(registrationId.getBytes("GBK")));
			String url = "http://www.pharmacy.example/struts/api" + File.separator + "user_login.do";
			e json = httpClient.executeGetDecoded(url,"GBK");
			int rs = json.f("rs");
			List items = new ArrayList();
			boolean isDone = false;

			if  (1 == rs) {

				b_2 patientArray = json.d(
						"Patients");
				for (int i = 0; i < patientArray.size(); i++) {
					e patientJson = (e) patientArray.get(i);

					ShopOrder item = new ShopOrder();
					item.setOrderId(patientJson.g("patientId"));
					item.setBuyerName(patientJson.l("nickname"));
					item.setRemarkText(patientJson.l("headUrl"));
					item.setOrderStatus(patientJson.f("isOwner"));

					items.add(item);
					
					if (i == 0) {
						item.setInvoiceTitle(StringUtils.isEmpty(json
								.l("drugColCnt")) ? "0" : json
								.l("drugColCnt"));// 收藏数量
						item.setReceiverPhone(StringUtils.isEmpty(json
								.l("integral")) ? "0" : json
								.l("integral"));// 积分
						item.setSellerNote(StringUtils.isEmpty(json
								.l("couponCnt")) ? "0" : json
								.l("couponCnt"));// 优惠券
						item.setPayChannel(json.l("alipayAccount"));// 支付宝账号
								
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


	public static ShopOrder editPatient(ShopOrder patientInfo,OrderGroup orderGroup,File file) {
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
			e json = httpClient.executeUpload(uploadUrl, "GBK");

			int rs = json.f("rs");
			ShopOrder patientOrder = null;
			if  (1 == rs) {
				e patientJson = json.c("patientInfo");
				patientOrder = new ShopOrder();
				patientOrder.setBuyerName(patientJson.l("nickname"));
				patientOrder.setRemarkText(patientJson.l("headUrl"));
				patientOrder.setOrderId(patientJson.g("patientId"));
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
