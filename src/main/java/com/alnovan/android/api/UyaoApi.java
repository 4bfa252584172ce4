package com.alnovan.android.api;

import com.a.a.b_2;
import com.a.a.e;
import com.alnovan.android.common.DrugCategories;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.AddressInfo;
import com.alnovan.android.domain.DetailBundle;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.KeyValue;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopDetail;
import com.alnovan.android.domain.ShopOrder;
import com.alnovan.android.domain.ShoppingCart;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 药品、用药提醒及健康记录接口
 */
public class UyaoApi extends UyaoHttpClient {

	/**
	 * 询价，获取药店数量
	 * @param group
	 * @param drugId
	 * @param longitude
	 * @param latitude
	 * @param storeId
	 * @return
	 */
	public static int getStoreCount(OrderGroup group, String drugId,double longitude, double latitude, Long storeId){
		
		//药店数量
		int count = 0;
		try {
			//获取HttpCLient
			UyaoHttpClient client = UyaoHttpClient.create();
		
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			client.addParam("drugId", ParamEncoder.encode(drugId.toString().getBytes("GBK")));
			client.addParam("longitude",ParamEncoder.encode(String.valueOf(longitude).getBytes("GBK")));
			client.addParam("latitude",ParamEncoder.encode(String.valueOf(latitude).getBytes("GBK")));
			if(storeId != null){
				client.addParam("storeId",ParamEncoder.encode(String.valueOf(storeId).getBytes("GBK")));
			}
			String url = "http://www.drugapp.example/struts/api" + File.separator + "askBuy_askPrice.do";
			e resultDom = client.executeGetDecoded(url, "GBK");
		
			int status = resultDom.f("rs");
			count = resultDom.f("storeCnt");
			if(500 == status){
				throw new Exception("server Excepiton");
			}
		
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}	
		return count;
	}
	
	/**
	 * 添加就诊记录！
	 * @param group
	 * @param diseaseId
	 * @param symptomIds
	 * @param patientId
	 * @param remindId
	 * @param hospitalName
	 * @param drugStoreName
	 * @return
	 */
	public static long addTreatment(OrderGroup group,Long diseaseId, String symptomIds, Long patientId, 
									Long remindId, String hospitalName, String drugStoreName){
		
		//就诊记录编号
		long hbjlId = 0;
		try {
			//获取HttpCLient
			UyaoHttpClient client = UyaoHttpClient.create();
		
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			if(!StringUtils.isEmpty(symptomIds)){
				client.addParam("diseaseId", ParamEncoder.encode(diseaseId.toString().getBytes("GBK")));
				client.addParam("symptomIds", ParamEncoder.encode(symptomIds.getBytes("GBK")));
			}
			
			client.addParam("patientId", ParamEncoder.encode(patientId.toString().getBytes("GBK")));
			client.addParam("RemindId", ParamEncoder.encode(remindId.toString().getBytes("GBK")));
			client.addParam("hospitalName", ParamEncoder.encode(hospitalName.getBytes("GBK")));
			client.addParam("drugStoreName", ParamEncoder.encode(drugStoreName.getBytes("GBK")));
			
			String url = "http://www.drugapp.example/struts/api" + File.separator + "treatment_add.do";
			e resultDom = client.executeForm(url, "GBK");
		
			int status = resultDom.f("rs");
			hbjlId = resultDom.h("hbjlId");
			if(status == 500){
				throw new Exception("server Excepiton");
			}
		
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}	
		return hbjlId;
	}
	/**
	 * 获取药品及信息
	 * @param group
	 * @param drugId
	 * @param longitude
	 * @param latitude
	 * @return
	 */
	public static GoodsDetail getDrugInfo(OrderGroup group, String drugId, double longitude, double latitude){
		GoodsDetail detail = null;
		try{
			UyaoHttpClient client = UyaoHttpClient.create();
		
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			client.addParam("drugId", ParamEncoder.encode(drugId.getBytes("GBK")));
			client.addParam("longitude", ParamEncoder.encode(String.valueOf(longitude).getBytes("GBK")));
			client.addParam("latitude", ParamEncoder.encode(String.valueOf(latitude).getBytes("GBK")));
			
			String url = "http://www.drugapp.example/struts/api" + File.separator + "drug_info.do";
			e resultDom = client.executeGetDecoded(url, "GBK");
		
			int status = resultDom.f("rs");
		
			if(1 == status){
				e drugNode = resultDom.c("drug");
				detail = new GoodsDetail();
				ArrayList<ShopDetail> shopList = new ArrayList<ShopDetail>();
				detail.setDrugId(drugNode.g("drugId"));
				detail.setDrugName(drugNode.l("drugName"));
				detail.setDrugImg(drugNode.l("drugImg"));
				detail.setSpecifications(drugNode.l("specifications"));
				detail.setDrugPrice(drugNode.l("drugPrice"));
				detail.setPrescriptionType(DrugCategories.categoryNames.get(Integer.valueOf(drugNode.f("cfType"))).toString());
				detail.setCollectFlag(drugNode.f("isCollect"));
			
				b_2 shops = (b_2)drugNode.d("drugStores");
				List<ShopDetail> shopDetails = new ArrayList<ShopDetail>();
				if(shops != null){
					for(int i=0; i<shops.size();i++){
						e vo = (e)shops.get(i);
						ShopDetail shop = new ShopDetail();
						shop.setStoreId(vo.g("storeId"));
						shop.setStoreName(vo.l("drugStoreName"));
						if(!StringUtils.isEmpty(vo.l("price"))){
							shop.setPrice(vo.l("price"));
						}
						shop.setAddress(vo.l("addr"));
					
						shop.setLongitude(vo.k("longitude"));
						shop.setLatitude(vo.k("latitude"));
						shop.setTel(vo.l("tel"));
						shop.setCollectFlag(vo.f("isCol"));
						shop.setOrderDrugCount(vo.f("orderDrugCnt"));
						shop.setCommentCount(vo.f("commonsCnt"));
						shopDetails.add(shop);
					
					}
				}
				detail.setDrugStores(shopDetails);
			}else if(500 == status){
				throw new Exception("server Excepiton");
			}
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}	
		return detail;
	}
	
	/**
	 * 添加临时药品
	 * @param group
	 * @param drugName
	 * @param file
	 * @return
	 */
	public static GoodsDetail addTempDrug(OrderGroup group,String drugName, File file){
		GoodsDetail goodsDetail = null;
		try {
			UyaoHttpClient client = UyaoHttpClient.create();
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd",ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			client.addParam("drugName", ParamEncoder.encode(drugName.toString().getBytes("GBK")));
			if(null != file && file.exists()){
				client.addFile("drugFile", file);
			}
			String url = "http://www.drugapp.example/struts/api" + File.separator + "drug_tempAdd.do";
			
			e resultDom = client.executeUpload(url, "GBK");
			int status = resultDom.f("rs");
			e drugNode = resultDom.c("drug");
			goodsDetail = new GoodsDetail();
			if(1 == status){
				goodsDetail.setDrugId(drugNode.g("drugId"));
				goodsDetail.setDrugName(drugNode.l("drugName"));
			}else if(500 == status){
				throw new Exception("server Excepiton");
			}
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	return goodsDetail;
	}
	
	/**
	 * 获取扫描到的药品详情
	 * @param qrCode
	 * @param group
	 * @return
	 */
	public static GoodsDetail getDrugByQrCode(String qrCode,OrderGroup group){
		GoodsDetail goodsDetail = null;
		try {
			UyaoHttpClient client = UyaoHttpClient.create();
			client.addParam("user.loginName",ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd",ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			client.addParam("qrCode", ParamEncoder.encode(qrCode.getBytes("GBK")));
			String url = "http://www.drugapp.example/struts/api" + File.separator + "druguse_scan.do";
			e resultDom = client.executeGetDecoded(url, "GBK");
			int status = resultDom.f("rs");
			e ele = (e) resultDom.get("drug");
			goodsDetail = new GoodsDetail();
			goodsDetail.setDrugId(ele.g("drugId"));
			goodsDetail.setDrugName(ele.l("drugName"));
			goodsDetail.setProducer(ele.l("producer"));
			goodsDetail.setGenericName(ele.l("genericName"));
			if(status == 500){
				throw new Exception("server Excepiton");
			}
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	return goodsDetail;	
	}
	
	/**
	 * 获取用药提醒
	 * @param group
	 * @param remindId
	 * @return
	 */
	public static ShoppingCart getRemind(OrderGroup group,Long remindId){
		
		ShoppingCart shoppingCart = null;
		try {
			UyaoHttpClient client = UyaoHttpClient.create();
			shoppingCart = new ShoppingCart();
			client.addParam("user.loginName",ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			client.addParam("remindId", ParamEncoder.encode(remindId.toString().getBytes("GBK")));
			String url = "http://www.drugapp.example/struts/api" + File.separator + "druguse_queryRemind.do";
			e resultDom = client.executeGetDecoded(url, "GBK");
			int status = resultDom.f("rs");
			if(1 == status){
				e remindNode = resultDom.c("remind");
				if(remindNode != null){
					shoppingCart.setCartId(remindNode.g("remindId"));
					shoppingCart.setShippingNote(remindNode.l("phoneNum"));
					shoppingCart.setInvoiceType(remindNode.l("repeatDays"));
					
					//药品列表
					b_2 drugNodes = remindNode.d("drugs");
					List<GoodsDetail> goodlist = new ArrayList<GoodsDetail>();
					if(null !=drugNodes){
						for(int i=0; i<drugNodes.size();i++){
							e vo = (e)drugNodes.get(i);
							GoodsDetail goodsDetail = new GoodsDetail();
							goodsDetail.setDrugId(vo.g("drugId"));
							goodsDetail.setDrugName(vo.l("drugName"));
							goodsDetail.setDrugImg(vo.l("drugImg"));
							goodlist.add(goodsDetail);
						}
					}
					shoppingCart.setItems(goodlist);
					//提醒列表
					b_2 remindDetailNodes = remindNode.d("remindDetails");
					List<KeyValue> detaillist = new ArrayList<KeyValue>();
					for(int i=0; i<remindDetailNodes.size();i++){
						e vo = (e)remindDetailNodes.get(i);
						KeyValue kvDetail = new KeyValue();
						kvDetail.setKey(vo.l("remindTime"));
						kvDetail.setValue(vo.l("drugsStr"));
						detaillist.add(kvDetail);
					}
					
					shoppingCart.setCoupons(detaillist);
				}
			}else if(status == 500){
				throw new Exception("server Excepiton");
			}
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
		
		return shoppingCart;
		
	}
	/**
	 * 移除用药提醒
	 * @param remindId
	 * @param group
	 * @return
	 * @throws UnsupportedEncodingException 
	 */
	public static ShoppingCart removeRemind(Long remindId,OrderGroup group) throws UnsupportedEncodingException{
		UyaoHttpClient client = UyaoHttpClient.create();
		//用药详情
		ShoppingCart detail = null;
		client.addParam("user.loginName",ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
		client.addParam("remindId", ParamEncoder.encode(remindId.toString().getBytes("GBK")));
		detail = getRemind(group, remindId);
		String url = "http://www.drugapp.example/struts/api" + File.separator + "druguse_removeRemind.do";
		e resultDom = client.executeGetDecoded(url, "GBK");
		int status = resultDom.f("rs");
		if(1 != status){
			return null;
		}
		return detail;	
	}
	
	
	/**
	 * 获取回复列表！
	 * @param replyPage
	 * @param group
	 * @param currentPage
	 * @param pageSize
	 * @return
	 */
	public static Boolean loadReplies(GoodsDetail replyPage,OrderGroup group,int currentPage,int pageSize){
		Boolean operateStatus = false;
		try {
			UyaoHttpClient client = UyaoHttpClient.create();
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			client.addParam("pageSize", String.valueOf(pageSize));
			client.addParam("currentPage", String.valueOf(currentPage));
		
			String url = "http://www.drugapp.example/struts/api" + File.separator + "askBuy_replyList.do";
			e root = client.executeGetDecoded(url, "GBK");
			int status = root.f("rs");
			List<DetailBundle> replyList = new ArrayList<DetailBundle>();
			if (1 == status) {
				b_2 replys = (b_2) root.d("replyList");
				if (null != replys) {
					for(int i=0; i<replys.size(); i++){
						e reply = (e) replys.get(i);
						DetailBundle detail = new DetailBundle();
						GoodsDetail goodsDetail = new GoodsDetail();
						goodsDetail.setDrugId(reply.g("drugId"));
						goodsDetail.setDrugName(reply.l("drugName"));
						goodsDetail.setDrugImg(reply.l("drugImg"));
						goodsDetail.setProducer(reply.l("producer"));
						goodsDetail.setEffect(reply.l("effect"));
						detail.setGoods(goodsDetail);
						detail.setSummary(reply.l("createDate"));
					
						b_2 stores = (b_2) reply.d("drugStores");
						List<ShopDetail> shopDetails = new ArrayList<ShopDetail>();
						for(int j=0; j<stores.size(); j++){
							e store = (e) stores.get(j);
							ShopDetail shop = new ShopDetail();
							shop.setStoreId(store.g("storeId"));
							shop.setStoreName(store.l("drugStoreName"));
							shop.setPrice(store.l("price"));
							shopDetails.add(shop);
						}
						detail.setRelatedItems(shopDetails);
					
						replyList.add(detail);
					}
					//回复的总数
					int total = root.e("totalCnt");
					replyPage.setStock(total);
					replyPage.setImages(replyList);
				}
			}else if(500 == status){
				throw new Exception("server Excepiton");
			}
			operateStatus = (1 == status) ? true: false;
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
		return operateStatus;
	}

	/**
	 * 获取评论！
	 * @param group
	 * @param drugId
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	public static Map getDrugComments(OrderGroup group,Long drugId,int pageSize,int currentPage){
		Map resultMap = null;
		try {
			List<Map> commentList = new ArrayList<Map>();
			UyaoHttpClient client = UyaoHttpClient.create();
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			client.addParam("drugId", ParamEncoder.encode(drugId.toString().getBytes("GBK")));
			client.addParam("pageSize", String.valueOf(pageSize));
			client.addParam("currentPage", String.valueOf(currentPage));
		
			String url = "http://www.drugapp.example/struts/api" + File.separator + "drug_commons.do";
			e root = client.executeGetDecoded(url, "GBK");
			int status = root.f("rs");
			if(1 == status){
				b_2 comments = root.d("commons");
				if(null != comments){
					for(int i=0; i<comments.size(); i++){
						e commentEl = (e) comments.get(i);
						Map commentMap = new HashMap();
						commentMap.put("commentId", commentEl.h("commentId"));
						commentMap.put("commentContent", commentEl.l("commentContent"));
						commentMap.put("loginName", commentEl.l("loginName"));
						commentList.add(commentMap);
					}
				}
			}else if(500 == status){
				throw new Exception("server Excepiton");
			}
			resultMap = new HashMap();
			resultMap.put("listItems", commentList);
			resultMap.put("totalCnt", root.l("totalCnt"));
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
		return resultMap;
	}
	
	/**
	 * 搜索药品！
	 * @param group
	 * @param keyWord
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	public static Map searchDrugs(OrderGroup group,String keyWord,int pageSize,int currentPage){
		Map resultMap = null;
		try {
			resultMap = new HashMap();
			List<GoodsDetail> items = new ArrayList<GoodsDetail>();
			UyaoHttpClient client = UyaoHttpClient.create();
			client.addParam("keyWord", ParamEncoder.encode(keyWord.getBytes("GBK")));
			client.addParam("operateType", ParamEncoder.encode("2".getBytes("GBK")));
			client.addParam("pageSize", String.valueOf(pageSize));
			client.addParam("currentPage", String.valueOf(currentPage));
		
			String url = "http://www.drugapp.example/struts/api" + File.separator + "drug_search.do";
			e root = client.executeGetDecoded(url, "GBK");
			int status = root.f("rs");
		
			if(1 == status){
				b_2 drugs = root.d("drugs");
				if(null != drugs){
					for(int i=0; i<drugs.size(); i++){
						e vo = (e) drugs.get(i);
						GoodsDetail drugDetail = new GoodsDetail();
						drugDetail.setDrugId(vo.g("drugId"));
						drugDetail.setDrugName(vo.l("drugName"));
						drugDetail.setGenericName(vo.l("genericName"));
						drugDetail.setDrugImg(vo.l("drugImg"));
						drugDetail.setEffect(vo.l("effect"));
						drugDetail.setProducer(vo.l("producer"));
						drugDetail.setSpecifications(vo.l("specifications"));
						drugDetail.setDrugPrice(vo.l("drugPrice"));
					
						List<ShopDetail> shops = new ArrayList<ShopDetail>();
						b_2 stores = (b_2) vo.d("druStores");
						if(null != stores){
							for(int j=0; j<stores.size(); j++){
								e store = (e) stores.get(j);
								ShopDetail shop = new ShopDetail();
								shop.setStoreName(store.l("drugStoreName"));
								shop.setPrice(store.l("price"));
								shops.add(shop);
							}
						}
						drugDetail.setDrugStores(shops);
						items.add(drugDetail);
					}
				}
			}else if(500 == status){
				throw new Exception("server Excepiton");
			}
			resultMap.put("drugList", items);
			resultMap.put("totalCnt", root.f("totalCnt"));
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
		return resultMap;
	}
	
	/**
	 * 查找药品！
	 * @param group
	 * @param keyWord
	 * @param operateType
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	public static Map searchDrugsByType(OrderGroup group,String keyWord,String operateType,int pageSize,int currentPage){
		Map resultMap = null;
		try {
			List<GoodsDetail> drugs = new ArrayList<GoodsDetail>();
			UyaoHttpClient client = UyaoHttpClient.create();
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			client.addParam("keyWord", ParamEncoder.encode(keyWord.getBytes("GBK")));
			client.addParam("operateType", ParamEncoder.encode(operateType.getBytes("GBK")));
			client.addParam("pageSize", String.valueOf(pageSize));
			client.addParam("currentPage", String.valueOf(currentPage));
		
			String url = "http://www.drugapp.example/struts/api" + File.separator + "drug_search.do";
			e root = client.executeGetDecoded(url, "GBK");
		
			int status = root.f("rs");
		
			if(1 == status){
				b_2 drugList = root.d("drugs");
				if(null != drugList){
					for(int i=0; i<drugList.size(); i++){
						e drugEl = (e) drugList.get(i);
						GoodsDetail goodsDetail = new GoodsDetail();
						goodsDetail.setDrugId(drugEl.g("drugId"));
						goodsDetail.setDrugName(drugEl.l("drugName"));
						goodsDetail.setGenericName(drugEl.l("genericName"));
						goodsDetail.setProducer(drugEl.l("producer"));
						drugs.add(goodsDetail);
					}
				}
			}else if(500 == status){
				throw new Exception("server Excepiton");
			}
		
			resultMap = new HashMap();
			resultMap.put("drugList", drugs);
			resultMap.put("totalCnt", root.l("totalCnt"));
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
		return resultMap;
	}
	
	/**
	 * 获取提醒列表！
	 * @param group
	 * @param orderAddrs
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	public static Map getRemindList(OrderGroup group,Map orderAddrs,int pageSize,int currentPage){
		Map resultMap = null;
		try {
			List<ShoppingCart> rems = new ArrayList<ShoppingCart>();
			UyaoHttpClient client = UyaoHttpClient.create();
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd",ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			client.addParam("pageSize", String.valueOf(pageSize));
			client.addParam("currentPage", String.valueOf(currentPage));
			String url = "http://www.drugapp.example/struts/api" + File.separator + "druguse_queryRemind.do";
		
			e resultDom = client.executeForm(url, "GBK");
			int status = resultDom.f("rs");
			if(status == 1){
				b_2 remindNodes = (b_2) resultDom.d("reminds");
				for(int i=0; i<remindNodes.size(); i++){
					e vo = (e) remindNodes.get(i);
					ShoppingCart rem = new ShoppingCart();
					rem.setCartId(vo.g("remindId"));
					rem.setShopName(vo.l("setTime"));
					rem.setTotalCount(vo.f("status"));
					rem.setDeliveryDate(vo.l("startDate"));
					rem.setPaymentMethod(vo.l("endDate"));
					rem.setSelectedCount(vo.f("isDiagnosis"));
					rem.setMessage(vo.l("everyCnt"));
					rem.setInvoiceType(vo.l("repeatDays"));
					rem.setUserId(StringUtils.isEmpty(vo.l("hbjlId")) ? 0l : vo.h("hbjlId"));
			
					ShopOrder order = new ShopOrder();
					order.setNickname(vo.l("nickname"));
					order.setPatientId(vo.g("patientId"));
					if(orderAddrs.get(order.getPatientId()) != null){
						order.setAddress(((ShopOrder) orderAddrs.get(order.getPatientId())).getAddress());
					}
					rem.setOrder(order);
					rems.add(rem);
				}
			}else if(status == 500){
				throw new Exception("server Excepiton");
			}
			resultMap = new HashMap();
			resultMap.put("remindList", rems);
			resultMap.put("totalCnt", resultDom.f("totalCnt"));
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
		return resultMap;
	}
	
	/**
	 * 新增或修改用药提醒！
	 * @param userId
	 * @param cartId
	 * @param group
	 * @param remindTimeStr
	 * @param repeatDays
	 * @param phoneNum
	 * @param drugs
	 * @return
	 */
	public static Map saveRemind(Long userId,Long cartId,OrderGroup group,String remindTimeStr,String repeatDays,String phoneNum,String drugs){
		Map resultMap = null;
		try {
			UyaoHttpClient client = UyaoHttpClient.create();
			ShoppingCart remind = null;
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd",ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			client.addParam("patientId", ParamEncoder.encode(userId.toString().getBytes("GBK")));
			client.addParam("remindTimeStr", ParamEncoder.encode(remindTimeStr.getBytes("GBK")));
			client.addParam("repeatDays", ParamEncoder.encode(String.valueOf(repeatDays).getBytes("GBK")));
			client.addParam("phoneNum", ParamEncoder.encode(phoneNum.getBytes("GBK")));
			client.addParam("drugIds", ParamEncoder.encode(drugs.getBytes("GBK")));
			e resultDom = null;
			String url = "";
			if(0l == cartId.longValue()){
				url = "http://www.drugapp.example/struts/api" + File.separator + "druguse_add.do";
				resultDom = client.executeGetDecoded(url, "GBK");
			}else{
				client.addParam("remindId",ParamEncoder.encode(cartId.toString().getBytes("GBK")));
				url = "http://www.drugapp.example/struts/api" + File.separator + "druguse_modify.do";
				resultDom = client.executeGetDecoded(url, "GBK");
				e remindDom = resultDom.c("remind");
				remind = new ShoppingCart();
				remind.setCartId(remindDom.g("remindId"));
				remind.setTotalCount(remindDom.f("status"));
			
				remind.setShopName(remindDom.l("setTime"));
				remind.setDeliveryDate(remindDom.l("startDate"));
				remind.setPaymentMethod(remindDom.l("endDate"));
			}
			resultMap = new HashMap();
			int status = resultDom.f("rs");
			if(500 == status){
				throw new Exception("server Excepiton");
			}
			resultMap.put("remindId", (resultDom.g("remindId") != null) ? resultDom.g("remindId") : cartId);
			resultMap.put("rs", status);
			resultMap.put("remind", remind);
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
		return resultMap;
	}
	
	/**
	 * 上传健康记录！
	 * @param group
	 * @param patientId
	 * @param hbDate
	 * @param diseaseId
	 * @param symptomIds
	 * @param files
	 * @param longitude
	 * @param latitude
	 * @return
	 */
	public static boolean uploadHealthRecord(OrderGroup group,Long patientId,String hbDate,Long diseaseId,
											String symptomIds,List files,double longitude, double latitude){
		boolean isOk = false;
		try {
			UyaoHttpClient client = UyaoHttpClient.create();
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd",ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			client.addParam("patientId", ParamEncoder.encode(patientId.toString().getBytes("GBK")));
			client.addParam("hbDate", ParamEncoder.encode(hbDate.getBytes("GBK")));
			if(!StringUtils.isEmpty(symptomIds)){
				client.addParam("diseaseId", ParamEncoder.encode(diseaseId.toString().getBytes("GBK")));
				client.addParam("symptomIds", ParamEncoder.encode(symptomIds.getBytes("GBK")));
			}
			client.addParam("longitude", ParamEncoder.encode(String.valueOf(longitude).getBytes("GBK")));
			client.addParam("latitude", ParamEncoder.encode(String.valueOf(latitude).getBytes("GBK")));
			for(int i=0; i<files.size(); i++){
				client.addFile("reportFiles", (File) files.get(i));
			}
			String url = "http://www.drugapp.example/struts/api" + File.separator + "health_recordUpload.do";
			e resultDom = client.executeUpload(url, "GBK");
			int status = resultDom.f("rs");
		
			if(500 == status){
				throw new Exception("server Excepiton");
			}
			isOk = (1 == status) ? true : false;
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
		return isOk;
	}
	
	/**
	 * 修改健康记录！
	 * @param group
	 * @param hbjlId
	 * @param hbDate
	 * @param diseaseId
	 * @param symptomIds
	 * @param files
	 * @param deleteIds
	 * @return
	 */
	public static boolean modifyHealthRecord(OrderGroup group,Long hbjlId,String hbDate,Long diseaseId,
											String symptomIds,List files,String deleteIds){
		boolean isOk = false;
		try {
			UyaoHttpClient client = UyaoHttpClient.create();
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd",ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			client.addParam("hbjlId", ParamEncoder.encode(hbjlId.toString().getBytes("GBK")));
			client.addParam("hbDate", ParamEncoder.encode(hbDate.getBytes("GBK")));
			if(!StringUtils.isEmpty(symptomIds)){
				client.addParam("diseaseId", ParamEncoder.encode(diseaseId.toString().getBytes("GBK")));
				client.addParam("symptomIds", ParamEncoder.encode(symptomIds.getBytes("GBK")));
			}
			for(int i=0; i<files.size(); i++){
				client.addFile("reportFiles", (File) files.get(i));
			}
			if(!StringUtils.isEmpty(deleteIds)){
				client.addParam("delFilesId", ParamEncoder.encode(deleteIds.substring(0,deleteIds.length() -1).getBytes("GBK")));
			}
			String url = "http://www.drugapp.example/struts/api" + File.separator + "health_recordModify.do";
		
			e resultDom = client.executeForm(url, "GBK");
			int status = resultDom.f("rs");
		
			if(500 == status){
				throw new Exception("server Excepiton");
			}
			isOk = (1 == status) ? true : false;
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}		
		return isOk;
	}
	
	/**
	 * 保存用药默认参数设置！
	 * @param patientId
	 * @param group
	 * @param param
	 * @return
	 */
	public static boolean saveDefaultParam(Long patientId,OrderGroup group,AddressInfo param){
		boolean isOk = false;
		try {
			UyaoHttpClient client = UyaoHttpClient.create();
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd",ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
				client.addParam("patientId", ParamEncoder.encode(patientId.toString().getBytes("GBK")));
			client.addParam("firstDinnerTime", ParamEncoder.encode(param.getProvince().getBytes("GBK")));
			client.addParam("secDinnerTime", ParamEncoder.encode(param.getCity().getBytes("GBK")));
			client.addParam("thirdDinnerTime", ParamEncoder.encode(param.getDistrict().getBytes("GBK")));
			client.addParam("remindWay", ParamEncoder.encode(param.getZipCode().getBytes("GBK")));
			client.addParam("remindWayVal", ParamEncoder.encode(param.getRecipient().getBytes("GBK")));
			String url = "http://www.drugapp.example/struts/api" + File.separator + "druguse_defaultParamSet.do";
			e resultDom = client.executeForm(url, "GBK");
			int status = resultDom.f("rs");
		
			if(500 == status){
				throw new Exception("server Excepiton");
			}
			isOk = (1 == status) ? true : false;
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
		return isOk;
	}
	
	/**
	 * 获取用药默认参数设置！
	 * @param patientId
	 * @param group
	 * @return
	 */
	public static AddressInfo getDefaultParam(Long patientId,OrderGroup group){
		AddressInfo param = null;
		try {
			UyaoHttpClient client = UyaoHttpClient.create();
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
				client.addParam("patientId", ParamEncoder.encode(patientId.toString().getBytes("GBK")));
				
			String url = "http://www.drugapp.example/struts/api" + File.separator + "druguse_queryDefaultParamSet.do";
			e resultDom = client.executeGetDecoded(url, "GBK");
			int status = resultDom.f("rs");
		
			if(1 == status){
				e defaultParamDom = resultDom.c("defaultParam");
				if(null != defaultParamDom){
					param = new AddressInfo();
					param.setProvince(defaultParamDom.l("firstDinnerTime"));
					param.setCity(defaultParamDom.l("secDinnerTime"));
					param.setDistrict(defaultParamDom.l("thirdDinnerTime"));
					param.setStreet(defaultParamDom.l("interval"));
					param.setZipCode(defaultParamDom.l("remindWay"));
					param.setRecipient(defaultParamDom.l("remindWayVal"));
				}
			}else if(500 == status){
				throw new Exception("server Excepiton");
			}	
		}catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
		return param;	
	}

	/**
	 * 不声明受检异常而原样抛出
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
