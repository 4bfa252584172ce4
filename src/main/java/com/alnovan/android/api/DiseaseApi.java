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

	public static GoodsDetail getDrugInfoById(Long drugId, OrderGroup og) throws Exception {

		GoodsDetail goodsDetail = null;
		ApiHttpClient httpClient = ApiHttpClient.create();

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
		com.a.a.e json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_queryDrugInst.do",
				"GBK");
		int rs = json.f("rs");

		if (1 == rs) {
			com.a.a.e drugInfoObj = json.c("drug");
			goodsDetail = new GoodsDetail();
			goodsDetail.setName(drugInfoObj.l("drugName"));
			goodsDetail.setInstruction(drugInfoObj.l("drugInstruct"));

			
		
		}else if(500==rs){
			throw new Exception("server Excepiton");

		}

		return goodsDetail;
	}

	@SuppressWarnings( { "rawtypes" })
	public static HashMap getDiseaseList(OrderGroup og, List diseasesTemp) throws Exception {

		ApiHttpClient httpClient = ApiHttpClient.create();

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

		com.a.a.e json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_query.do",
				"GBK");
		HashMap diseaseInfoMap = new HashMap();
		List diseasesList = new ArrayList();
		int rs = json.f("rs");

		if (1 == rs) {
			com.a.a.b_2 disesaseInfo = json.d("diseases");

			if ((diseasesTemp == null) || (diseasesTemp.size() == 0)) {
				for (int i = 0; i < disesaseInfo.size(); i++) {

					com.a.a.e tempJson = (com.a.a.e) disesaseInfo.get(i);
					OrderDetail disease = new OrderDetail();
					disease.setDiseaseId(tempJson.l("diseaseId"));
					disease.setDiseaseName(tempJson.l("diseaseName"));
					diseasesList.add(disease);
				}
				diseaseInfoMap.put("diseases", diseasesList);
			} else {
				diseaseInfoMap.put("diseases", diseasesTemp);
			}

			com.a.a.b_2 userDisesaseInfo = json.d("userDiseases");
			List userDiseasesList = new ArrayList();
			for (int i = 0; i < userDisesaseInfo.size(); i++) {
				com.a.a.e tempJson = (com.a.a.e) userDisesaseInfo.get(i);
				
				OrderDetail disease = new OrderDetail();
				disease.setDiseaseId(tempJson.l("diseaseId"));
				disease.setDiseaseName(tempJson.l("diseaseName"));
				userDiseasesList.add(disease);
			}

			diseaseInfoMap.put("userDiseases", userDiseasesList);

		} else if (500 == rs) {
			throw new Exception("server Excepiton");
		}
		return diseaseInfoMap;

	}

	@SuppressWarnings("rawtypes")
	public static List getDiseaseSymptoms(OrderGroup og, Long diseaseId) throws Exception {

		ApiHttpClient httpClient = ApiHttpClient.create();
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
		com.a.a.e json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_querySymptom.do",
				"GBK");
		List symptomList = new ArrayList();
		com.a.a.b_2 symptomArray = json.d("symptoms");

		int rs = json.f("rs");
		if (1 == rs
				&& (symptomArray != null)) {
			for (int i = 0; i < symptomArray.size(); i++) {
				com.a.a.e symptomObj = (com.a.a.e) symptomArray.get(i);
				TradeRecord obsDetail = new TradeRecord();
				obsDetail.setSymptomId(symptomObj.g("symptomId"));
				obsDetail.setSymptomName(symptomObj.l("symptomName"));
				symptomList.add(obsDetail);
			}

		}else if(500 == rs){
			throw new Exception("server Excepiton");
		}
		return symptomList;
	}
@Deprecated
	public static List searchDiseaseTypesLegacy(OrderGroup og, String keyword) throws Exception {
		ApiHttpClient httpClient = ApiHttpClient.create();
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
		com.a.a.e json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_query.do",
				"GBK");
		List diseaseList = new ArrayList();
		int rs = json.f("rs");
		if (1 == rs) {
			com.a.a.b_2 diseaseObj = json.d("diseaseTypes");
			for (int i = 0; i < diseaseObj.size(); i++) {
				

				com.a.a.e tempJsonObj = (com.a.a.e) diseaseObj.get(i);
				CommentThread disease = new CommentThread();
				disease.setAuthor(tempJsonObj.l("diseaseTypeId"));
				disease.setContent(tempJsonObj.l("diseaseTypeName"));
				com.a.a.b_2 diseaseTypeObj = tempJsonObj.d("diseases");

				List diseaseTypeList = new ArrayList();
				for (int j = 0; j < diseaseTypeObj.size(); j++) {
					OrderDetail diseaseType = new OrderDetail();
					com.a.a.e diseaseTypeJson = (com.a.a.e) diseaseTypeObj
							.get(j);
					diseaseType.setDiseaseId(diseaseTypeJson.l("diseaseId"));
					diseaseType.setDiseaseName(diseaseTypeJson.l("diseaseName"));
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

	public static List searchDiseaseTypes(String diseaseName, OrderGroup og) throws Exception {
		ApiHttpClient httpClient = ApiHttpClient.create();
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

		com.a.a.e json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_query.do",
				"GBK");
		List diseaseList = new ArrayList();
		int rs = json.f("rs");
		if (1 == rs) {
			com.a.a.b_2 diseaseObj = json.d("diseaseTypes");
			for (int i = 0; i < diseaseObj.size(); i++) {
				com.a.a.e disseaseJsonObj = (com.a.a.e)diseaseObj.get(i);
				CommentThread disease = new CommentThread();
				disease.setAuthor(disseaseJsonObj.l("diseaseTypeId"));
				disease.setContent(disseaseJsonObj.l("diseaseTypeName"));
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

		ApiHttpClient httpClient = ApiHttpClient.create();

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

		com.a.a.e json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_query.do",
				"GBK");
		List diseaseList = new ArrayList();
		int rs = json.f("rs");
		if (1 == rs) {
			com.a.a.b_2 diseaseObj = json.d("diseases");
			if (diseaseObj != null) {
				for (int i = 0; i < diseaseObj.size(); i++) {
					com.a.a.e diseaseJson = (com.a.a.e) diseaseObj.get(i);
					OrderDetail diseaseDetail = new OrderDetail();
					diseaseDetail.setDiseaseId(diseaseJson.l("diseaseId"));
					diseaseDetail.setDiseaseName(diseaseJson.l("diseaseName"));
					diseaseList.add(diseaseDetail);
				}
			}
			
		} else if (500 == rs) {
			throw new Exception("server Excepiton");
		}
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

		ApiHttpClient httpClient = ApiHttpClient.create();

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

		httpClient.addParam("pageSize", String.valueOf(pageSize));
		httpClient.addParam("currentPage", String.valueOf(currentPage));

		com.a.a.e json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_query.do",
				"GBK");
		List diseaseList = new ArrayList();

		int rs = json.f("rs");
		if (1 == rs) {
			com.a.a.b_2 diseaseArray = json.d("diseases");
			if (diseaseArray != null) {
				for (int i = 0; i < diseaseArray.size(); i++) {
					com.a.a.e diseaseSingleObj = (com.a.a.e) diseaseArray
							.get(i);
					OrderDetail diseaseInfo = new OrderDetail();
					diseaseInfo.setDiseaseId(diseaseSingleObj
							.l("diseaseId"));
					diseaseInfo.setDiseaseName(diseaseSingleObj
							.l("diseaseName"));
					diseaseList.add(diseaseInfo);
				}
			}

		} else if (500 == rs) {
			throw new Exception("server Excepiton");
		}
		diseaseInfoMap.put("diseaseInfoList", diseaseList);
		diseaseInfoMap.put("totalCnt", json.f("totalCnt"));
		return diseaseInfoMap;
	}

	@SuppressWarnings("rawtypes")
	public static Map getDiseaseDrugs(String diseaseId, String symptomIds,
			OrderGroup og, int pageSize, int currentPage) throws Exception {
		Map dEffectMap = new HashMap();
		ApiHttpClient httpClient = ApiHttpClient.create();
		httpClient.addParam("diseaseId", ParamEncoder
				.encode(diseaseId.getBytes("GBK")));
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

		com.a.a.e json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_queryDrug.do",
				"GBK");
		int rs = json.f("rs");
		List diseaseDrugList = new ArrayList();
		if (1 == rs) {
			OrderDetail diseaseDetail = new OrderDetail();
			com.a.a.e diseaseJsonObj = (com.a.a.e) json.get("disease");
			diseaseDetail.setDiseaseName(diseaseJsonObj.l("diseaseName"));
			diseaseDetail.setDescription(diseaseJsonObj
					.l("description"));
			diseaseDetail.setSymptoms(diseaseJsonObj
					.l("diseaseSymptom"));
			diseaseDetail.setSymptomIds(diseaseJsonObj.l("symptomIds"));
			diseaseDetail.setSymptoms(diseaseJsonObj
					.l("diseaseSymptom"));

			com.a.a.b_2 drugArray = json.d("drugs");
			if (drugArray != null) {

				for (int i = 0; i < drugArray.size(); i++) {
					com.a.a.e drugJsonObj = (com.a.a.e) drugArray.get(i);
					GoodsDetail gInfo = new GoodsDetail();
					gInfo.setId(Long.parseLong(drugJsonObj.l(
							"drugId")));
					gInfo.setName(drugJsonObj.l("drugName"));
					gInfo.setImageUrl(drugJsonObj.l("drugImg"));
					gInfo.setCategory(DrugCategories.categoryNames.get(
							drugJsonObj.e("cfType")).toString());
					gInfo.setPrice(drugJsonObj.l("drugPrice"));
					gInfo.setCasePersonCount(drugJsonObj.l("casePersonCntValue"));
					diseaseDrugList.add(gInfo);

				}
			}
			diseaseDetail.setDrugs(diseaseDrugList);
			dEffectMap.put("diseaseInfo", diseaseDetail);
			dEffectMap.put("totalCnt", json.f("totalCnt")); // 搜索结果的总记录数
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
		Map dEffectMap = new HashMap();
		ApiHttpClient httpClient = ApiHttpClient.create();
		httpClient.addParam("diseaseId", ParamEncoder
				.encode(diseaseId.getBytes("GBK")));
		httpClient.addParam("symptomIds", ParamEncoder
				.encode(symptomIds.getBytes("GBK")));
		httpClient.addParam("pageSize", String.valueOf(pageSize));
		httpClient.addParam("currentPage", String.valueOf(currentPage));
		com.a.a.e json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_queryBySymptomIds.do",
				"GBK");
		int rs = json.f("rs");
		List diseaseDrugList = new ArrayList();
		if (1 == rs) {
			OrderDetail diseaseDetail = new OrderDetail();

			com.a.a.b_2 drugArray = json.d("drugs");
			if (drugArray != null) {

				for (int i = 0; i < drugArray.size(); i++) {
					com.a.a.e drugJsonObj = (com.a.a.e) drugArray.get(i);
					GoodsDetail gInfo = new GoodsDetail();
					gInfo.setId(Long.parseLong(drugJsonObj.l(
							"drugId")));
					gInfo.setName(drugJsonObj.l("drugName"));
					gInfo.setImageUrl(drugJsonObj.l("drugImg"));
					gInfo.setCategory(DrugCategories.categoryNames
							.get(drugJsonObj.f("cfType")).toString());
					gInfo.setPrice(drugJsonObj.l("drugPrice"));
					diseaseDrugList.add(gInfo);
				}
			}
			diseaseDetail.setDrugs(diseaseDrugList);
			dEffectMap.put("diseaseInfo", diseaseDetail);
			dEffectMap.put("totalCnt", json.f("totalCnt")); // 搜索结果的总记录数
		} else if (500 == rs) {
			throw new Exception("server Excepiton");
		}
		return dEffectMap;

	}

	public static GoodsDetail getDrugDetail(Long drugId, OrderGroup og) throws Exception {

		GoodsDetail gInfo = new GoodsDetail();
		ApiHttpClient httpClient = ApiHttpClient.create();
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

		com.a.a.e json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_queryDrugInfo.do",
				"GBK");
		int rs = json.f("rs");
		if (1 == rs) {
			com.a.a.e drugJsonObj = (com.a.a.e) json.get("drug");
			gInfo.setId(drugJsonObj.g("drugId"));
			gInfo.setName(drugJsonObj.l("drugName"));
			gInfo.setImageUrl(drugJsonObj.l("drugImg")
					+ "?time=111");
			gInfo.setCategory(DrugCategories.categoryNames.get(
					drugJsonObj.e("cfType")).toString());
			gInfo.setPrice("参考零售价："
					+ drugJsonObj.l("drugPrice"));
			gInfo.setProducer(drugJsonObj.l("producer"));
			gInfo.setCaseCount((drugJsonObj.l("caseCnt") == null ? "-" : drugJsonObj
					.l("caseCnt")) + "例");
			gInfo.setEffect(drugJsonObj.l("effect") == null ? "-" : drugJsonObj
					.l("effect"));

			gInfo.setCollected(drugJsonObj.f("isCollect"));

			com.a.a.e commonJsonObj = (com.a.a.e) json.get("commons");

			Map ratingMap = new HashMap();
			ratingMap.put("effectScore", commonJsonObj.l("effectScore"));
			ratingMap.put("sideScore", commonJsonObj.l("sideScore"));
			ratingMap.put("priceScore", commonJsonObj.l("priceScore"));
			gInfo.setRatings(ratingMap);

			gInfo.setCommentCount(json.f("commonsCnt"));
		} else if (500 == rs) {
			throw new Exception("server Excepiton");
		}
		return gInfo;
	}

	@SuppressWarnings("rawtypes")
	public static Map searchDiseaseNames(OrderGroup og, String keyword, int pageSize, int currentPage) throws Exception {
		Map diseaseInfoMap = new HashMap();

		ApiHttpClient httpClient = ApiHttpClient.create();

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
		
		com.a.a.e json = httpClient.executeGetDecoded("http://www.pharmacy.example/struts/api"
				+ File.separator + "disease_query.do",
				"GBK");
		List diseaseList = new ArrayList();
		int rs = json.f("rs");
		if (1 == rs) {
			com.a.a.b_2 diseaseObj = json.d("diseases");
			if (diseaseObj != null) {
				for (int i = 0; i < diseaseObj.size(); i++) {
					com.a.a.e diseaseJson = (com.a.a.e) diseaseObj.get(i);
					OrderDetail diseaseDetail = new OrderDetail();
					diseaseDetail.setDiseaseId(diseaseJson.l("diseaseId"));
					diseaseDetail.setDiseaseName(diseaseJson.l("diseaseName"));
					diseaseList.add(diseaseDetail);
				}
			}
		} else if (500 == rs) {
			throw new Exception("server Excepiton");
		}
		diseaseInfoMap.put("diseaseInfoList", diseaseList);
		diseaseInfoMap.put("totalCnt",json.f("totalCnt"));
		return diseaseInfoMap;
	}

}
