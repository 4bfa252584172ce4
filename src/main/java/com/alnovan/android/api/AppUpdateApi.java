/*
 * Asks the server whether a newer app build exists for the given version code and returns the
 * answer packed into a ContactInfo, reusing its fields as slots: verCode in name, verFilePath in
 * phone, changeInfo in address and must in remark.
 */
package com.alnovan.android.api;

import com.alibaba.fastjson.JSONObject;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.domain.ContactInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import org.apache.http.conn.HttpHostConnectException;

public class AppUpdateApi extends UyaoHttpClient {

	/**
	 * 获取平台最新版本
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public static ContactInfo getLatestVersion(String currentVer)
			throws UnsupportedEncodingException, HttpHostConnectException {
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("app.verCode",
				ParamEncoder.encode(currentVer.getBytes("GBK")));
		// appType is fixed at 1 for every request.
		client.addParam("appType",
				ParamEncoder.encode(String.valueOf(1).getBytes("GBK")));

		String path = "app_checkUpdate.do";
		JSONObject result = client.executeGetDecoded("http://www.pharmacy.example/struts/api" + File.separator
				+ path, "GBK");

		ContactInfo contactInfo = new ContactInfo();
		String latestVer = result.getString("verCode");
		contactInfo.setName(latestVer);
		contactInfo.setPhone(result.getString("verFilePath"));
		contactInfo.setAddress(result.getString("changeInfo"));
		// "must" is kept as the raw string; rs is not checked, so fields missing from the reply
		// come back null.
		contactInfo.setRemark(result.getString("must"));

		return contactInfo;
	}

}
