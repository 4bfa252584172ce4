/*
 * Fetches a page of comments for one store and converts each into a ProductItem, with the
 * commenter's login name masked. getStoreComments sends the login fields and storeId GBK-encoded
 * and the paging values as plain strings. It then maps commentId to productId, commentContent to
 * productName, the masked loginName to productImage, score to price and createDate to productDesc.
 */
package com.alnovan.android.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ProductItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Lombok;
import org.apache.http.conn.HttpHostConnectException;

/**
 * Store comment api.
 */

public class StoreCommentApi {

	/**
	 * Keeps the first and last characters and stars the rest: "abcde" (5 chars) gives "a" + 3
	 * stars + "e" = "a***e". Names of length 0 to 2 all become "**", and a null name throws
	 * NullPointerException.
	 */
	private static String maskName(String name) {
		if (name.length() > 2) {
			StringBuffer sb = new StringBuffer();
			sb.append(name.substring(0, 1));
			for (int i = 0; i < name.length() - 2; i++) {
				sb.append("*");
			}
			sb.append(name.substring(name.length() - 1));
			return sb.toString();
		} else {
			return "**";
		}
	}

	/**
	 * 获得药店评论列表
	 * 
	 * @param user
	 * @param storeId
	 * @param pageSize
	 * @param currentPage
	 */

	public static Map getStoreComments(OrderGroup user, String storeId, int pageSize,int currentPage) throws HttpHostConnectException {

		try {
			List list = new ArrayList();
			UyaoHttpClient spc = UyaoHttpClient.create();
			spc.addParam("user.loginName",ParamEncoder.encode(user.getGroupName().getBytes("GBK")));
			spc.addParam("user.loginPwd",ParamEncoder.encode(user.getGroupCode().getBytes("GBK")));
			spc.addParam("storeId", ParamEncoder.encode(storeId.getBytes("GBK")));
			spc.addParam("pageSize", String.valueOf(pageSize));
			spc.addParam("currentPage", String.valueOf(currentPage));

			String path = "store_commons.do";

			JSONObject jsonObj = spc.executeGetDecoded("http://www.pharmacy.example/struts/api" + File.separator+ path, "GBK");

			int rs = jsonObj.getIntValue("rs");
			// rs 1 fills the list, 500 throws, and any other code returns an empty list alongside
			// totalCnt.
			if (1 == rs) {
				JSONArray arr = jsonObj.getJSONArray("commons");
				if (arr != null) {
					for (int i = 0; i < arr.size(); i++) {

						JSONObject commonArr = (JSONObject) arr.get(i);
						ProductItem contents = new ProductItem();
						contents.setProductId(commonArr.getLong("commentId"));
						contents.setProductName(commonArr.getString("commentContent"));
						contents.setProductImage(maskName(commonArr.getString("loginName")));
						// getFloatValue gives 0 when score is missing.
						contents.setPrice(commonArr.getFloatValue("score"));
						contents.setProductDesc(commonArr.getString("createDate"));
						list.add(contents);
					}
				}
			} else if (500 == rs) {
				throw new Exception("server Excepiton");
			}
			Map map = new HashMap();
			map.put("commonList", list);
			map.put("totalCnt", jsonObj.getString("totalCnt"));
			return map;

		} catch (Throwable t) {
			// Rethrows unchecked, so the 500 exception and encoding errors reach the caller
			// unwrapped.
			throw Lombok.sneakyThrow(t);
		}
	}
}
