/*
 * Wraps three server calls for the user's saved drugs: listing them page by page, saving one and
 * removing one. Each method builds a new client from UyaoHttpClient.create(), adds the login name
 * and password plus its own fields, each GBK-encoded through ParamEncoder, sends the request and
 * reads the integer "rs" from the decoded JSON reply. An rs of 1 means success and 500 makes the
 * method throw. Any Throwable goes through rethrow, so checked exceptions such as
 * UnsupportedEncodingException leave these methods even though they are not declared.
 */
package com.alnovan.android.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.domain.OrderGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.http.conn.HttpHostConnectException;

/**
 * 收藏药品相关的api
 *
 */
public class DrugCollectApi extends UyaoHttpClient {

	/**
	 * 收藏：获取收藏药品的列表
	 */
	public static Map getCollectedDrugs(OrderGroup loginGroup, int pageSize, int currentPage) throws HttpHostConnectException {
		try {
			UyaoHttpClient httpClient = UyaoHttpClient.create();
			httpClient.addParam("user.loginName", ParamEncoder.encode(loginGroup.getLoginName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(loginGroup.getLoginPwd().getBytes("GBK")));
			httpClient.addParam("pageSize", String.valueOf(pageSize));
			httpClient.addParam("currentPage", String.valueOf(currentPage));
			JSONObject json = httpClient.executeForm(
					"http://www.health-api.example/struts/api" + File.separator
							+ "drug_mycollect.do", "GBK");
			List listItems = null;
			Map result = new HashMap();
			// With rs 1, each drug object becomes a map with keys renamed for the caller: for
			// example {drugName:"A", drugId:7} yields medicineName "A", medicineId 7 and a null
			// medicineImage. Any rs other than 1 or 500 leaves listItems null.
			int rs = json.getIntValue("rs");
			if (1 == rs) {
				JSONArray sl = json.getJSONArray("drugs");
				if (sl != null) {
					listItems = new ArrayList();
					for (int i = 0; i < sl.size(); i++) {
						Map map = new HashMap();
						JSONObject tmp = (JSONObject) sl.get(i);
						map.put("medicineImage", tmp.get("drugImg"));
						map.put("medicineName", tmp.get("drugName"));
						map.put("medicineId", tmp.get("drugId"));
						listItems.add(map);
					}
				}
			} else if (500 == rs) {
				throw new Exception("server Excepiton");
			}
			result.put("listItems", listItems);
			// totalCnt is read as a String, null when absent, even when listItems is null, so
			// callers must handle a null list that still comes with a count.
			result.put("totalCnt", json.getString("totalCnt"));
			return result;
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * 收藏：收藏药品
	 *
	 * @param id
	 *            ;//药品id
	 */
	public static boolean collectDrug(OrderGroup loginGroup, Long id) throws HttpHostConnectException {
		try {
			UyaoHttpClient httpClient = UyaoHttpClient.create();
			httpClient.addParam("user.loginName", ParamEncoder.encode(loginGroup.getLoginName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(loginGroup.getLoginPwd().getBytes("GBK")));
			httpClient.addParam("drugId", ParamEncoder.encode(id.toString().getBytes("GBK")));
			JSONObject json = httpClient.executeGetDecoded(
					"http://www.health-api.example/struts/api" + File.separator
							+ "drug_collect.do", "GBK");
			// Only rs 1 returns true and only 500 throws; any other code falls out of the try to
			// the final return false.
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
	 * 收藏：移除收藏的药品
	 *
	 * @param id
	 *            ;//药品id
	 */
	public static boolean removeCollectedDrug(OrderGroup loginGroup, String id) throws HttpHostConnectException {
		try {
			UyaoHttpClient httpClient = UyaoHttpClient.create();
			httpClient.addParam("user.loginName", ParamEncoder.encode(loginGroup.getLoginName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(loginGroup.getLoginPwd().getBytes("GBK")));
			// Unlike collectDrug, the drug id arrives here as a String and is encoded directly.
			httpClient.addParam("drugId", ParamEncoder.encode(id.getBytes("GBK")));
			JSONObject json = httpClient.executeGetDecoded(
					"http://www.health-api.example/struts/api" + File.separator
							+ "drug_removecollect.do", "GBK");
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

	// 不声明受检异常而将其原样抛出
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is unchecked and erased at run time, so the original throwable is thrown
		// unchanged. Callers infer T as RuntimeException, and the RuntimeException return type
		// lets them write "throw rethrow(...)" so the compiler sees that branch end.
		throw (T) thrown;
	}

}
