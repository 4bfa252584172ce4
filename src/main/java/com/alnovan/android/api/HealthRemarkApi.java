/*
 * Reads and adds remarks attached to a health record identified by hbjlId. getHealthRemarks sends
 * the id and the login fields GBK-encoded and converts each entry of "remarkInfos" into an
 * Evaluation, reusing its fields: remarkInfoId as evaluationId, remarkInfoContent in author,
 * voiceUrl in content, remarkInfoType in imageUrl and createDate in reply. addRemark reads slots
 * back the other way: the record id from createdAt and the remark text from author.
 */
package com.alnovan.android.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.domain.Evaluation;
import com.alnovan.android.domain.OrderGroup;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import lombok.Lombok;
import org.apache.http.conn.HttpHostConnectException;

public class HealthRemarkApi {

	/**
	 * 获取用户健康备注
	 * 
	 * @param healthId
	 * @param user
	 * @throws UnsupportedEncodingException 
	 */
	public static List getHealthRemarks(Long healthId, OrderGroup user) throws UnsupportedEncodingException, HttpHostConnectException {
		UyaoHttpClient fetch = UyaoHttpClient.create();

		// healthId must be non-null; toString on null throws before any request is made.
		fetch.addParam("hbjlId", ParamEncoder.encode(healthId.toString()
				.getBytes("GBK")));
		fetch.addParam("user.loginName", ParamEncoder.encode(user
				.getGroupName().getBytes("GBK")));
		fetch.addParam("user.loginPwd", ParamEncoder.encode(user
				.getGroupCode().getBytes("GBK")));

		String path = "health_remarkQuery.do";
		JSONObject result = fetch.executeGetDecoded("http://www.pharmacy.example/struts/api" + File.separator
				+ path, "GBK");
		// This list is what every branch returns, so callers get an empty list, never null, when
		// rs is not 1 or the array is absent.
		List resultList = new ArrayList();
		if (1 == result.getIntValue("rs")) {
			JSONArray remarkJSONArray = result
					.getJSONArray("remarkInfos");
			if (remarkJSONArray != null) {
				for (int i = 0; i < remarkJSONArray.size(); i++) {
					JSONObject remarkJSONArray2 = (JSONObject) remarkJSONArray
							.get(i);
					Evaluation remark = new Evaluation();
					// remarkInfoId must be a decimal string; a missing or non-numeric id throws
					// NumberFormatException and aborts the whole list.
					remark.setEvaluationId(Long.parseLong(remarkJSONArray2
							.getString("remarkInfoId")));
					remark.setAuthor(remarkJSONArray2
							.getString("remarkInfoContent"));
					remark.setContent(remarkJSONArray2 != null ? remarkJSONArray2
							.getString("voiceUrl") : "");
					remark.setImageUrl(remarkJSONArray2
							.getString("remarkInfoType"));
					remark.setReply(remarkJSONArray2.getString("createDate"));
					resultList.add(remark);
				}
				return resultList;
			} else {
				return resultList;
			}
		} else {
			return resultList;
		}
	}

	/**
	 * 添加用户健康备注
	 * 
	 * @param remark
	 * @param user
	 * @param voiceFile
	 */
	public static boolean addRemark(Evaluation remark, OrderGroup user,
			File voiceFile) {

		try {
			int returnCode;
			UyaoHttpClient client = UyaoHttpClient.create();
			client.addParam("user.loginName", ParamEncoder.encode(user
					.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(user
					.getGroupCode().getBytes("GBK")));

			// The health record id is taken from the createdAt field, so callers must put the
			// hbjlId there.
			client.addParam("hbjlId", ParamEncoder.encode(remark
					.getCreatedAt().toString().getBytes("GBK")));
			client.addParam("remarkInfoContent", ParamEncoder.encode(remark
					.getAuthor().getBytes("GBK")));

			String path = "health_remarkAdd.do";
			JSONObject result = client.executeGetDecoded("http://www.pharmacy.example/struts/api" + File.separator
					+ path, "GBK");
			returnCode = result.getIntValue("rs");

			// 500 throws, 1 gives true, and any other code gives false.
			if (500 == returnCode) {
				throw new Exception("server Excepiton");
			} else if (1 == returnCode) {
				return true;
			} else {
				return false;
			}
		} catch (Throwable t) {
			// sneakyThrow lets the encoding exception and the server exception escape even though
			// the method declares no checked exceptions.
			throw Lombok.sneakyThrow(t);
		}
	}

}
