package com.alnovan.android.api;

import com.a.a.b_2;
import com.a.a.e;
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
	static TagLogger logger = TagLogger.forClass(OrderApi.class);
	
	public static Promotion submitOrder(OrderGroup orderGroup,Promotion promotion) throws Exception{
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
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
			client.addParam("delFilesId", ParamEncoder.encode(promotion.getLinkUrl().getBytes("GBK")));
		}		
		
		//上传文件
		if( promotion.getRules() != null ){
			for( int i=0; i<promotion.getRules().size(); i++ ){
				client.addFile("files", (File)promotion.getRules().get(i));
			}
		}
				
		e rs = client.executeUpload("http://www.pharmacy.example/struts/api"+ File.separator + "order_operate.do", "GBK");
		int result = rs.f("rs");
		if( 1 == result ){
			promotion.setPromotionId(rs.g("orderId"));
			promotion.setUsedCount(rs.f("isGen"));
		}
		else if(500 == result)
			throw new Exception("server Excepiton");
		return promotion;
	}

	public static Boolean loadOrderList(ShopDetail shop,OrderGroup orderGroup,int currentPage,int pageSize,int orderType) throws Exception{
		logger.info("pharmacy", "orderType:"+orderType);
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		client.addParam("orderType", ParamEncoder.encode(Integer.valueOf(orderType).toString().getBytes("GBK")));
		client.addParam("pageSize",String.valueOf(pageSize));
		client.addParam("currentPage",String.valueOf(currentPage));
		
		e rs = client.executeForm("http://www.pharmacy.example/struts/api"+ File.separator + "order_clientList.do", "GBK");
		int result = rs.f("rs");
		List<CartItem> products = new ArrayList<CartItem>();
		if( 1 == result ){
			b_2 list = rs.d("orders");
			if( list != null ){
				List<GoodsDetail > goods = new ArrayList<GoodsDetail>();
				for( int i=0; i<list.size(); i++ ){
					e orderDet = (e) list.get(i);
					CartItem product = new CartItem();
					product.setItemId(orderDet.g("orderId"));
					product.setProductName(orderDet.l("orderNo"));
					product.setQuantity(orderDet.e("orderType"));
					product.setUnitName(orderDet.l("state"));
					product.setProductCode(orderDet.l("createDate"));	
					product.setImageUrl(orderDet.l("drugStore"));
					product.setNote(orderDet.l("content"));
					product.setSpecText(orderDet.l("returnReason"));
					product.setUnitPrice(orderDet.j("score"));
					b_2 drugList = orderDet.d("drugs");
					List<GoodsDetail> drugs = new ArrayList<GoodsDetail>();
					for( int j=0; j<drugList.size(); j++ ){
						e drug = (e)drugList.get(j);
						GoodsDetail good = new GoodsDetail();
						good.setGoodsId(drug.g("drugId"));
						good.setGoodsName(drug.l("drugName"));
						good.setSales(drug.f("cnt"));
						good.setUnit(drug.l("price"));
						drugs.add(good);
					}
					
					product.setOptions(drugs);
					products.add(product);
				}
				shop.setFansCount(rs.e("totalCnt"));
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
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("operateType", ParamEncoder.encode(Integer.valueOf(operateType).toString().getBytes("GBK")));
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		client.addParam("orderId",ParamEncoder.encode(orderId.toString().getBytes("GBK")));
		client.addParam("state", ParamEncoder.encode(Integer.valueOf(state).toString().getBytes("GBK")));
		
		e rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "order_modifyState.do","GBK");
		int i = rs.f("rs");
		if( 500 == i )
			throw new Exception("server Excepiton");
		return (1 == i) ? true : false;
	}
	
	public static boolean removeOrder(OrderGroup orderGroup,Long orderId) throws Exception{
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		client.addParam("orderId",ParamEncoder.encode(orderId.toString().getBytes("GBK")));
		
		e rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "order_remove.do","GBK");
		int i = rs.f("rs");
		if( 500 == i )
			throw new Exception("server Excepiton");
		return (1 == i) ? true : false;
	}
	
	public static boolean gradeOrder(OrderGroup orderGroup,Long orderId,String score,String content) throws Exception{
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		client.addParam("orderId",ParamEncoder.encode(orderId.toString().getBytes("GBK")));
		client.addParam("score",ParamEncoder.encode(score.getBytes("GBK")));
		client.addParam("content",ParamEncoder.encode(content.getBytes("GBK")));
		
		e rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "order_grade.do","GBK");
		int i = rs.f("rs");
		if( 500 == i )
			throw new Exception("server Excepiton");
		return (1 == i) ? true : false;
	}
	
	public static Promotion getOrderDetail(OrderGroup orderGroup,Long orderId) throws Exception{
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		client.addParam("orderId",ParamEncoder.encode(orderId.toString().getBytes("GBK")));
		
		e rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "order_clientInfo.do","GBK");
		int result = rs.f("rs");
		Promotion promotion = null;
		if( 1 == result ){
			e orderDet =rs.c("order");
			promotion = new Promotion();
			promotion.setPromotionId(orderDet.g("orderId"));
			promotion.setPromotionName(orderDet.l("orderNo"));
			promotion.setPriority(orderDet.f("state"));
			ShopDetail shop = new ShopDetail();
			shop.setShopId(orderDet.g("drugStoreId"));
			shop.setShopName(orderDet.l("drugStoreName"));
			promotion.setShop(shop);
			promotion.setEndTime(orderDet.g("drugStoreId"));
			
			b_2 drugList = orderDet.d("drugs");
			List<GoodsDetail > goods = new ArrayList<GoodsDetail>();
			for( int j=0; j<drugList.size(); j++ ){
				e drug = (e)drugList.get(j);
				GoodsDetail good = new GoodsDetail();
				good.setGoodsId(drug.g("drugId"));
				good.setGoodsName(drug.l("drugName"));
				good.setSales(StringUtils.isEmpty( drug.l("cnt") ) ? 0 : drug.f("cnt"));
				good.setUnit(drug.l("price"));
				good.setBrand(drug.l("drugImg"));
				good.setCategory(drug.e("cfType").toString());
				goods.add(good);
			}
			//订单文件
			e files = orderDet.c("filesInfo");
			if( files != null  ){
				String url = files.l("URL");
				b_2 filesList = files.d("files");
				List<NotificationItem > coupons = null;
				if( filesList != null ){
					coupons = new ArrayList<NotificationItem>();
					for( int i=0; i<filesList.size(); i++ ){					
						e file = filesList.a(i);
						NotificationItem item = new NotificationItem();
						item.setMessageId(file.g("file_id"));
						item.setMessageTitle(url	+ file.l("file_name"));
						coupons.add(item);
					}
				}
				promotion.setCoupons(coupons);
			}			
			promotion.setGoods(goods);
			
			promotion.setHeadline(orderDet.l("addressId"));
			promotion.setRuleDesc(orderDet.l("address"));
			promotion.setBadgeText(orderDet.l("tel"));
			promotion.setRuleTitle(orderDet.l("receiver"));
			promotion.setSubtitle(orderDet.l("remark"));
			promotion.setDiscountType(orderDet.f("takeWay"));
		}
		else if(500 == result)
			throw new Exception("server Excepiton");
		return promotion;
	}
}
