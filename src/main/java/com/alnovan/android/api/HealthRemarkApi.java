package com.alnovan.android.api;

import com.a.a.b_2;
import com.a.a.e;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.domain.Evaluation;
import com.alnovan.android.domain.OrderGroup;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import lombok.Lombok;

public class HealthRemarkApi {

	/**
	 * 获取用户健康备注
	 * 
	 * @param healthId
	 * @param user
	 * @throws UnsupportedEncodingException 
	 */
	public static List getHealthRemarks(Long healthId, OrderGroup user) throws UnsupportedEncodingException {
		UyaoHttpClient fetch = UyaoHttpClient.create();

		fetch.addParam("hbjlId", ParamEncoder.encode(healthId.toString()
				.getBytes("GBK")));
		fetch.addParam("user.loginName", ParamEncoder.encode(user
				.getGroupName().getBytes("GBK")));
		fetch.addParam("user.loginPwd", ParamEncoder.encode(user
				.getGroupCode().getBytes("GBK")));

		String path = "health_remarkQuery.do";
		e result = fetch.executeGetDecoded("http://www.pharmacy.example/struts/api" + File.separator
				+ path, "GBK");
		List resultList = new ArrayList();
		if (1 == result.f("rs")) {
			b_2 remarkJSONArray = result
					.d("remarkInfos");
			if (remarkJSONArray != null) {
				for (int i = 0; i < remarkJSONArray.size(); i++) {
					e remarkJSONArray2 = (e) remarkJSONArray
							.get(i);
					Evaluation remark = new Evaluation();
					remark.setEvaluationId(Long.parseLong(remarkJSONArray2
							.l("remarkInfoId")));
					remark.setAuthor(remarkJSONArray2
							.l("remarkInfoContent"));
					remark.setContent(remarkJSONArray2 != null ? remarkJSONArray2
							.l("voiceUrl") : "");
					remark.setImageUrl(remarkJSONArray2
							.l("remarkInfoType"));
					remark.setReply(remarkJSONArray2.l("createDate"));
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

			client.addParam("hbjlId", ParamEncoder.encode(remark
					.getCreatedAt().toString().getBytes("GBK")));
			client.addParam("remarkInfoContent", ParamEncoder.encode(remark
					.getAuthor().getBytes("GBK")));

			String path = "health_remarkAdd.do";
			e result = client.executeGetDecoded("http://www.pharmacy.example/struts/api" + File.separator
					+ path, "GBK");
			returnCode = result.f("rs");

			if (500 == returnCode) {
				throw new Exception("server Excepiton");
			} else if (1 == returnCode) {
				return true;
			} else {
				return false;
			}
		} catch (Throwable t) {
			throw Lombok.sneakyThrow(t);
		}
	}

}
