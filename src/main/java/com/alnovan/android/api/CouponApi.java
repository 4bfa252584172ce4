package com.alnovan.android.api;

import com.a.a.b_2;
import com.a.a.e;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.domain.OrderGroup;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
		spc.addParam("couponId", couponId);

		String path = "coupon_join.do";

		e jsonObj = spc.executeGetDecoded("http://www.pharmacy.example/struts/api" + File.separator + path, "GBK");
		int rc = jsonObj.f("rs");

		return rc;
	}

	/**
	 * @param user
	 * @param pageSize
	 * @param currentPage
	 * @param state
	 * @throws UnsupportedEncodingException
	 */
	public static Map getCoupons(OrderGroup user, int pageSize,int currentPage, int state) throws UnsupportedEncodingException {
		List list = new ArrayList();
		UyaoHttpClient spc = UyaoHttpClient.create();
		spc.addParam("user.loginName",ParamEncoder.encode(user.getGroupName().getBytes("GBK")));
		spc.addParam("user.loginPwd",ParamEncoder.encode(user.getGroupCode().getBytes("GBK")));
		spc.addParam("state", ParamEncoder.encode(String.valueOf(state).getBytes("GBK")));
		spc.addParam("pageSize", String.valueOf(pageSize));
		spc.addParam("currentPage", String.valueOf(currentPage));

		String path = "coupon_list.do";

		e jsonObj = spc.executeGetDecoded("http://www.pharmacy.example/struts/api" + File.separator + path, "GBK");
		int actionRs = jsonObj.f("rs");

		if (1 == actionRs) {
			b_2 arr = jsonObj.d("coupons");

			for (int i = 0; i < arr.size(); i++) {
				e jsonArr = (e) arr.get(i);

				Map couponMap = new HashMap();
				couponMap.put("couponId", jsonArr.h("couponId"));
				couponMap.put("couponTitle", jsonArr.l("couponTitle"));
				couponMap.put("couponDateStr",jsonArr.l("couponDateStr"));
				couponMap.put("couponUrl", jsonArr.l("couponUrl"));
				list.add(couponMap);
			}
		} 
		Map map = new HashMap();
		map.put("listItems", list);
		map.put("totalCnt", jsonObj.l("totalCnt"));
		return map;
	}
}
