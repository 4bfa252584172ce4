/*
 * Wraps the pharmacy service's advice endpoints as static calls: listing replies to the user's
 * questions, listing the stores that answered one question, accepting a store's reply, and loading
 * one question's details. Each method builds a fresh client with create(), sends the OrderGroup's
 * login name and password as GBK-encoded parameters, issues a GET and reads the integer "rs" from
 * the decoded JSON. An rs of 1 means the payload is mapped onto shared domain classes, 500 raises
 * an exception, and other codes give an empty or false result. Any exception leaves through
 * sneakyThrow unwrapped.
 */
package com.alnovan.android.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.FavoriteItem;
import com.alnovan.android.domain.HomeSection;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopDetail;
import com.alnovan.android.domain.ShopOrder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.http.conn.HttpHostConnectException;

public class AdviceApi extends UyaoHttpClient {

	/**
	 * Returns a map with "replyForAdvice", a list of FavoriteItem built from each entry of
	 * "seekAdviceList", and "totalCnt" for paging. FavoriteItem slots are reused: favoriteId holds
	 * the advice id, title the question, cover the creation date and link the "cnt" value.
	 */
	public static Map loadAdviceReplies(OrderGroup orderGroup, int currentPage,
			int pageSize) throws HttpHostConnectException {

		UyaoHttpClient httpClient = create();
		try {
			// add paramaters
				httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
				httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
				httpClient.addParam("pageSize", String.valueOf(pageSize));
				httpClient.addParam("currentPage", String.valueOf(currentPage));
				String url = "http://www.pharmacy.example/struts/api" + File.separator + "seekAdvice_replyList.do";
				JSONObject json = httpClient.executeGetDecoded(url, "GBK");
				// getIntValue gives 0 when "rs" is absent, so a missing code matches neither
				// branch and an empty map is returned.
				int rs = json.getIntValue("rs");
				List replyForAdviceList = new ArrayList();
				Map result = new HashMap();
				if (1 == rs) {
					JSONArray replyForAdviceArray = json.getJSONArray("seekAdviceList");
					// Returning here also skips "totalCnt", so callers get an empty map rather
					// than an empty list and must check for absent keys.
					if (replyForAdviceArray == null) {
						return result;
					}

					for (int i = 0; i < replyForAdviceArray.size(); i++) {
						JSONObject replyForAdviceJson = (JSONObject) replyForAdviceArray
								.get(i);

						FavoriteItem replyForAdvice = new FavoriteItem();
						replyForAdvice.setFavoriteId(replyForAdviceJson
								.getLong("seekAdviceId"));
						replyForAdvice.setTitle(replyForAdviceJson
								.getString("question"));
						replyForAdvice.setCover(replyForAdviceJson
								.getString("createDate"));
						replyForAdvice.setLink(replyForAdviceJson.getString("cnt"));

						replyForAdviceList.add(replyForAdvice);
					}
					result.put("replyForAdvice", replyForAdviceList);
					// An empty "totalCnt" string counts as 0; otherwise getInteger parses it, e.g.
					// "37" gives 37.
					int totalCnt = StringUtils.isEmpty(json
							.getString("totalCnt")) ? 0 : json
							.getInteger("totalCnt");
					result.put("totalCnt", totalCnt);
				} else if (500 == rs) {
					throw new Exception("server Excepiton");
				}
				return result;
			
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	
	/**
	 * Lists, one page at a time, the stores that answered the question whose id is sent as
	 * "seekAdviceId". Unlike loadAdviceReplies, a missing or empty "drugStores" array still yields
	 * both keys, with an empty list; an rs other than 1 or 500 gives an empty map.
	 */
	public static Map loadDrugStores(OrderGroup orderGroup, int currentPage,
			int pageSize, String replyId) throws HttpHostConnectException {

		UyaoHttpClient httpClient = create();
		try {
			// add paramaters
			httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
			httpClient.addParam("seekAdviceId", ParamEncoder.encode(replyId.getBytes("GBK")));
			httpClient.addParam("pageSize", String.valueOf(pageSize));
			httpClient.addParam("currentPage", String.valueOf(currentPage));
			String url = "http://www.pharmacy.example/struts/api" + File.separator + "seekAdvice_replyDetail.do";
			JSONObject json = httpClient.executeGetDecoded(url, "GBK");
			int rs = json.getIntValue("rs");
			Map result = new HashMap();
			List drugStoreArray = new ArrayList();
			if (1 == rs) {

				JSONArray shopArray1 = json.getJSONArray("drugStores");
				if (shopArray1 == null || shopArray1.size() == 0) {
					result.put("drugStores", drugStoreArray);
					int totalCnt = StringUtils.isEmpty(json
							.getString("totalCnt")) ? 0 : json
							.getInteger("totalCnt");
					result.put("totalCnt", totalCnt);
					return result;
				}

				for (int i = 0; i < shopArray1.size(); i++) {
					JSONObject shopJason = (JSONObject) shopArray1.get(i);

					ShopDetail shopInfo = new ShopDetail();
					shopInfo.setShopId(shopJason.getLong("storeId"));
					shopInfo.setShopName(shopJason.getString("drugStoreName"));
					shopInfo.setAddress(shopJason.getString("address"));
					shopInfo.setPhone(shopJason.getString("phone"));
					// businessHours holds the store's reply "content", and reviewCount holds the
					// "isAccept" value, 0 when that field is empty.
					shopInfo.setBusinessHours(shopJason.getString("content"));
					shopInfo.setReviewCount(StringUtils.isEmpty(shopJason
							.getString("isAccept")) ? 0 : shopJason
							.getIntValue("isAccept"));
					// fixed default coordinates when the store has none
					shopInfo.setLatitude((shopJason.getString("latitude")
							.equals("")) ? 30.277819 : shopJason.getDoubleValue("latitude"));
					// Longitude follows the same rule as latitude: an empty string gives the fixed
					// default, any other value is parsed, e.g. "120.5" gives 120.5.
					shopInfo.setLongitude((shopJason.getString("longitude")
							.equals("")) ? 120.168055 : shopJason
							.getDoubleValue("longitude"));

					drugStoreArray.add(shopInfo);
				}
				result.put("drugStores", drugStoreArray);
				int totalCnt = StringUtils.isEmpty(json
						.getString("totalCnt")) ? 0 : json
						.getInteger("totalCnt");
				result.put("totalCnt", totalCnt);

			} else if (500 == rs) {
				throw new Exception("server Excepiton");
			}
			return result;
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Returns true only for rs 1; 500 throws, and every other code, including a missing rs read as
	 * 0, returns false. storeId must be non-null because toString is called on it.
	 */
	public static boolean acceptAdvice(OrderGroup orderGroup, String seekAdviceId, Long storeId) throws HttpHostConnectException {

		UyaoHttpClient httpClient = create();
		try {
			// add paramaters
			httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
			httpClient.addParam("seekAdviceId", ParamEncoder.encode(seekAdviceId.getBytes("GBK")));
			httpClient.addParam("storeId", ParamEncoder.encode(storeId.toString().getBytes("GBK")));
			String url = "http://www.pharmacy.example/struts/api" + File.separator + "seekAdvice_accept.do";
			JSONObject json = httpClient.executeGetDecoded(url, "GBK");
			int rs = json.getIntValue("rs");

			boolean isDone = true;
			if (500 == rs) {
				throw new Exception("server Excepiton");
			}else if (1 == rs) {
				isDone= true;
			} else {
				isDone= false;
			}
			return isDone;
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * On rs 1 fills adviceOrder and returns true. A HomeSection holds the id, question and
	 * "Symptom"; adviceOrder's createdAt and paidAt receive age and sex, and couponCode the
	 * remark. That single section becomes adviceOrder's product list; on other non-500 codes
	 * adviceOrder is left untouched and false is returned.
	 */
	public static boolean loadAdviceInfo(ShopOrder adviceOrder,OrderGroup orderGroup, Long seekAdviceId) throws HttpHostConnectException {

		UyaoHttpClient httpClient = create();
		try {
			// add paramaters
			httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
			httpClient.addParam("seekAdviceId", ParamEncoder.encode(seekAdviceId.toString().getBytes("GBK")));
			String url = "http://www.pharmacy.example/struts/api" + File.separator + "seekAdvice_info.do";
			JSONObject json = httpClient.executeGetDecoded(url, "GBK");
			int rs = json.getIntValue("rs");

			boolean isDone = false;
			List items = new ArrayList();
			if (1 == rs) {
				JSONObject adviceJson = json.getJSONObject("seekAdvice");
				
				HomeSection homeSection = new HomeSection();
				homeSection.setSectionId(adviceJson.getLong("seekAdviceId"));
				homeSection.setSectionTitle(adviceJson.getString("question"));
				homeSection.setSectionType(adviceJson.getString("Symptom"));
				adviceOrder.setCreatedAt(adviceJson.getLong("age"));
				adviceOrder.setPaidAt(adviceJson.getLong("sex"));
				adviceOrder.setCouponCode(adviceJson.getString("remark"));
				
				JSONObject picJson = adviceJson.getJSONObject("pics");
				JSONArray pics = picJson.getJSONArray("picName");
				// The "pics" base "URL" goes into the subtitle and each "file_name" into the goods
				// list; with no pictures neither is set and the goods list stays null.
				List picList = null;
				if(!(pics.size() ==0) && !(pics.size() ==0)){
					picList = new ArrayList();
					homeSection.setSubtitle(picJson.getString("URL"));
					for (int i = 0; i < pics.size(); i++) {
						JSONObject pic = (JSONObject) pics.get(i);
						picList.add(pic.getString("file_name"));
					}
				}
				homeSection.setGoodsList(picList);
				items.add(homeSection);
				adviceOrder.setProducts(items);
				isDone = true;
				
			} else if (500 == rs) {
				throw new Exception("server Excepiton");
			}
			return isDone;
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so no checked declaration is
		// needed, and the erased cast lets the original exception pass unchanged; the return type
		// only lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}

}
