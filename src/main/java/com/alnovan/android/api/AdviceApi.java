package com.alnovan.android.api;

import com.a.a.b_2;
import com.a.a.e;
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

public class AdviceApi extends UyaoHttpClient {

	public static Map loadAdviceReplies(OrderGroup orderGroup, int currentPage,
			int pageSize) {

		UyaoHttpClient httpClient = create();
		try {
			// add paramaters
				httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
				httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
				httpClient.addParam("pageSize", String.valueOf(pageSize));
				httpClient.addParam("currentPage", String.valueOf(currentPage));
				String url = "http://www.pharmacy.example/struts/api" + File.separator + "seekAdvice_replyList.do";
				e json = httpClient.executeGetDecoded(url, "GBK");
				int rs = json.f("rs");
				List replyForAdviceList = new ArrayList();
				Map result = new HashMap();
				if (1 == rs) {
					b_2 replyForAdviceArray = json.d("seekAdviceList");
					if (replyForAdviceArray == null) {
						return result;
					}

					for (int i = 0; i < replyForAdviceArray.size(); i++) {
						e replyForAdviceJson = (e) replyForAdviceArray
								.get(i);

						FavoriteItem replyForAdvice = new FavoriteItem();
						replyForAdvice.setFavoriteId(replyForAdviceJson
								.g("seekAdviceId"));
						replyForAdvice.setTitle(replyForAdviceJson
								.l("question"));
						replyForAdvice.setCover(replyForAdviceJson
								.l("createDate"));
						replyForAdvice.setLink(replyForAdviceJson.l("cnt"));

						replyForAdviceList.add(replyForAdvice);
					}
					result.put("replyForAdvice", replyForAdviceList);
					int totalCnt = StringUtils.isEmpty(json
							.l("totalCnt")) ? 0 : json
							.e("totalCnt");
					result.put("totalCnt", totalCnt);
				} else if (500 == rs) {
					throw new Exception("server Excepiton");
				}
				return result;
			
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	
	public static Map loadDrugStores(OrderGroup orderGroup, int currentPage,
			int pageSize, String replyId) {

		UyaoHttpClient httpClient = create();
		try {
			// add paramaters
			httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
			httpClient.addParam("seekAdviceId", ParamEncoder.encode(replyId.getBytes("GBK")));
			httpClient.addParam("pageSize", String.valueOf(pageSize));
			httpClient.addParam("currentPage", String.valueOf(currentPage));
			String url = "http://www.pharmacy.example/struts/api" + File.separator + "seekAdvice_replyDetail.do";
			e json = httpClient.executeGetDecoded(url, "GBK");
			int rs = json.f("rs");
			Map result = new HashMap();
			List drugStoreArray = new ArrayList();
			if (1 == rs) {

				b_2 shopArray1 = json.d("drugStores");
				if (shopArray1 == null || shopArray1.size() == 0) {
					result.put("drugStores", drugStoreArray);
					int totalCnt = StringUtils.isEmpty(json
							.l("totalCnt")) ? 0 : json
							.e("totalCnt");
					result.put("totalCnt", totalCnt);
					return result;
				}

				for (int i = 0; i < shopArray1.size(); i++) {
					e shopJason = (e) shopArray1.get(i);

					ShopDetail shopInfo = new ShopDetail();
					shopInfo.setShopId(shopJason.g("storeId"));
					shopInfo.setShopName(shopJason.l("drugStoreName"));
					shopInfo.setAddress(shopJason.l("address"));
					shopInfo.setPhone(shopJason.l("phone"));
					shopInfo.setBusinessHours(shopJason.l("content"));
					shopInfo.setReviewCount(StringUtils.isEmpty(shopJason
							.l("isAccept")) ? 0 : shopJason
							.f("isAccept"));
					// fixed default coordinates when the store has none
					shopInfo.setLongitude((shopJason.l("latitude")
							.equals("")) ? 30.277819 : shopJason.k("latitude"));
					shopInfo.setLatitude((shopJason.l("longitude")
							.equals("")) ? 120.168055 : shopJason
							.k("longitude"));

					drugStoreArray.add(shopInfo);
				}
				result.put("drugStores", drugStoreArray);
				int totalCnt = StringUtils.isEmpty(json
						.l("totalCnt")) ? 0 : json
						.e("totalCnt");
				result.put("totalCnt", totalCnt);

			} else if (500 == rs) {
				throw new Exception("server Excepiton");
			}
			return result;
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	public static boolean acceptAdvice(OrderGroup orderGroup, String seekAdviceId, Long storeId) {

		UyaoHttpClient httpClient = create();
		try {
			// add paramaters
			httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
			httpClient.addParam("seekAdviceId", ParamEncoder.encode(seekAdviceId.getBytes("GBK")));
			httpClient.addParam("storeId", ParamEncoder.encode(storeId.toString().getBytes("GBK")));
			String url = "http://www.pharmacy.example/struts/api" + File.separator + "seekAdvice_accept.do";
			e json = httpClient.executeGetDecoded(url, "GBK");
			int rs = json.f("rs");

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
	
	public static boolean loadAdviceInfo(ShopOrder adviceOrder,OrderGroup orderGroup, Long seekAdviceId) {

		UyaoHttpClient httpClient = create();
		try {
			// add paramaters
			httpClient.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
			httpClient.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
			httpClient.addParam("seekAdviceId", ParamEncoder.encode(seekAdviceId.toString().getBytes("GBK")));
			String url = "http://www.pharmacy.example/struts/api" + File.separator + "seekAdvice_info.do";
			e json = httpClient.executeGetDecoded(url, "GBK");
			int rs = json.f("rs");

			boolean isDone = false;
			List items = new ArrayList();
			if (1 == rs) {
				e adviceJson = json.c("seekAdvice");
				
				HomeSection homeSection = new HomeSection();
				homeSection.setSectionId(adviceJson.g("seekAdviceId"));
				homeSection.setSectionTitle(adviceJson.l("question"));
				homeSection.setSectionType(adviceJson.l("Symptom"));
				adviceOrder.setCreatedAt(adviceJson.g("age"));
				adviceOrder.setPaidAt(adviceJson.g("sex"));
				adviceOrder.setCouponCode(adviceJson.l("remark"));
				
				e picJson = adviceJson.c("pics");
				b_2 pics = picJson.d("picName");
				List picList = null;
				if(!(pics.size() ==0) && !(pics.size() ==0)){
					picList = new ArrayList();
					homeSection.setSubtitle(picJson.l("URL"));
					for (int i = 0; i < pics.size(); i++) {
						e pic = (e) pics.get(i);
						picList.add(pic.l("file_name"));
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
		throw (T) thrown;
	}

}
