/*
 * Asks the service to arrange a phone callback from a drug store, sending the store id, object
 * type, telephone type and, when given, a phone number. The raw "rs" code is returned to the
 * caller, except that 500 raises an exception, so the caller must tell success from other codes.
 */
package com.alnovan.android.api;

import com.alibaba.fastjson.JSONObject;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.OrderGroup;

import java.io.File;
import org.apache.http.conn.HttpHostConnectException;

public class CallBackApi extends UyaoHttpClient {

	public static int askCallBack(OrderGroup orderGroup,
			String drugStoreId, int objectType, int telphoneType, String phoneNum) throws HttpHostConnectException {

		UyaoHttpClient httpClient = create();
		try {
			// add paramaters
			httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
			httpClient.addParam("drugStoreId", ParamEncoder.encode(drugStoreId.getBytes("GBK")));
			httpClient.addParam("objectType", ParamEncoder.encode(String.valueOf(objectType).getBytes("GBK")));
			httpClient.addParam("telphoneType", ParamEncoder.encode(String.valueOf(telphoneType).getBytes("GBK")));
			// When StringUtils.isEmpty reports phoneNum empty, the parameter is omitted rather
			// than sent blank.
			if(!(StringUtils.isEmpty(phoneNum)))
			httpClient.addParam("phoneNum", ParamEncoder.encode(String.valueOf(phoneNum).getBytes("GBK")));

			
			String uploadUrl = "http://www.pharmacy.example/struts/api" + File.separator + "tel_askCallBack.do";
			JSONObject json = httpClient.executeGetDecoded(uploadUrl, "GBK");

			int rs = json.getIntValue("rs");
			if(500 == rs){
				throw new Exception("server Excepiton");
			}
			
			// rs is returned as read, so a missing code comes back as 0.
			return rs;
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
