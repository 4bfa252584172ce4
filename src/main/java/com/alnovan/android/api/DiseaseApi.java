/*
 * Wraps the pharmacy server's disease and drug query endpoints as static calls. Each call builds a
 * fresh UyaoHttpClient, adds GBK-encoded parameters, runs a GET and maps the decoded JSON onto
 * domain objects. All but getDiseaseDrugsBySymptoms send the OrderGroup group name and code as
 * user.loginName and user.loginPwd. disease_query.do serves several methods, which differ by
 * operateType 0 to 4. Every method reads the integer rs field: 1 means parse the payload, 500
 * raises a generic Exception, and any other value returns the empty, null or partly filled result
 * without error.
 */
package com.alnovan.android.api;

import com.alnovan.android.common.DrugCategories;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.domain.CommentThread;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.OrderDetail;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.TradeRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiseaseApi {

	/**
	 * Reads one drug's instruction text from disease_queryDrugInst.do into a GoodsDetail that has
	 * only name and instruction set; id, price and the other fields stay unset.
	 */
	public static GoodsDetail getDrugInfoById(Long drugId, OrderGroup og) throws Exception {

		GoodsDetail goodsDetail = null;
		UyaoHttpClient httpClient = UyaoHttpClient.create();

		// Each text value is turned into GBK bytes before ParamEncoder.encode, the same charset
		// the response is later decoded with.
		httpClient.addParam(
				"user.loginName",
				ParamEncoder.encode(og.getGroupName().getBytes(
						"GBK")));
		httpClient.addParam(
				"user.loginPwd",
				ParamEncoder.encode(og.getGroupCode().getBytes(
						"GBK")));

		httpClient.addParam(
				"drugId",
				ParamEncoder.encode(drugId.toString().getBytes(
						"GBK")));
		// executeGetDecoded runs the request and parses the GBK body into a fastjson object;
		// getIntValue below yields 0 when rs is missing, which falls into neither branch.
		com.alibaba.fastjson.JSONObject json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_queryDrugInst.do",
				"GBK");
		int rs = json.getIntValue("rs");

		// Only rs 1 builds a result; 500 becomes an exception, and any other code leaves
		// goodsDetail null, so callers must test for null.
		if (1 == rs) {
			com.alibaba.fastjson.JSONObject drugInfoObj = json.getJSONObject("drug");
			goodsDetail = new GoodsDetail();
			goodsDetail.setName(drugInfoObj.getString("drugName"));
			goodsDetail.setInstruction(drugInfoObj.getString("drugInstruct"));

			
		
		}else if(500==rs){
			throw new Exception("server Excepiton");

		}

		return goodsDetail;
	}

	/**
	 * Returns a map with keys diseases and userDiseases, both lists of OrderDetail holding id and
	 * name; the map is empty when rs is not 1.
	 */
	@SuppressWarnings( { "rawtypes" })
	public static HashMap getDiseaseList(OrderGroup og, List diseasesTemp) throws Exception {

		UyaoHttpClient httpClient = UyaoHttpClient.create();

		// operateType 0 selects this listing mode of disease_query.do.
		httpClient.addParam("operateType", ParamEncoder
				.encode("0".getBytes("GBK")));

		httpClient.addParam(
				"user.loginName",
				ParamEncoder.encode(og.getGroupName().getBytes(
						"GBK")));
		httpClient.addParam(
				"user.loginPwd",
				ParamEncoder.encode(og.getGroupCode().getBytes(
						"GBK")));

		com.alibaba.fastjson.JSONObject json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_query.do",
				"GBK");
		HashMap diseaseInfoMap = new HashMap();
		List diseasesList = new ArrayList();
		int rs = json.getIntValue("rs");

		if (1 == rs) {
			com.alibaba.fastjson.JSONArray disesaseInfo = json.getJSONArray("diseases");

			// A diseasesTemp with entries is stored as-is under diseases and the server's diseases
			// array is ignored; only a null or empty diseasesTemp makes the method parse the
			// server list.
			if ((diseasesTemp == null) || (diseasesTemp.size() == 0)) {
				for (int i = 0; i < disesaseInfo.size(); i++) {

					com.alibaba.fastjson.JSONObject tempJson = (com.alibaba.fastjson.JSONObject) disesaseInfo.get(i);
					OrderDetail disease = new OrderDetail();
					disease.setDiseaseId(tempJson.getString("diseaseId"));
					disease.setDiseaseName(tempJson.getString("diseaseName"));
					diseasesList.add(disease);
				}
				diseaseInfoMap.put("diseases", diseasesList);
			} else {
				diseaseInfoMap.put("diseases", diseasesTemp);
			}

			// userDiseases is parsed on every successful call, whatever diseasesTemp holds.
			com.alibaba.fastjson.JSONArray userDisesaseInfo = json.getJSONArray("userDiseases");
			List userDiseasesList = new ArrayList();
			for (int i = 0; i < userDisesaseInfo.size(); i++) {
				com.alibaba.fastjson.JSONObject tempJson = (com.alibaba.fastjson.JSONObject) userDisesaseInfo.get(i);
				
				OrderDetail disease = new OrderDetail();
				disease.setDiseaseId(tempJson.getString("diseaseId"));
				disease.setDiseaseName(tempJson.getString("diseaseName"));
				userDiseasesList.add(disease);
			}

			diseaseInfoMap.put("userDiseases", userDiseasesList);

		} else if (500 == rs) {
			throw new Exception("server Excepiton");
		}
		return diseaseInfoMap;

	}

	/**
	 * Returns the symptoms of one disease as TradeRecord objects carrying only symptomId and
	 * symptomName.
	 */
	@SuppressWarnings("rawtypes")
	public static List getDiseaseSymptoms(OrderGroup og, Long diseaseId) throws Exception {

		UyaoHttpClient httpClient = UyaoHttpClient.create();
		httpClient.addParam(
				"user.loginName",
				ParamEncoder.encode(og.getGroupName().getBytes(
						"GBK")));
		httpClient.addParam(
				"user.loginPwd",
				ParamEncoder.encode(og.getGroupCode().getBytes(
						"GBK")));

		httpClient.addParam(
				"diseaseId",
				ParamEncoder.encode(diseaseId.toString().getBytes(
						"GBK")));
		com.alibaba.fastjson.JSONObject json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_querySymptom.do",
				"GBK");
		List symptomList = new ArrayList();
		// The array is read before rs is checked; the null test below lets a success response
		// without symptoms yield an empty list, as does any rs other than 1 or 500.
		com.alibaba.fastjson.JSONArray symptomArray = json.getJSONArray("symptoms");

		int rs = json.getIntValue("rs");
		if (1 == rs
				&& (symptomArray != null)) {
			for (int i = 0; i < symptomArray.size(); i++) {
				com.alibaba.fastjson.JSONObject symptomObj = (com.alibaba.fastjson.JSONObject) symptomArray.get(i);
				TradeRecord obsDetail = new TradeRecord();
				obsDetail.setSymptomId(symptomObj.getLong("symptomId"));
				obsDetail.setSymptomName(symptomObj.getString("symptomName"));
				symptomList.add(obsDetail);
			}

		}else if(500 == rs){
			throw new Exception("server Excepiton");
		}
		return symptomList;
	}
/**
 * Keyword search with operateType 2 that returns disease types as CommentThread objects: author
 * holds the type id, content the type name, and replies the type's diseases as OrderDetail items.
 */
@Deprecated
	public static List searchDiseaseTypesLegacy(OrderGroup og, String keyword) throws Exception {
		UyaoHttpClient httpClient = UyaoHttpClient.create();
		httpClient.addParam("operateType", ParamEncoder
				.encode("2".getBytes("GBK")));

		httpClient.addParam(
				"user.loginName",
				ParamEncoder.encode(og.getGroupName().getBytes(
						"GBK")));
		httpClient.addParam(
				"user.loginPwd",
				ParamEncoder.encode(og.getGroupCode().getBytes(
						"GBK")));

		httpClient.addParam("keyWord", ParamEncoder.encode(keyword
				.getBytes("GBK")));
		com.alibaba.fastjson.JSONObject json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_query.do",
				"GBK");
		List diseaseList = new ArrayList();
		int rs = json.getIntValue("rs");
		if (1 == rs) {
			com.alibaba.fastjson.JSONArray diseaseObj = json.getJSONArray("diseaseTypes");
			for (int i = 0; i < diseaseObj.size(); i++) {
				

				com.alibaba.fastjson.JSONObject tempJsonObj = (com.alibaba.fastjson.JSONObject) diseaseObj.get(i);
				CommentThread disease = new CommentThread();
				disease.setAuthor(tempJsonObj.getString("diseaseTypeId"));
				disease.setContent(tempJsonObj.getString("diseaseTypeName"));
				// Each type carries its own nested diseases array, which is copied into a fresh
				// list per type.
				com.alibaba.fastjson.JSONArray diseaseTypeObj = tempJsonObj.getJSONArray("diseases");

				List diseaseTypeList = new ArrayList();
				for (int j = 0; j < diseaseTypeObj.size(); j++) {
					OrderDetail diseaseType = new OrderDetail();
					com.alibaba.fastjson.JSONObject diseaseTypeJson = (com.alibaba.fastjson.JSONObject) diseaseTypeObj
							.get(j);
					diseaseType.setDiseaseId(diseaseTypeJson.getString("diseaseId"));
					diseaseType.setDiseaseName(diseaseTypeJson.getString("diseaseName"));
					diseaseTypeList.add(diseaseType);
				}
				disease.setReplies(diseaseTypeList);
				diseaseList.add(disease);
			}
		} else if (500 == rs) {
			throw new Exception("server Excepiton");
		}
		return diseaseList;
	}

	/**
	 * Keyword search with operateType 1 returning CommentThread objects with only the type id in
	 * author and the type name in content, without the nested disease lists that
	 * searchDiseaseTypesLegacy fills.
	 */
	public static List searchDiseaseTypes(String diseaseName, OrderGroup og) throws Exception {
		UyaoHttpClient httpClient = UyaoHttpClient.create();
		httpClient.addParam("operateType", ParamEncoder
				.encode("1".getBytes("GBK")));

		httpClient.addParam("keyWord", ParamEncoder.encode(diseaseName
				.getBytes("GBK")));
		httpClient.addParam(
				"user.loginName",
				ParamEncoder.encode(og.getGroupName().getBytes(
						"GBK")));
		httpClient.addParam(
				"user.loginPwd",
				ParamEncoder.encode(og.getGroupCode().getBytes(
						"GBK")));

		com.alibaba.fastjson.JSONObject json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_query.do",
				"GBK");
		List diseaseList = new ArrayList();
		int rs = json.getIntValue("rs");
		if (1 == rs) {
			com.alibaba.fastjson.JSONArray diseaseObj = json.getJSONArray("diseaseTypes");
			for (int i = 0; i < diseaseObj.size(); i++) {
				com.alibaba.fastjson.JSONObject disseaseJsonObj = (com.alibaba.fastjson.JSONObject)diseaseObj.get(i);
				CommentThread disease = new CommentThread();
				disease.setAuthor(disseaseJsonObj.getString("diseaseTypeId"));
				disease.setContent(disseaseJsonObj.getString("diseaseTypeName"));
				diseaseList.add(disease);

			}
		}else if (500 == rs) {
			throw new Exception("server Excepiton");
		}
		return diseaseList;
	}

	/**
	 * 
	 * @param og
	 *            登录信息
	 * @return 疾病信息列表
	 */
	public static Map getDiseaseInfoList(OrderGroup og) throws Exception {
		Map diseaseInfoMap = new HashMap();

		UyaoHttpClient httpClient = UyaoHttpClient.create();

		// operateType 4 selects this listing; unlike types 1 to 3, no keyWord is sent.
		httpClient.addParam("operateType", ParamEncoder
				.encode("4".getBytes("GBK")));

		httpClient.addParam(
				"user.loginName",
				ParamEncoder.encode(og.getGroupName().getBytes(
						"GBK")));
		httpClient.addParam(
				"user.loginPwd",
				ParamEncoder.encode(og.getGroupCode().getBytes(
						"GBK")));

		com.alibaba.fastjson.JSONObject json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_query.do",
				"GBK");
		List diseaseList = new ArrayList();
		int rs = json.getIntValue("rs");
		if (1 == rs) {
			com.alibaba.fastjson.JSONArray diseaseObj = json.getJSONArray("diseases");
			// A success response without a diseases array leaves the list empty instead of
			// failing.
			if (diseaseObj != null) {
				for (int i = 0; i < diseaseObj.size(); i++) {
					com.alibaba.fastjson.JSONObject diseaseJson = (com.alibaba.fastjson.JSONObject) diseaseObj.get(i);
					OrderDetail diseaseDetail = new OrderDetail();
					diseaseDetail.setDiseaseId(diseaseJson.getString("diseaseId"));
					diseaseDetail.setDiseaseName(diseaseJson.getString("diseaseName"));
					diseaseList.add(diseaseDetail);
				}
			}
			
		} else if (500 == rs) {
			throw new Exception("server Excepiton");
		}
		// Runs on every non-500 path, so the key is present with an empty list when rs is not 1.
		diseaseInfoMap.put("diseaseInfoList", diseaseList);
		return diseaseInfoMap;
	}

	/**
	 * 按关键字分页查询疾病
	 * 
	 * @param og
	 * @param diseaseName
	 * @param pageSize
	 * @param currentPage
	 * @return 疾病列表及总记录数
	 */
	public static Map searchDiseases(OrderGroup og, String diseaseName,
			int pageSize, int currentPage) throws Exception {

		Map diseaseInfoMap = new HashMap();

		UyaoHttpClient httpClient = UyaoHttpClient.create();

		// operateType 3 is the paged keyword search; the reply also carries totalCnt for the whole
		// match.
		httpClient.addParam("operateType", ParamEncoder
				.encode("3".getBytes("GBK")));
		httpClient.addParam(
				"user.loginName",
				ParamEncoder.encode(og.getGroupName().getBytes(
						"GBK")));
		httpClient.addParam(
				"user.loginPwd",
				ParamEncoder.encode(og.getGroupCode().getBytes(
						"GBK")));
		httpClient.addParam("keyWord", ParamEncoder.encode(diseaseName
				.getBytes("GBK")));

		// Paging values go out as plain decimal strings without GBK encoding, e.g. pageSize 20 and
		// currentPage 2 are sent as 20 and 2.
		httpClient.addParam("pageSize", String.valueOf(pageSize));
		httpClient.addParam("currentPage", String.valueOf(currentPage));

		com.alibaba.fastjson.JSONObject json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_query.do",
				"GBK");
		List diseaseList = new ArrayList();

		int rs = json.getIntValue("rs");
		if (1 == rs) {
			com.alibaba.fastjson.JSONArray diseaseArray = json.getJSONArray("diseases");
			if (diseaseArray != null) {
				for (int i = 0; i < diseaseArray.size(); i++) {
					com.alibaba.fastjson.JSONObject diseaseSingleObj = (com.alibaba.fastjson.JSONObject) diseaseArray
							.get(i);
					OrderDetail diseaseInfo = new OrderDetail();
					diseaseInfo.setDiseaseId(diseaseSingleObj
							.getString("diseaseId"));
					diseaseInfo.setDiseaseName(diseaseSingleObj
							.getString("diseaseName"));
					diseaseList.add(diseaseInfo);
				}
			}

		} else if (500 == rs) {
			throw new Exception("server Excepiton");
		}
		diseaseInfoMap.put("diseaseInfoList", diseaseList);
		// totalCnt is stored on every non-500 response; getIntValue gives 0 when the field is
		// missing, so a non-1 rs yields an empty list with totalCnt 0.
		diseaseInfoMap.put("totalCnt", json.getIntValue("totalCnt"));
		return diseaseInfoMap;
	}

	/**
	 * Loads one disease with its description, symptom text and symptom ids plus a page of its
	 * drugs; on rs 1 the map holds diseaseInfo, an OrderDetail whose drugs list holds GoodsDetail
	 * items, and totalCnt, otherwise it stays empty.
	 */
	@SuppressWarnings("rawtypes")
	public static Map getDiseaseDrugs(String diseaseId, String symptomIds,
			OrderGroup og, int pageSize, int currentPage) throws Exception {
		Map dEffectMap = new HashMap();
		UyaoHttpClient httpClient = UyaoHttpClient.create();
		httpClient.addParam("diseaseId", ParamEncoder
				.encode(diseaseId.getBytes("GBK")));
		// The symptom ids are sent under keyWord here, whereas getDiseaseDrugsBySymptoms sends
		// them as symptomIds.
		httpClient.addParam("keyWord", ParamEncoder
				.encode(symptomIds.getBytes("GBK")));

		httpClient.addParam(
				"user.loginName",
				ParamEncoder.encode(og.getGroupName().getBytes(
						"GBK")));
		httpClient.addParam(
				"user.loginPwd",
				ParamEncoder.encode(og.getGroupCode().getBytes(
						"GBK")));
		httpClient.addParam("pageSize", String.valueOf(pageSize));
		httpClient.addParam("currentPage", String.valueOf(currentPage));

		com.alibaba.fastjson.JSONObject json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_queryDrug.do",
				"GBK");
		int rs = json.getIntValue("rs");
		List diseaseDrugList = new ArrayList();
		if (1 == rs) {
			OrderDetail diseaseDetail = new OrderDetail();
			// A response with rs 1 must include a disease object; without it the getString calls
			// below throw a NullPointerException.
			com.alibaba.fastjson.JSONObject diseaseJsonObj = (com.alibaba.fastjson.JSONObject) json.get("disease");
			diseaseDetail.setDiseaseName(diseaseJsonObj.getString("diseaseName"));
			diseaseDetail.setDescription(diseaseJsonObj
					.getString("description"));
			diseaseDetail.setSymptoms(diseaseJsonObj
					.getString("diseaseSymptom"));
			diseaseDetail.setSymptomIds(diseaseJsonObj.getString("symptomIds"));
			diseaseDetail.setSymptoms(diseaseJsonObj
					.getString("diseaseSymptom"));

			com.alibaba.fastjson.JSONArray drugArray = json.getJSONArray("drugs");
			if (drugArray != null) {

				for (int i = 0; i < drugArray.size(); i++) {
					com.alibaba.fastjson.JSONObject drugJsonObj = (com.alibaba.fastjson.JSONObject) drugArray.get(i);
					GoodsDetail gInfo = new GoodsDetail();
					// drugId arrives as a string and is parsed with Long.parseLong, so a
					// non-numeric id throws NumberFormatException out of the method.
					gInfo.setId(Long.parseLong(drugJsonObj.getString(
							"drugId")));
					gInfo.setName(drugJsonObj.getString("drugName"));
					gInfo.setImageUrl(drugJsonObj.getString("drugImg"));
					// The numeric cfType is the key into DrugCategories.categoryNames, and the
					// found entry's toString becomes the category text.
					gInfo.setCategory(DrugCategories.categoryNames.get(
							drugJsonObj.getInteger("cfType")).toString());
					gInfo.setPrice(drugJsonObj.getString("drugPrice"));
					// Only this method copies casePersonCntValue; the symptom-based search leaves
					// it unset.
					gInfo.setCasePersonCount(drugJsonObj.getString("casePersonCntValue"));
					diseaseDrugList.add(gInfo);

				}
			}
			diseaseDetail.setDrugs(diseaseDrugList);
			dEffectMap.put("diseaseInfo", diseaseDetail);
			dEffectMap.put("totalCnt", json.getIntValue("totalCnt")); // 搜索结果的总记录数
		} else if (500 == rs) {
			throw new Exception("server Excepiton");
		}
		return dEffectMap;

	}

	/**
	 * 
	 * @param pageIndex
	 *            未使用
	 * @param symptomIds
	 *            症结id,可以是多个症结的组合表达式
	 * @param diseaseId
	 *            疾病id
	 * @param currentPage
	 *            当前页
	 * @param pageSize
	 *            每页显示数量
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public static Map getDiseaseDrugsBySymptoms(String pageIndex,
			String symptomIds, String diseaseId, int currentPage, int pageSize) throws Exception {
		// Unlike the other calls here, no user.loginName or user.loginPwd is added, so the request
		// carries only diseaseId, symptomIds and the paging values.
		Map dEffectMap = new HashMap();
		UyaoHttpClient httpClient = UyaoHttpClient.create();
		httpClient.addParam("diseaseId", ParamEncoder
				.encode(diseaseId.getBytes("GBK")));
		httpClient.addParam("symptomIds", ParamEncoder
				.encode(symptomIds.getBytes("GBK")));
		httpClient.addParam("pageSize", String.valueOf(pageSize));
		httpClient.addParam("currentPage", String.valueOf(currentPage));
		com.alibaba.fastjson.JSONObject json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_queryBySymptomIds.do",
				"GBK");
		int rs = json.getIntValue("rs");
		List diseaseDrugList = new ArrayList();
		if (1 == rs) {
			// The returned OrderDetail carries only the drugs list; unlike getDiseaseDrugs, no
			// disease name, description or symptoms are filled.
			OrderDetail diseaseDetail = new OrderDetail();

			com.alibaba.fastjson.JSONArray drugArray = json.getJSONArray("drugs");
			if (drugArray != null) {

				for (int i = 0; i < drugArray.size(); i++) {
					com.alibaba.fastjson.JSONObject drugJsonObj = (com.alibaba.fastjson.JSONObject) drugArray.get(i);
					GoodsDetail gInfo = new GoodsDetail();
					gInfo.setId(Long.parseLong(drugJsonObj.getString(
							"drugId")));
					gInfo.setName(drugJsonObj.getString("drugName"));
					gInfo.setImageUrl(drugJsonObj.getString("drugImg"));
					// getIntValue turns a missing cfType into 0, so such a drug is looked up with
					// key 0.
					gInfo.setCategory(DrugCategories.categoryNames
							.get(drugJsonObj.getIntValue("cfType")).toString());
					gInfo.setPrice(drugJsonObj.getString("drugPrice"));
					diseaseDrugList.add(gInfo);
				}
			}
			diseaseDetail.setDrugs(diseaseDrugList);
			dEffectMap.put("diseaseInfo", diseaseDetail);
			dEffectMap.put("totalCnt", json.getIntValue("totalCnt")); // 搜索结果的总记录数
		} else if (500 == rs) {
			throw new Exception("server Excepiton");
		}
		return dEffectMap;

	}

	/**
	 * Fetches full drug details, ratings and comment count from disease_queryDrugInfo.do; unlike
	 * getDrugInfoById it returns an empty GoodsDetail, not null, when rs is neither 1 nor 500.
	 */
	public static GoodsDetail getDrugDetail(Long drugId, OrderGroup og) throws Exception {

		GoodsDetail gInfo = new GoodsDetail();
		UyaoHttpClient httpClient = UyaoHttpClient.create();
		httpClient.addParam(
				"drugId",
				ParamEncoder.encode(drugId.toString().getBytes(
						"GBK")));
		httpClient.addParam(
				"user.loginName",
				ParamEncoder.encode(og.getGroupName().getBytes(
						"GBK")));
		httpClient.addParam(
				"user.loginPwd",
				ParamEncoder.encode(og.getGroupCode().getBytes(
						"GBK")));

		com.alibaba.fastjson.JSONObject json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_queryDrugInfo.do",
				"GBK");
		int rs = json.getIntValue("rs");
		if (1 == rs) {
			com.alibaba.fastjson.JSONObject drugJsonObj = (com.alibaba.fastjson.JSONObject) json.get("drug");
			gInfo.setId(drugJsonObj.getLong("drugId"));
			gInfo.setName(drugJsonObj.getString("drugName"));
			gInfo.setImageUrl(drugJsonObj.getString("drugImg")
					+ "?time=111");
			gInfo.setCategory(DrugCategories.categoryNames.get(
					drugJsonObj.getInteger("cfType")).toString());
			// Price is stored as display text with a fixed label in front, e.g. drugPrice 12.5
			// becomes the label followed by 12.5, so it is no longer a plain number.
			gInfo.setPrice("参考零售价："
					+ drugJsonObj.getString("drugPrice"));
			gInfo.setProducer(drugJsonObj.getString("producer"));
			// Missing values become placeholder text: caseCnt 36 gives 36例, a null caseCnt gives
			// -例, and a null effect gives -.
			gInfo.setCaseCount((drugJsonObj.getString("caseCnt") == null ? "-" : drugJsonObj
					.getString("caseCnt")) + "例");
			gInfo.setEffect(drugJsonObj.getString("effect") == null ? "-" : drugJsonObj
					.getString("effect"));

			// isCollect is read as an int, 0 when absent.
			gInfo.setCollected(drugJsonObj.getIntValue("isCollect"));

			// The commons object supplies the three rating scores as strings, while commonsCnt is
			// read from the top level of the response as the comment count.
			com.alibaba.fastjson.JSONObject commonJsonObj = (com.alibaba.fastjson.JSONObject) json.get("commons");

			Map ratingMap = new HashMap();
			ratingMap.put("effectScore", commonJsonObj.getString("effectScore"));
			ratingMap.put("sideScore", commonJsonObj.getString("sideScore"));
			ratingMap.put("priceScore", commonJsonObj.getString("priceScore"));
			gInfo.setRatings(ratingMap);

			gInfo.setCommentCount(json.getIntValue("commonsCnt"));
		} else if (500 == rs) {
			throw new Exception("server Excepiton");
		}
		return gInfo;
	}

	/**
	 * Paged keyword search with operateType 2 that reads the flat diseases array into OrderDetail
	 * items; searchDiseaseTypesLegacy sends the same operateType without paging and reads
	 * diseaseTypes instead.
	 */
	@SuppressWarnings("rawtypes")
	public static Map searchDiseaseNames(OrderGroup og, String keyword, int pageSize, int currentPage) throws Exception {
		Map diseaseInfoMap = new HashMap();

		UyaoHttpClient httpClient = UyaoHttpClient.create();

		httpClient.addParam("operateType", ParamEncoder
				.encode("2".getBytes("GBK")));

		httpClient.addParam(
				"user.loginName",
				ParamEncoder.encode(og.getGroupName().getBytes(
						"GBK")));
		httpClient.addParam(
				"user.loginPwd",
				ParamEncoder.encode(og.getGroupCode().getBytes(
						"GBK")));

		httpClient.addParam("keyWord", ParamEncoder.encode(keyword
				.getBytes("GBK")));
		
		httpClient.addParam("pageSize",String.valueOf(pageSize));
		httpClient.addParam("currentPage", String.valueOf(currentPage));
		
		com.alibaba.fastjson.JSONObject json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_query.do",
				"GBK");
		List diseaseList = new ArrayList();
		int rs = json.getIntValue("rs");
		if (1 == rs) {
			com.alibaba.fastjson.JSONArray diseaseObj = json.getJSONArray("diseases");
			if (diseaseObj != null) {
				for (int i = 0; i < diseaseObj.size(); i++) {
					com.alibaba.fastjson.JSONObject diseaseJson = (com.alibaba.fastjson.JSONObject) diseaseObj.get(i);
					OrderDetail diseaseDetail = new OrderDetail();
					diseaseDetail.setDiseaseId(diseaseJson.getString("diseaseId"));
					diseaseDetail.setDiseaseName(diseaseJson.getString("diseaseName"));
					diseaseList.add(diseaseDetail);
				}
			}
		} else if (500 == rs) {
			throw new Exception("server Excepiton");
		}
		// Both keys are set on every non-500 response, so a non-1 rs gives an empty list and
		// totalCnt 0.
		diseaseInfoMap.put("diseaseInfoList", diseaseList);
		diseaseInfoMap.put("totalCnt",json.getIntValue("totalCnt"));
		return diseaseInfoMap;
	}

}
