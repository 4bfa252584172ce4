/*
 * Calls the coupon endpoints: joinCoupon claims one coupon and getCoupons lists a page of them.
 * Each sends the login name and password from the OrderGroup as GBK-encoded params and reads "rs"
 * from the decoded JSON. Neither method turns a 500 code into an exception: joinCoupon hands the
 * raw code back, and getCoupons falls back to an empty list.
 */
package com.alnovan.android.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.domain.OrderGroup;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.http.conn.HttpHostConnectException;

/**
 * Coupon API.
 */
public class CouponApi {
	public static int joinCoupon(OrderGroup user, String couponId)
			throws UnsupportedEncodingException {

		List list = new ArrayList();

		UyaoHttpClient spc = UyaoHttpClient.create();
		spc.addParam("user.loginName", ParamEncoder.encode(user.getGroupName().getBytes("GBK")));
		spc.addParam("user.loginPwd",ParamEncoder.encode(user.getGroupCode().getBytes("GBK")));
		// couponId goes out as given, without the GBK encoding applied to the login fields.
		spc.addParam("couponId", couponId);

		String path = "coupon_join.do";

		JSONObject jsonObj = spc.executeGetDecoded("http://www.pharmacy.example/struts/api" + File.separator + path, "GBK");
		int rc = jsonObj.getIntValue("rs");

		// The raw rs code is returned, leaving its meaning to the caller; other calls in this
		// package treat 1 as success.
		return rc;
	}

	/**
	 * @param user
	 * @param pageSize
	 * @param currentPage
	 * @param state
	 * @throws UnsupportedEncodingException
	 */
	public static Map getCoupons(OrderGroup user, int pageSize,int currentPage, int state) throws UnsupportedEncodingException, HttpHostConnectException {
		List list = new ArrayList();
		UyaoHttpClient spc = UyaoHttpClient.create();
		spc.addParam("user.loginName",ParamEncoder.encode(user.getGroupName().getBytes("GBK")));
		spc.addParam("user.loginPwd",ParamEncoder.encode(user.getGroupCode().getBytes("GBK")));
		// state is GBK-encoded, while pageSize and currentPage are sent as plain decimal strings.
		spc.addParam("state", ParamEncoder.encode(String.valueOf(state).getBytes("GBK")));
		spc.addParam("pageSize", String.valueOf(pageSize));
		spc.addParam("currentPage", String.valueOf(currentPage));

		String path = "coupon_list.do";

		JSONObject jsonObj = spc.executeGetDecoded("http://www.pharmacy.example/struts/api" + File.separator + path, "GBK");
		int actionRs = jsonObj.getIntValue("rs");

		// Any rs other than 1, including 500, leaves the list empty, while totalCnt is still read
		// below.
		if (1 == actionRs) {
			JSONArray arr = jsonObj.getJSONArray("coupons");

			for (int i = 0; i < arr.size(); i++) {
				JSONObject jsonArr = (JSONObject) arr.get(i);

				Map couponMap = new HashMap();
				// Each coupon becomes a Map with four keys; getLongValue gives 0 when couponId is
				// missing.
				couponMap.put("couponId", jsonArr.getLongValue("couponId"));
				couponMap.put("couponTitle", jsonArr.getString("couponTitle"));
				couponMap.put("couponDateStr",jsonArr.getString("couponDateStr"));
				couponMap.put("couponUrl", jsonArr.getString("couponUrl"));
				list.add(couponMap);
			}
		} 
		Map map = new HashMap();
		map.put("listItems", list);
		// totalCnt is a String here, null if absent, unlike the int the address query returns.
		map.put("totalCnt", jsonObj.getString("totalCnt"));
		return map;
	}
}
