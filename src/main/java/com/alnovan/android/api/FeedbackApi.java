/*
 * Sends user feedback to user_feedback.do and returns the server's rs code, using AppVersion as
 * the carrier: versionName holds the feedback text, downloadUrl the contact email and updateNotes
 * the mobile number, each sent GBK-encoded.
 */
package com.alnovan.android.api;

import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.domain.AppVersion;

import java.io.File;

/**
 * 
 * 意见反馈服务器交互
 * 
 */
public class FeedbackApi extends UyaoHttpClient {
	public static int submitFeedback(AppVersion feedbackData) throws Exception {

		int rs = -1;
		try {
			
			UyaoHttpClient httpClient = UyaoHttpClient.create();
			httpClient.addParam("feedback.content", ParamEncoder.encode(feedbackData
					.getVersionName().getBytes("GBK")));
			httpClient.addParam("feedback.email", ParamEncoder.encode(feedbackData
					.getDownloadUrl().getBytes("GBK")));// 用户联系方式
			httpClient.addParam("feedback.mobile", ParamEncoder.encode(feedbackData
					.getUpdateNotes().getBytes("GBK")));
		
			com.alibaba.fastjson.JSONObject json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
					+ File.separator + "user_feedback.do","GBK");
			rs = json.getIntValue("rs");

		} catch (Exception e) {
			// Any failure, including a null AppVersion field, is rethrown unchanged.
			throw e;
		}

		return rs;
	}
}
