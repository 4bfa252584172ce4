/*
 * Submits a new question to the advice service as a multipart upload, along with the user's
 * position, an optional target store and any picture files. The question, symptom, age, sex and
 * remark come from fields of the HomeSection passed in, and the files from its banner list, which
 * must hold File objects. It returns the server's "storeCnt"; an rs of 500 raises an exception,
 * and any failure leaves through sneakyThrow unwrapped.
 */
package com.alnovan.android.api;

import com.alibaba.fastjson.JSONObject;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.domain.HomeSection;
import com.alnovan.android.domain.OrderGroup;

import java.io.File;
import org.apache.http.conn.HttpHostConnectException;

public class AdviceSubmitApi extends UyaoHttpClient {

	
	public static int addAdvice( OrderGroup orderGroup,
			HomeSection homeSection, double longitude, double latitude, Long storeId) throws HttpHostConnectException {

		UyaoHttpClient httpClient = create();
		try {
			// add paramaters
			httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
			httpClient.addParam("question", ParamEncoder.encode(homeSection.getSectionTitle().getBytes("GBK")));
			httpClient.addParam("symptom", ParamEncoder.encode(homeSection.getSectionType().getBytes("GBK")));
			// Age and sex come from moreLink and iconUrl, the remark from backgroundColor; each
			// must be non-null since getBytes is called on it.
			httpClient.addParam("age", ParamEncoder.encode(homeSection.getMoreLink().getBytes("GBK")));
			httpClient.addParam("sex", ParamEncoder.encode(homeSection.getIconUrl().getBytes("GBK")));
			httpClient.addParam("remark", ParamEncoder.encode(homeSection.getBackgroundColor().getBytes("GBK")));
			httpClient.addParam("longitude", ParamEncoder.encode(String.valueOf(longitude).getBytes("GBK")));
			httpClient.addParam("latitude", ParamEncoder.encode(String.valueOf(latitude).getBytes("GBK")));
			// A null storeId leaves the parameter out entirely instead of sending it blank.
			if(storeId!=null)
			httpClient.addParam("storeId", ParamEncoder.encode(String.valueOf(storeId).getBytes("GBK")));
			

			// Every file is added under the same part name "picFiles"; an empty banner list
			// uploads no files.
			for (int i = 0; i < homeSection.getBannerList().size(); i++) {
				File file = (File) homeSection.getBannerList().get(i);
				httpClient.addFile("picFiles", file);			}
			
			String uploadUrl = "http://www.pharmacy.example/struts/api" + File.separator + "seekAdvice_add.do";
			JSONObject json = httpClient.executeUpload(uploadUrl, "GBK");

			int rs = json.getIntValue("rs");
			// storeCnt is read before rs is checked, and getIntValue gives 0 when it is absent, so
			// any rs other than 500, failure codes included, returns that count.
			int storeCnt = json.getIntValue("storeCnt");
			if (500 == rs) {
				throw new Exception("server Excepiton");
			}
				
			return storeCnt;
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
