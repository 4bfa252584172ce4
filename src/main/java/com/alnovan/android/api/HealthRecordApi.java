/*
 * Client calls for health records: doctor suggestions, diagnosis records and comments on the drugs
 * used in them, lab check items, and lab report files. Every method builds a fresh client, adds
 * the login name and password plus its own fields GBK-encoded through ParamEncoder, calls one
 * endpoint and reads the integer "rs" from the decoded JSON, where 1 means success. Replies are
 * copied into shared domain classes whose setter names do not match the data, such as a diagnosis
 * date stored as orderNo, so code that reads these objects must follow the same mappings. Methods
 * wrapped in try pass checked exceptions on through rethrow, and the others declare
 * UnsupportedEncodingException.
 */
package com.alnovan.android.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.CategoryGroup;
import com.alnovan.android.domain.CategoryNode;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.Label;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.MediaSet;
import com.alnovan.android.domain.OrderInfo;
import com.alnovan.android.domain.SectionBlock;
import com.alnovan.android.domain.TradeRecord;
import com.alnovan.android.domain.UserCredential;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.http.conn.HttpHostConnectException;

/**
 * 药信，医信模块所需要的api
 */
public class HealthRecordApi extends UyaoHttpClient {
	/**
	 * 药信：获取医生建议
	 *
	 * @param orderId
	 *            ;//体检报告id
	 * @throws UnsupportedEncodingException
	 */
	public static Label getDoctorSuggestion(OrderGroup orderGroup, Long orderId)
			throws UnsupportedEncodingException, HttpHostConnectException {
		Label label = new Label();
		UyaoHttpClient httpClient = UyaoHttpClient.create();
		httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getLoginName().getBytes("GBK")));
		httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getLoginPwd().getBytes("GBK")));
		httpClient.addParam("tjbgId", ParamEncoder.encode(orderId.toString().getBytes("GBK")));
		JSONObject jout = httpClient.executeGetDecoded(
				"http://www.health-api.example/struts/api" + File.separator
						+ "health_doctorSuggestion.do", "GBK");
		// The suggestion is read whatever rs is, but it is copied into the label only on rs 1.
		// Otherwise the new Label is returned untouched, and no code, not even 500, throws.
		int rs = jout.getIntValue("rs");
		String content = jout.getString("suggestion");
		if (1 == rs) {
			label.setText(content);
		}
		return label;
	}

	/**
	 * 药信：根据药信Id删除药信
	 *
	 * @throws UnsupportedEncodingException
	 */
	public static boolean removeDiagnosisRecord(Long orderId, OrderGroup orderGroup) throws UnsupportedEncodingException, HttpHostConnectException {
		UyaoHttpClient httpClient = UyaoHttpClient.create();
		httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getLoginName().getBytes("GBK")));
		httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getLoginPwd().getBytes("GBK")));
		httpClient.addParam("hbjlId", ParamEncoder.encode(orderId.toString().getBytes("GBK")));
		JSONObject jout = httpClient.executeGetDecoded(
				"http://www.health-api.example/struts/api" + File.separator
						+ "health_removeHbjl.do", "GBK");
		// getInteger returns null when rs is missing, so such a reply ends in a
		// NullPointerException here. The getIntValue calls in the other methods give 0 instead,
		// which leads to a false or empty result.
		int rs = jout.getInteger("rs").intValue();
		return 1 == rs;
	}

	/**
	 * 药信：获取病情诊断记录的详细信息
	 */
	public static OrderInfo getDiagnosisRecordInfo(OrderGroup orderGroup,
			Long orderId) throws HttpHostConnectException {
		try {
			OrderInfo orderInfo = new OrderInfo();
			UyaoHttpClient httpClient = UyaoHttpClient.create();
			httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getLoginName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getLoginPwd().getBytes("GBK")));
			httpClient.addParam("hbjlId", ParamEncoder.encode(orderId.toString().getBytes("GBK")));
			JSONObject jout = httpClient.executeForm(
					"http://www.health-api.example/struts/api" + File.separator
							+ "health_diagnosisRecordInfo.do", "GBK");
			int rs = jout.getIntValue("rs");
			JSONObject json = jout.getJSONObject("hbjlInfo");
			// Any rs other than 1, or a reply without hbjlInfo, throws, so a returned OrderInfo
			// always holds a record.
			if (1 != rs || json == null)
				throw new Exception("server Exception");
			// Fields are stored by convention, not by meaning: hbjlId to orderId, hbDate to
			// orderNo, diseaseName to createTime, symptomNames to payTime, symptomIds to
			// deliveryTime2, hospitalName to remark, drugStoreName to address and remarkInfosCnt
			// to couponCode.
			orderInfo.setOrderId(json.getLong("hbjlId"));
			orderInfo.setOrderNo(json.getString("hbDate"));
			// diseaseId is stored as userId only when its string form is non-empty. Otherwise
			// userId keeps whatever a new OrderInfo holds.
			if (!StringUtils.isEmpty(json.getString("diseaseId"))) orderInfo.setUserId(Long.valueOf(json.getLongValue("diseaseId")));
			orderInfo.setCreateTime(json.getString("diseaseName"));
			orderInfo.setPayTime(json.getString("symptomNames"));
			orderInfo.setDeliveryTime2(json.getString("symptomIds"));
			orderInfo.setRemark(json.getString("hospitalName"));
			orderInfo.setAddress(json.getString("drugStoreName"));
			orderInfo.setCouponCode(json.getString("remarkInfosCnt"));

			// 解析详细的清单
			List<GoodsDetail> items = new ArrayList<GoodsDetail>();
			JSONArray jlist = json.getJSONArray("drugUses");
			if (jlist != null) {
				for (int i = 0; i < jlist.size(); i++) {
					JSONObject de = jlist.getJSONObject(i);
					// Each drug use maps drugImg to brand, drugPrice to unit, drugStore to
					// description and isComment to likes. likes is 0 when isComment is absent.
					GoodsDetail detail = new GoodsDetail();
					detail.setGoodsId(de.getLong("drugId"));
					detail.setGoodsName(de.getString("drugName"));
					detail.setBrand(de.getString("drugImg"));
					detail.setUnit(de.getString("drugPrice"));
					detail.setDescription(de.getString("drugStore"));
					detail.setLikes(de.getIntValue("isComment"));
					items.add(detail);
				}
			}

			// 解析附件
			JSONObject report = json.getJSONObject("reportFileInfo");
			if (report != null) {
				MediaSet ms = new MediaSet();
				// The report URL is kept as mediaTitle. File names go into images and file ids
				// into videos, in the same order, so index i in both lists refers to one file. A
				// missing file_id becomes 0.
				ms.setMediaTitle(report.getString("URL"));
				JSONArray datumNames = report.getJSONArray("reportFiles");
				if (datumNames != null) {
					List<String> names = new ArrayList<String>();
					List<Long> ids = new ArrayList<Long>();
					for (int i = 0; i < datumNames.size(); i++) {
						JSONObject tmp = datumNames.getJSONObject(i);
						names.add(tmp.getString("file_name"));
						ids.add(Long.valueOf(tmp.getLongValue("file_id")));
					}
					ms.setImages(names);
					ms.setVideos(ids);
				}
				// shipment is set only when reportFileInfo exists. items is always set, and it is
				// an empty list when drugUses is absent.
				orderInfo.setShipment(ms);
			}

			orderInfo.setItems(items);
			return orderInfo;
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * 药信：获取病情诊断列表
	 *
	 * @param pageSize
	 *            ;//分页每页记录数
	 * @param currentPage
	 *            ;//分页当前页码
	 * @throws UnsupportedEncodingException
	 */
	public static Map getDiagnosisRecords(OrderGroup orderGroup, Long patientId,
			int pageSize, int currentPage) throws UnsupportedEncodingException, HttpHostConnectException {
		List<OrderInfo> hbjlList = new ArrayList<OrderInfo>();
		UyaoHttpClient httpClient = UyaoHttpClient.create();
		httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getLoginName().getBytes("GBK")));
		httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getLoginPwd().getBytes("GBK")));
		httpClient.addParam("patientId", ParamEncoder.encode(patientId.toString().getBytes("GBK")));
		httpClient.addParam("pageSize", String.valueOf(pageSize));
		httpClient.addParam("currentPage", String.valueOf(currentPage));
		JSONObject jout = httpClient.executeGetDecoded(
				"http://www.health-api.example/struts/api" + File.separator
						+ "health_diagnosisRecordQuery.do", "GBK");
		// Any rs other than 1, including 500, yields an empty hbjlList rather than an error.
		// totalCnt is stored as an int, 0 when absent, unlike the String count in the saved-drug
		// list.
		int result = jout.getIntValue("rs");
		JSONArray sl = jout.getJSONArray("hbjls");
		if (1 == result && sl != null) {
			for (int i = 0; i < sl.size(); i++) {
				JSONObject je = sl.getJSONObject(i);
				OrderInfo orderInfo = new OrderInfo();
				// List rows follow the same mapping as the detail call and add drugUseNames to
				// deliveryTime, remindId to paymentId and state to itemCount.
				orderInfo.setOrderId(je.getLong("hbjlId"));
				orderInfo.setOrderNo(je.getString("hbDate"));
				orderInfo.setCreateTime(je.getString("diseaseName"));
				orderInfo.setPayTime(je.getString("symptomNames"));
				orderInfo.setDeliveryTime(je.getString("drugUseNames"));
				orderInfo.setPaymentId(je.getLong("remindId"));
				orderInfo.setItemCount(je.getIntValue("state"));
				hbjlList.add(orderInfo);
			}
		}
		Map result_ = new HashMap();
		result_.put("hbjlList", hbjlList);
		result_.put("totalCnt", jout.getIntValue("totalCnt"));
		return result_;
	}

	/**
	 * 药信：获取用药的评价
	 */
	public static Map getDrugComments(OrderGroup orderGroup, String hbjlId,
			String drugId) throws HttpHostConnectException {
		try {
			Map result = new HashMap();
			UyaoHttpClient httpClient = UyaoHttpClient.create();
			httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getLoginName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getLoginPwd().getBytes("GBK")));
			httpClient.addParam("hbjlId", ParamEncoder.encode(hbjlId.getBytes("GBK")));
			httpClient.addParam("drugId", ParamEncoder.encode(drugId.getBytes("GBK")));
			JSONObject jout = httpClient.executeGetDecoded(
					"http://www.health-api.example/struts/api" + File.separator
							+ "health_drugCommentsQuery.do", "GBK");
			int rs = jout.getIntValue("rs");
			if (500 == rs)
				throw new Exception("server Excepiton");
			JSONObject json = jout.getJSONObject("opinion");
			// rs 500 has already thrown above. Other codes, or a missing opinion, return an empty
			// map. rs is put in the map only on success, so its presence marks a filled result.
			if (1 == rs && json != null) {
				// 提取适症评价列表
				JSONArray sl = json.getJSONArray("symptomNames");
				if (sl != null) {
					Map symptomMap = new HashMap();
					// symptomMap is keyed by symptomId, so a repeated id keeps only its last
					// entry. score must be present: getFloat returns null when it is absent, and
					// floatValue would then throw.
					for (int i = 0; i < sl.size(); i++) {
						TradeRecord record = new TradeRecord();
						JSONObject je = sl.getJSONObject(i);
						record.setRecordId(je.getLong("symptomId"));
						record.setTitle(je.getString("symptomName"));
						record.setAmount(je.getFloat("score").floatValue());
						symptomMap.put(record.getRecordId(), record);
					}
					result.put("symptomMap", symptomMap);
				}
				// The three overall scores are stored as Float objects and are null when absent.
				result.put("effectScore", json.getFloat("effectScore"));
				result.put("sideEffectScore", json.getFloat("sideEffectScore"));
				result.put("priceScore", json.getFloat("priceScore"));
				result.put("commentContent", json.getString("commentContent"));
				result.put("rs", rs);
			}
			return result;
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * 药信：提交用药评价
	 */
	public static boolean submitDrugComment(Long hbjlId, OrderGroup orderGroup,
			Long drugId, Float effectScore, Float sideEffectScore,
			Float priceScore, String symptomScore, String commentContent) throws HttpHostConnectException {
		try {
			UyaoHttpClient httpSender = UyaoHttpClient.create();
			httpSender.addParam("user.loginName", ParamEncoder.encode(orderGroup.getLoginName().getBytes("GBK")));
			httpSender.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getLoginPwd().getBytes("GBK")));
			httpSender.addParam("hbjlId", ParamEncoder.encode(hbjlId.toString().getBytes("GBK")));
			httpSender.addParam("drugId", ParamEncoder.encode(drugId.toString().getBytes("GBK")));
			// Every argument is dereferenced through toString, so none may be null. A null
			// argument throws NullPointerException, which rethrow passes on.
			httpSender.addParam("effectScore", ParamEncoder.encode(effectScore.toString().getBytes("GBK")));
			httpSender.addParam("sideEffectScore", ParamEncoder.encode(sideEffectScore.toString().getBytes("GBK")));
			httpSender.addParam("priceScore", ParamEncoder.encode(priceScore.toString().getBytes("GBK")));
			httpSender.addParam("symptomScore", ParamEncoder.encode(symptomScore.toString().getBytes("GBK")));
			httpSender.addParam("commentContent", ParamEncoder.encode(commentContent.toString().getBytes("GBK")));
			JSONObject json = httpSender.executeGetDecoded(
					"http://www.health-api.example/struts/api" + File.separator
							+ "health_drugComments.do", "GBK");
			// Returns true only on rs 1. A 500 throws, and any other code returns false after the
			// try.
			int rs = json.getIntValue("rs");
			if (500 == rs)
				throw new Exception("server Excepiton");
			if (1 == rs)
				return true;
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
		return false;
	}

	/**
	 * 药信：获取人体化验清单
	 *
	 * @throws UnsupportedEncodingException
	 */
	public static List getMedicalContrast(OrderGroup orderGroup, Long patientId)
			throws UnsupportedEncodingException, HttpHostConnectException {
		List result = new ArrayList();
		UyaoHttpClient httpClient = UyaoHttpClient.create();
		httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getLoginName().getBytes("GBK")));
		httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getLoginPwd().getBytes("GBK")));
		httpClient.addParam("patientId", ParamEncoder.encode(patientId.toString().getBytes("GBK")));
		JSONObject jout = httpClient.executeGetDecoded(
				"http://www.health-api.example/struts/api" + File.separator
						+ "health_medicalcontrast.do", "GBK");
		int rs = jout.getIntValue("rs");
		JSONArray sl = jout.getJSONArray("departs");
		// The reply becomes a three-level tree. Each department becomes a CategoryNode. Each check
		// item becomes a SectionBlock with its name as title and refValue as subtitle. Each
		// eachInfos entry becomes a UserCredential holding infoKey as username and infoVal as
		// password.
		if (1 == rs && sl != null) {
			for (int i = 0; i < sl.size(); i++) {
				JSONObject je = sl.getJSONObject(i);
				CategoryNode category = new CategoryNode();
				category.setCategoryName(je.getString("departName"));
				JSONArray tmp = je.getJSONArray("checkItems");
				List children = new ArrayList();
				// The null check sits in the loop condition, so a missing checkItems gives an
				// empty children list instead of an exception. The inner eachInfos loop works the
				// same way.
				for (int j = 0; tmp != null && j < tmp.size(); j++) {
					JSONObject ce = tmp.getJSONObject(j);
					System.out.println("checkItemName:" + ce.getString("checkItemName"));
					SectionBlock block = new SectionBlock();
					block.setTitle(ce.getString("checkItemName"));
					block.setSubtitle(ce.getString("refValue"));
					JSONArray da = ce.getJSONArray("eachInfos");
					List entries = new ArrayList();
					for (int k = 0; da != null && k < da.size(); k++) {
						JSONObject te = da.getJSONObject(k);
						UserCredential cre = new UserCredential();
						cre.setUsername(te.getString("infoKey"));
						cre.setPassword(te.getString("infoVal"));
						entries.add(cre);
					}
					block.setEntries(entries);
					children.add(block);
				}
				category.setChildren(children);
				result.add(category);
			}
		}
		return result;
	}

	/**
	 * 药信：获取检验报告列表
	 *
	 * @param userId
	 *            ;//病人id
	 */
	public static List getMedicalReports(OrderGroup orderGroup, Long userId) throws HttpHostConnectException {
		try {
			List result = new ArrayList();
			UyaoHttpClient httpSender = UyaoHttpClient.create();
			httpSender.addParam("user.loginName", ParamEncoder.encode(orderGroup.getLoginName().getBytes("GBK")));
			httpSender.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getLoginPwd().getBytes("GBK")));
			httpSender.addParam("patientId", ParamEncoder.encode(userId.toString().getBytes("GBK")));
			JSONObject jout = httpSender.executeGetDecoded(
					"http://www.health-api.example/struts/api" + File.separator
							+ "health_medicalView.do", "GBK");
			int rs = jout.getIntValue("rs");
			JSONArray bl = jout.getJSONArray("medicalReports");
			// Each report becomes a CategoryGroup with its id, its url as the name and its file
			// names as subCategories. rs 500 throws, and any other code returns the empty list.
			if (1 == rs && bl != null) {
				for (int i = 0; i < bl.size(); i++) {
					List names = new ArrayList();
					JSONObject el = bl.getJSONObject(i);
					CategoryGroup category = new CategoryGroup();
					category.setCategoryId(el.getLong("medicalReportId"));
					category.setCategoryName(el.getString("url"));
					JSONArray tmp = el.getJSONArray("file_names");
					if (tmp != null)
						for (int j = 0; j < tmp.size(); j++)
							names.add(tmp.getJSONObject(j).getString("file_name"));
					category.setSubCategories(names);
					result.add(category);
				}
				return result;
			} else if (500 == rs)
				throw new Exception("server Excepiton");
			return result;
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * 药信：删除检验报告
	 */
	public static boolean removeMedicalReport(OrderGroup orderGroup,
			Long medicalId) throws HttpHostConnectException {
		try {
			UyaoHttpClient httpSender = UyaoHttpClient.create();
			httpSender.addParam("user.loginName", ParamEncoder.encode(orderGroup.getLoginName().getBytes("GBK")));
			httpSender.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getLoginPwd().getBytes("GBK")));
			httpSender.addParam("medicalReportId", ParamEncoder.encode(medicalId.toString().getBytes("GBK")));
			JSONObject jout = httpSender.executeGetDecoded(
					"http://www.health-api.example/struts/api" + File.separator
							+ "health_remove.do", "GBK");
			int rs = jout.getIntValue("rs");
			// Returns true on rs 1 and throws on 500; every other code returns false.
			if (1 == rs)
				return true;
			if (500 == rs)
				throw new Exception("server Excepiton");
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
		return false;
	}

	/**
	 * 药信：上传检验报告文件
	 *
	 * @throws UnsupportedEncodingException
	 */
	public static Map uploadMedicalReport(OrderGroup orderGroup,
			List fileList, String userId, String startTime)
			throws UnsupportedEncodingException, HttpHostConnectException {
		Map result = new HashMap();
		UyaoHttpClient httpClient = UyaoHttpClient.create();
		httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getLoginName().getBytes("GBK")));
		httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getLoginPwd().getBytes("GBK")));
		httpClient.addParam("patientId", ParamEncoder.encode(userId.getBytes("GBK")));
		httpClient.addParam("visDate", ParamEncoder.encode(startTime.getBytes("GBK")));
		// Every file is attached under the same field name. Each element of fileList must be a
		// File, or the cast throws ClassCastException.
		for (int i = 0; i < fileList.size(); i++)
			httpClient.addFile("medicalFles", (File) fileList.get(i));
		JSONObject json = httpClient.executeUpload(
				"http://www.health-api.example/struts/api" + File.separator
						+ "health_medicalUpload.do", "GBK");

		// rs is not checked here; it is handed back in the map for the caller to test. If the
		// reply has no medicalReport, an empty CategoryGroup is still returned.
		int rs = json.getIntValue("rs");
		JSONObject parent = json.getJSONObject("medicalReport");

		CategoryGroup computable = new CategoryGroup();
		if (parent != null) {
			computable.setCategoryId(parent.getLong("medicalReportId"));
			computable.setCategoryName(parent.getString("url"));

			JSONArray sl = parent.getJSONArray("file_names");
			List names = new ArrayList();
			if (sl != null) {
				for (int i = 0; i < sl.size(); i++) {
					JSONObject el = sl.getJSONObject(i);
					names.add(el.getString("file_name"));
				}
			}
			computable.setSubCategories(names);
		}

		result.put("medicalReport", computable);
		result.put("rs", rs);
		return result;
	}

	// 不声明受检异常而将其原样抛出
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
