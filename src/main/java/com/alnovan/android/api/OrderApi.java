/*
 * Client calls for the order lifecycle: creating or editing an order with attached files, paging
 * the user's orders, changing state, removing, grading, and fetching one order's detail. Every
 * call opens a new client and sends the group's name and code as login fields, with text encoded
 * as GBK through ParamEncoder. Orders travel in Promotion and CartItem objects, and the setter
 * calls in each method record which field holds which order value. The reply's rs field decides
 * the outcome: 1 succeeds, 500 throws, and anything else fails without an exception.
 */
package com.alnovan.android.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.common.TagLogger;
import com.alnovan.android.domain.CartItem;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.NotificationItem;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.Promotion;
import com.alnovan.android.domain.ShopDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrderApi {
	/**
	 * Shared by every method to log request details under the pharmacy tag.
	 */
	static TagLogger logger = TagLogger.forClass(OrderApi.class);
	
	/**
	 * Sends the order held in promotion and writes the server's answer back into that same object,
	 * which is also returned. The banner URL carries the drug list string, endTime the store id,
	 * subtitle the remark, discountType the take-way and priority the state. getBannerUrl,
	 * getEndTime and getSubtitle must be non-null, or building the request fails. A promotion id
	 * of null or 0 marks a new order, so orderId is sent only when editing.
	 */
	public static Promotion submitOrder(OrderGroup orderGroup,Promotion promotion) throws Exception{
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		// The address is optional; when the headline is null, no addressId is sent.
		if( promotion.getHeadline() != null )
			client.addParam("addressId", ParamEncoder.encode(promotion.getHeadline().getBytes("GBK")));
		client.addParam("orderDrugStr", ParamEncoder.encode(promotion.getBannerUrl().getBytes("GBK")));
		logger.info("pharmacy", "orderDrugStr"+promotion.getBannerUrl());
		client.addParam("storeId", ParamEncoder.encode(promotion.getEndTime().toString().getBytes("GBK")));
		client.addParam("remark", ParamEncoder.encode(promotion.getSubtitle().getBytes("GBK")));
		client.addParam("takeWay", ParamEncoder.encode(String.valueOf(promotion.getDiscountType()).getBytes("GBK")));
		//状态
		client.addParam("state", ParamEncoder.encode(String.valueOf(promotion.getPriority()).getBytes("GBK")));
		
		//订单ID
		if( promotion.getPromotionId()!=null && promotion.getPromotionId() != 0 )
			client.addParam("orderId", ParamEncoder.encode(promotion.getPromotionId().toString().getBytes("GBK")));
		
		//需要删除的文件ID
		if( !StringUtils.isEmpty( promotion.getLinkUrl() ) ){
			// A non-empty link URL carries the ids of previously attached files to delete.
			client.addParam("delFilesId", ParamEncoder.encode(promotion.getLinkUrl().getBytes("GBK")));
		}		
		
		//上传文件
		if( promotion.getRules() != null ){
			// Each rules entry must be a File. All entries are attached under the same part name,
			// files, so the server receives them as one repeated field.
			for( int i=0; i<promotion.getRules().size(); i++ ){
				client.addFile("files", (File)promotion.getRules().get(i));
			}
		}
				
		// Uses the upload call because files may be attached to the request.
		JSONObject rs = client.executeUpload("http://www.pharmacy.example/struts/api"+ File.separator + "order_operate.do", "GBK");
		int result = rs.getIntValue("rs");
		// On success, the server-assigned orderId replaces the local id, so submitting the same
		// object again edits the order instead of creating one. The isGen value is kept in
		// usedCount. On other statuses besides 500, the promotion comes back unchanged.
		if( 1 == result ){
			promotion.setPromotionId(rs.getLong("orderId"));
			promotion.setUsedCount(rs.getIntValue("isGen"));
		}
		else if(500 == result)
			throw new Exception("server Excepiton");
		return promotion;
	}

	/**
	 * Fills shop instead of returning the orders: the CartItem list goes into services and the
	 * server's total into fansCount. Returns true for status 1 even when the orders array is
	 * absent, in which case shop is left untouched.
	 */
	public static Boolean loadOrderList(ShopDetail shop,OrderGroup orderGroup,int currentPage,int pageSize,int orderType) throws Exception{
		logger.info("pharmacy", "orderType:"+orderType);
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		client.addParam("orderType", ParamEncoder.encode(Integer.valueOf(orderType).toString().getBytes("GBK")));
		client.addParam("pageSize",String.valueOf(pageSize));
		client.addParam("currentPage",String.valueOf(currentPage));
		
		// This request uses executeForm, whereas the other reads in this class use
		// executeGetDecoded.
		JSONObject rs = client.executeForm("http://www.pharmacy.example/struts/api"+ File.separator + "order_clientList.do", "GBK");
		int result = rs.getIntValue("rs");
		List<CartItem> products = new ArrayList<CartItem>();
		if( 1 == result ){
			JSONArray list = rs.getJSONArray("orders");
			if( list != null ){
				List<GoodsDetail > goods = new ArrayList<GoodsDetail>();
				for( int i=0; i<list.size(); i++ ){
					JSONObject orderDet = (JSONObject) list.get(i);
					CartItem product = new CartItem();
					product.setItemId(orderDet.getLong("orderId"));
					product.setProductName(orderDet.getString("orderNo"));
					product.setQuantity(orderDet.getInteger("orderType"));
					product.setUnitName(orderDet.getString("state"));
					product.setProductCode(orderDet.getString("createDate"));	
					product.setImageUrl(orderDet.getString("drugStore"));
					product.setNote(orderDet.getString("content"));
					product.setSpecText(orderDet.getString("returnReason"));
					product.setUnitPrice(orderDet.getFloatValue("score"));
					JSONArray drugList = orderDet.getJSONArray("drugs");
					List<GoodsDetail> drugs = new ArrayList<GoodsDetail>();
					// Each drug in the order becomes a GoodsDetail, with its count in sales and
					// its price string in unit.
					for( int j=0; j<drugList.size(); j++ ){
						JSONObject drug = (JSONObject)drugList.get(j);
						GoodsDetail good = new GoodsDetail();
						good.setGoodsId(drug.getLong("drugId"));
						good.setGoodsName(drug.getString("drugName"));
						good.setSales(drug.getIntValue("cnt"));
						good.setUnit(drug.getString("price"));
						drugs.add(good);
					}
					
					product.setOptions(drugs);
					products.add(product);
				}
				shop.setFansCount(rs.getInteger("totalCnt"));
				shop.setServices(products);
			}
		}else if(500 == result)
			throw new Exception("server Excepiton");
		return (1==result) ? true : false;
	}
	/**
	 * 更新订单状态
	 */
	public static boolean updateOrderState(int operateType,OrderGroup orderGroup,Long orderId,int state) throws Exception{
		// operateType is sent alongside the target state, both as GBK-encoded decimal text.
		// Returns true only for status 1.
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("operateType", ParamEncoder.encode(Integer.valueOf(operateType).toString().getBytes("GBK")));
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		client.addParam("orderId",ParamEncoder.encode(orderId.toString().getBytes("GBK")));
		client.addParam("state", ParamEncoder.encode(Integer.valueOf(state).toString().getBytes("GBK")));
		
		JSONObject rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "order_modifyState.do","GBK");
		int i = rs.getIntValue("rs");
		if( 500 == i )
			throw new Exception("server Excepiton");
		return (1 == i) ? true : false;
	}
	
	/**
	 * Returns true only for status 1. A status of 500 throws, and any other status gives false.
	 */
	public static boolean removeOrder(OrderGroup orderGroup,Long orderId) throws Exception{
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		client.addParam("orderId",ParamEncoder.encode(orderId.toString().getBytes("GBK")));
		
		JSONObject rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "order_remove.do","GBK");
		int i = rs.getIntValue("rs");
		if( 500 == i )
			throw new Exception("server Excepiton");
		return (1 == i) ? true : false;
	}
	
	/**
	 * score and content must be non-null because both are encoded before sending. Returns true
	 * only for status 1.
	 */
	public static boolean gradeOrder(OrderGroup orderGroup,Long orderId,String score,String content) throws Exception{
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		client.addParam("orderId",ParamEncoder.encode(orderId.toString().getBytes("GBK")));
		client.addParam("score",ParamEncoder.encode(score.getBytes("GBK")));
		client.addParam("content",ParamEncoder.encode(content.getBytes("GBK")));
		
		JSONObject rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "order_grade.do","GBK");
		int i = rs.getIntValue("rs");
		if( 500 == i )
			throw new Exception("server Excepiton");
		return (1 == i) ? true : false;
	}
	
	/**
	 * Returns null unless the status is 1. The store id is written both into the nested ShopDetail
	 * and into endTime, the field submitOrder sends as storeId. This lets a detail fetched here be
	 * edited and resubmitted to the same store.
	 */
	public static Promotion getOrderDetail(OrderGroup orderGroup,Long orderId) throws Exception{
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		client.addParam("orderId",ParamEncoder.encode(orderId.toString().getBytes("GBK")));
		
		JSONObject rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "order_clientInfo.do","GBK");
		int result = rs.getIntValue("rs");
		Promotion promotion = null;
		if( 1 == result ){
			JSONObject orderDet =rs.getJSONObject("order");
			promotion = new Promotion();
			promotion.setPromotionId(orderDet.getLong("orderId"));
			promotion.setPromotionName(orderDet.getString("orderNo"));
			promotion.setPriority(orderDet.getIntValue("state"));
			ShopDetail shop = new ShopDetail();
			shop.setShopId(orderDet.getLong("drugStoreId"));
			shop.setShopName(orderDet.getString("drugStoreName"));
			promotion.setShop(shop);
			promotion.setEndTime(orderDet.getLong("drugStoreId"));
			
			JSONArray drugList = orderDet.getJSONArray("drugs");
			List<GoodsDetail > goods = new ArrayList<GoodsDetail>();
			for( int j=0; j<drugList.size(); j++ ){
				JSONObject drug = (JSONObject)drugList.get(j);
				GoodsDetail good = new GoodsDetail();
				good.setGoodsId(drug.getLong("drugId"));
				good.setGoodsName(drug.getString("drugName"));
				// An empty count becomes 0 instead of being parsed. The cfType number is turned
				// into text for the category.
				good.setSales(StringUtils.isEmpty( drug.getString("cnt") ) ? 0 : drug.getIntValue("cnt"));
				good.setUnit(drug.getString("price"));
				good.setBrand(drug.getString("drugImg"));
				good.setCategory(drug.getInteger("cfType").toString());
				goods.add(good);
			}
			//订单文件
			JSONObject files = orderDet.getJSONObject("filesInfo");
			// Without filesInfo, coupons stay unset. With filesInfo but no files array, coupons
			// are set to null.
			if( files != null  ){
				String url = files.getString("URL");
				JSONArray filesList = files.getJSONArray("files");
				List<NotificationItem > coupons = null;
				if( filesList != null ){
					coupons = new ArrayList<NotificationItem>();
					for( int i=0; i<filesList.size(); i++ ){					
						JSONObject file = filesList.getJSONObject(i);
						NotificationItem item = new NotificationItem();
						item.setMessageId(file.getLong("file_id"));
						// Each file's address is the shared URL prefix joined with its name; a
						// prefix of base/ and a file_name of a.jpg give base/a.jpg.
						item.setMessageTitle(url	+ file.getString("file_name"));
						coupons.add(item);
					}
				}
				promotion.setCoupons(coupons);
			}			
			promotion.setGoods(goods);
			
			// These fields mirror what submitOrder sends: headline as addressId, subtitle as
			// remark, and discountType as takeWay.
			promotion.setHeadline(orderDet.getString("addressId"));
			promotion.setRuleDesc(orderDet.getString("address"));
			promotion.setBadgeText(orderDet.getString("tel"));
			promotion.setRuleTitle(orderDet.getString("receiver"));
			promotion.setSubtitle(orderDet.getString("remark"));
			promotion.setDiscountType(orderDet.getIntValue("takeWay"));
		}
		else if(500 == result)
			throw new Exception("server Excepiton");
		return promotion;
	}
}
