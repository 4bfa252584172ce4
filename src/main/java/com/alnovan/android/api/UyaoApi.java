/*
 * Wraps a remote drug service for medicine lookup, medication reminders, treatment and health
 * records, and reminder default settings. Each public static method makes a fresh UyaoHttpClient,
 * adds the group's name and code as login parameters (searchDrugs is the one exception), encodes
 * each value's GBK bytes with ParamEncoder.encode, calls one endpoint, and maps the returned JSON
 * onto shared domain objects whose setters often carry unrelated data, such as a reminder stored
 * in a ShoppingCart. The JSON field "rs" is the status: 1 means success, and 500 throws a plain
 * Exception. Every other status is treated as no data, with the exact result differing by method.
 * Failures pass through rethrowUnchecked, so checked exceptions reach the caller unchanged even
 * when the method does not declare them.
 */
package com.alnovan.android.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.ConnectTimeoutException;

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
	public static int getStoreCount(OrderGroup group, String drugId,double longitude, double latitude, Long storeId) throws HttpHostConnectException{
		
		//药店数量
		int count = 0;
		// Any Throwable raised here, including the Exception thrown for status 500, goes to
		// rethrowUnchecked and reaches the caller as the original object, not wrapped.
		try {
			//获取HttpCLient
			UyaoHttpClient client = UyaoHttpClient.create();
		
			// The group's name and code act as the login name and password, each sent as the GBK
			// bytes of the string passed through ParamEncoder.encode. The same pair opens nearly
			// every request below.
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			client.addParam("drugId", ParamEncoder.encode(drugId.toString().getBytes("GBK")));
			client.addParam("longitude",ParamEncoder.encode(String.valueOf(longitude).getBytes("GBK")));
			client.addParam("latitude",ParamEncoder.encode(String.valueOf(latitude).getBytes("GBK")));
			// A null storeId leaves the parameter out entirely rather than sending an empty value.
			if(storeId != null){
				client.addParam("storeId",ParamEncoder.encode(String.valueOf(storeId).getBytes("GBK")));
			}
			String url = "http://www.drugapp.example/struts/api" + File.separator + "askBuy_askPrice.do";
			// The request goes out as a GET, and the response is decoded as GBK into a JSONObject.
			JSONObject resultDom = client.executeGetDecoded(url, "GBK");
		
			int status = resultDom.getIntValue("rs");
			// storeCnt is read before the status check, and getIntValue gives 0 when the key is
			// absent. A status of 500 throws before this value is returned, while other non-1
			// statuses still return whatever storeCnt held.
			count = resultDom.getIntValue("storeCnt");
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
									Long remindId, String hospitalName, String drugStoreName) throws HttpHostConnectException{
		
		//就诊记录编号
		long hbjlId = 0;
		try {
			//获取HttpCLient
			UyaoHttpClient client = UyaoHttpClient.create();
		
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			// diseaseId and symptomIds travel together and are sent only when symptomIds is
			// non-empty. In that case diseaseId must be non-null, because toString is called on
			// it.
			if(!StringUtils.isEmpty(symptomIds)){
				client.addParam("diseaseId", ParamEncoder.encode(diseaseId.toString().getBytes("GBK")));
				client.addParam("symptomIds", ParamEncoder.encode(symptomIds.getBytes("GBK")));
			}
			
			// patientId, remindId, hospitalName and drugStoreName are always dereferenced. A null
			// in any of them raises a NullPointerException, which is rethrown as is.
			client.addParam("patientId", ParamEncoder.encode(patientId.toString().getBytes("GBK")));
			client.addParam("RemindId", ParamEncoder.encode(remindId.toString().getBytes("GBK")));
			client.addParam("hospitalName", ParamEncoder.encode(hospitalName.getBytes("GBK")));
			client.addParam("drugStoreName", ParamEncoder.encode(drugStoreName.getBytes("GBK")));
			
			String url = "http://www.drugapp.example/struts/api" + File.separator + "treatment_add.do";
			// Unlike the lookups, this call goes through executeForm, though it uses the same GBK
			// charset.
			JSONObject resultDom = client.executeForm(url, "GBK");
		
			int status = resultDom.getIntValue("rs");
			// getLongValue yields 0 when hbjlId is missing, so a caller gets 0 for a failed add
			// with any status other than 500.
			hbjlId = resultDom.getLongValue("hbjlId");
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
	public static GoodsDetail getDrugInfo(OrderGroup group, String drugId, double longitude, double latitude) throws HttpHostConnectException, ConnectTimeoutException{
		// The result stays null unless the status is 1, so callers must handle null for any status
		// other than 1 and 500.
		GoodsDetail detail = null;
		try{
			UyaoHttpClient client = UyaoHttpClient.create();
		
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			client.addParam("drugId", ParamEncoder.encode(drugId.getBytes("GBK")));
			client.addParam("longitude", ParamEncoder.encode(String.valueOf(longitude).getBytes("GBK")));
			client.addParam("latitude", ParamEncoder.encode(String.valueOf(latitude).getBytes("GBK")));
			
			String url = "http://www.drugapp.example/struts/api" + File.separator + "drug_info.do";
			JSONObject resultDom = client.executeGetDecoded(url, "GBK");
		
			int status = resultDom.getIntValue("rs");
		
			if(1 == status){
				JSONObject drugNode = resultDom.getJSONObject("drug");
				detail = new GoodsDetail();
				ArrayList<ShopDetail> shopList = new ArrayList<ShopDetail>();
				detail.setDrugId(drugNode.getLong("drugId"));
				detail.setDrugName(drugNode.getString("drugName"));
				detail.setDrugImg(drugNode.getString("drugImg"));
				detail.setSpecifications(drugNode.getString("specifications"));
				detail.setDrugPrice(drugNode.getString("drugPrice"));
				// The numeric cfType is boxed and used as the key into
				// DrugCategories.categoryNames, and toString is called on the value found there.
				detail.setPrescriptionType(DrugCategories.categoryNames.get(Integer.valueOf(drugNode.getIntValue("cfType"))).toString());
				detail.setCollectFlag(drugNode.getIntValue("isCollect"));
			
				JSONArray shops = drugNode.getJSONArray("drugStores");
				List<ShopDetail> shopDetails = new ArrayList<ShopDetail>();
				// A missing drugStores array leaves an empty store list on the detail rather than
				// null.
				if(shops != null){
					for(int i=0; i<shops.size();i++){
						JSONObject vo = (JSONObject)shops.get(i);
						ShopDetail shop = new ShopDetail();
						shop.setStoreId(vo.getLong("storeId"));
						shop.setStoreName(vo.getString("drugStoreName"));
						// A store's price is set only when the price string is non-empty, so
						// otherwise ShopDetail keeps whatever default it has.
						if(!StringUtils.isEmpty(vo.getString("price"))){
							shop.setPrice(vo.getString("price"));
						}
						shop.setAddress(vo.getString("addr"));
					
						// Coordinates use getDoubleValue, so a store without longitude or latitude
						// gets 0.0 for that coordinate.
						shop.setLongitude(vo.getDoubleValue("longitude"));
						shop.setLatitude(vo.getDoubleValue("latitude"));
						shop.setTel(vo.getString("tel"));
						shop.setCollectFlag(vo.getIntValue("isCol"));
						shop.setOrderDrugCount(vo.getIntValue("orderDrugCnt"));
						shop.setCommentCount(vo.getIntValue("commonsCnt"));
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
	public static GoodsDetail addTempDrug(OrderGroup group,String drugName, File file) throws HttpHostConnectException{
		GoodsDetail goodsDetail = null;
		try {
			UyaoHttpClient client = UyaoHttpClient.create();
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd",ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			client.addParam("drugName", ParamEncoder.encode(drugName.toString().getBytes("GBK")));
			// The image file is optional. It is attached under drugFile only when it is non-null
			// and exists on disk, and otherwise only the name is sent.
			if(null != file && file.exists()){
				client.addFile("drugFile", file);
			}
			String url = "http://www.drugapp.example/struts/api" + File.separator + "drug_tempAdd.do";
			
			// The request is sent through executeUpload so the attached file can go with the
			// parameters.
			JSONObject resultDom = client.executeUpload(url, "GBK");
			int status = resultDom.getIntValue("rs");
			JSONObject drugNode = resultDom.getJSONObject("drug");
			// The GoodsDetail is created before the status is checked. A status other than 1 or
			// 500 therefore returns an empty object rather than null, unlike getDrugInfo.
			goodsDetail = new GoodsDetail();
			if(1 == status){
				goodsDetail.setDrugId(drugNode.getLong("drugId"));
				goodsDetail.setDrugName(drugNode.getString("drugName"));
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
			JSONObject resultDom = client.executeGetDecoded(url, "GBK");
			int status = resultDom.getIntValue("rs");
			// The drug node is read and copied before the status check. For status 500 the filled
			// object is discarded when the Exception is thrown.
			JSONObject ele = (JSONObject) resultDom.get("drug");
			goodsDetail = new GoodsDetail();
			goodsDetail.setDrugId(ele.getLong("drugId"));
			goodsDetail.setDrugName(ele.getString("drugName"));
			goodsDetail.setProducer(ele.getString("producer"));
			goodsDetail.setGenericName(ele.getString("genericName"));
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
	public static ShoppingCart getRemind(OrderGroup group,Long remindId) throws HttpHostConnectException{
		
		ShoppingCart shoppingCart = null;
		try {
			UyaoHttpClient client = UyaoHttpClient.create();
			// The cart is created before the request is sent, so a status other than 1, or a
			// missing remind node, returns an empty ShoppingCart rather than null.
			shoppingCart = new ShoppingCart();
			client.addParam("user.loginName",ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			client.addParam("remindId", ParamEncoder.encode(remindId.toString().getBytes("GBK")));
			String url = "http://www.drugapp.example/struts/api" + File.separator + "druguse_queryRemind.do";
			JSONObject resultDom = client.executeGetDecoded(url, "GBK");
			int status = resultDom.getIntValue("rs");
			if(1 == status){
				JSONObject remindNode = resultDom.getJSONObject("remind");
				if(remindNode != null){
					// The reminder is stored in cart fields: remindId becomes cartId, phoneNum
					// becomes shippingNote, and repeatDays becomes invoiceType.
					shoppingCart.setCartId(remindNode.getLong("remindId"));
					shoppingCart.setShippingNote(remindNode.getString("phoneNum"));
					shoppingCart.setInvoiceType(remindNode.getString("repeatDays"));
					
					//药品列表
					JSONArray drugNodes = remindNode.getJSONArray("drugs");
					List<GoodsDetail> goodlist = new ArrayList<GoodsDetail>();
					// Without a drugs array the items list is still set, but as an empty list.
					if(null !=drugNodes){
						for(int i=0; i<drugNodes.size();i++){
							JSONObject vo = (JSONObject)drugNodes.get(i);
							GoodsDetail goodsDetail = new GoodsDetail();
							goodsDetail.setDrugId(vo.getLong("drugId"));
							goodsDetail.setDrugName(vo.getString("drugName"));
							goodsDetail.setDrugImg(vo.getString("drugImg"));
							goodlist.add(goodsDetail);
						}
					}
					shoppingCart.setItems(goodlist);
					//提醒列表
					JSONArray remindDetailNodes = remindNode.getJSONArray("remindDetails");
					List<KeyValue> detaillist = new ArrayList<KeyValue>();
					// Each remindDetails entry becomes a KeyValue with remindTime as key and
					// drugsStr as value. The list is stored through setCoupons.
					for(int i=0; i<remindDetailNodes.size();i++){
						JSONObject vo = (JSONObject)remindDetailNodes.get(i);
						KeyValue kvDetail = new KeyValue();
						kvDetail.setKey(vo.getString("remindTime"));
						kvDetail.setValue(vo.getString("drugsStr"));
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
	public static ShoppingCart removeRemind(Long remindId,OrderGroup group) throws UnsupportedEncodingException, HttpHostConnectException{
		// No try block is used here, so encoding and request errors propagate directly, and a
		// status of 500 is not turned into an exception.
		UyaoHttpClient client = UyaoHttpClient.create();
		//用药详情
		ShoppingCart detail = null;
		client.addParam("user.loginName",ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
		client.addParam("remindId", ParamEncoder.encode(remindId.toString().getBytes("GBK")));
		// The reminder is fetched with its own client before the remove request is sent, so the
		// returned cart describes the reminder as it stood before removal.
		detail = getRemind(group, remindId);
		String url = "http://www.drugapp.example/struts/api" + File.separator + "druguse_removeRemind.do";
		JSONObject resultDom = client.executeGetDecoded(url, "GBK");
		int status = resultDom.getIntValue("rs");
		// Any status other than 1 returns null, which discards the details fetched above.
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
	public static Boolean loadReplies(GoodsDetail replyPage,OrderGroup group,int currentPage,int pageSize) throws HttpHostConnectException{
		// replyPage is an output parameter filled only on success. The Boolean return says whether
		// the status was 1.
		Boolean operateStatus = false;
		try {
			UyaoHttpClient client = UyaoHttpClient.create();
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			// Paging values are sent as plain decimal strings without ParamEncoder.
			client.addParam("pageSize", String.valueOf(pageSize));
			client.addParam("currentPage", String.valueOf(currentPage));
		
			String url = "http://www.drugapp.example/struts/api" + File.separator + "askBuy_replyList.do";
			JSONObject root = client.executeGetDecoded(url, "GBK");
			int status = root.getIntValue("rs");
			List<DetailBundle> replyList = new ArrayList<DetailBundle>();
			if (1 == status) {
				JSONArray replys = root.getJSONArray("replyList");
				if (null != replys) {
					for(int i=0; i<replys.size(); i++){
						JSONObject reply = (JSONObject) replys.get(i);
						DetailBundle detail = new DetailBundle();
						GoodsDetail goodsDetail = new GoodsDetail();
						goodsDetail.setDrugId(reply.getLong("drugId"));
						goodsDetail.setDrugName(reply.getString("drugName"));
						goodsDetail.setDrugImg(reply.getString("drugImg"));
						goodsDetail.setProducer(reply.getString("producer"));
						goodsDetail.setEffect(reply.getString("effect"));
						detail.setGoods(goodsDetail);
						// The reply's createDate is carried in the bundle's summary.
						detail.setSummary(reply.getString("createDate"));
					
						JSONArray stores = reply.getJSONArray("drugStores");
						List<ShopDetail> shopDetails = new ArrayList<ShopDetail>();
						// Each reply's stores become ShopDetail entries holding only id, name and
						// price.
						for(int j=0; j<stores.size(); j++){
							JSONObject store = (JSONObject) stores.get(j);
							ShopDetail shop = new ShopDetail();
							shop.setStoreId(store.getLong("storeId"));
							shop.setStoreName(store.getString("drugStoreName"));
							shop.setPrice(store.getString("price"));
							shopDetails.add(shop);
						}
						detail.setRelatedItems(shopDetails);
					
						replyList.add(detail);
					}
					//回复的总数
					int total = root.getInteger("totalCnt");
					// replyPage holds the page: stock receives the total reply count, and images
					// receives the list of DetailBundle replies.
					replyPage.setStock(total);
					replyPage.setImages(replyList);
				}
			}else if(500 == status){
				throw new Exception("server Excepiton");
			}
			// True only when the status is 1, since 500 has already thrown by this point.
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
	public static Map getDrugComments(OrderGroup group,Long drugId,int pageSize,int currentPage) throws HttpHostConnectException{
		// Returns a map with listItems, a list of comment maps, and totalCnt as a string. It is
		// null only if an exception escapes.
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
			JSONObject root = client.executeGetDecoded(url, "GBK");
			int status = root.getIntValue("rs");
			if(1 == status){
				JSONArray comments = root.getJSONArray("commons");
				if(null != comments){
					for(int i=0; i<comments.size(); i++){
						JSONObject commentEl = (JSONObject) comments.get(i);
						Map commentMap = new HashMap();
						// Each comment is a plain map keyed commentId (a long, 0 when absent),
						// commentContent and loginName.
						commentMap.put("commentId", commentEl.getLongValue("commentId"));
						commentMap.put("commentContent", commentEl.getString("commentContent"));
						commentMap.put("loginName", commentEl.getString("loginName"));
						commentList.add(commentMap);
					}
				}
			}else if(500 == status){
				throw new Exception("server Excepiton");
			}
			// The result map is built for every status except 500, so a failed lookup yields an
			// empty list and whatever totalCnt held.
			resultMap = new HashMap();
			resultMap.put("listItems", commentList);
			resultMap.put("totalCnt", root.getString("totalCnt"));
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
	public static Map searchDrugs(OrderGroup group,String keyWord,int pageSize,int currentPage) throws HttpHostConnectException{
		// This search sends no login parameters and always uses operateType "2". searchDrugsByType
		// sends credentials and lets the caller choose the type.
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
			JSONObject root = client.executeGetDecoded(url, "GBK");
			int status = root.getIntValue("rs");
		
			if(1 == status){
				JSONArray drugs = root.getJSONArray("drugs");
				if(null != drugs){
					for(int i=0; i<drugs.size(); i++){
						JSONObject vo = (JSONObject) drugs.get(i);
						GoodsDetail drugDetail = new GoodsDetail();
						drugDetail.setDrugId(vo.getLong("drugId"));
						drugDetail.setDrugName(vo.getString("drugName"));
						drugDetail.setGenericName(vo.getString("genericName"));
						drugDetail.setDrugImg(vo.getString("drugImg"));
						drugDetail.setEffect(vo.getString("effect"));
						drugDetail.setProducer(vo.getString("producer"));
						drugDetail.setSpecifications(vo.getString("specifications"));
						drugDetail.setDrugPrice(vo.getString("drugPrice"));
					
						List<ShopDetail> shops = new ArrayList<ShopDetail>();
						// Store prices come from the key druStores. When that key is absent the
						// drug gets an empty store list.
						JSONArray stores = vo.getJSONArray("druStores");
						if(null != stores){
							for(int j=0; j<stores.size(); j++){
								JSONObject store = (JSONObject) stores.get(j);
								ShopDetail shop = new ShopDetail();
								shop.setStoreName(store.getString("drugStoreName"));
								shop.setPrice(store.getString("price"));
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
			// totalCnt is stored as an int here, with 0 when absent. searchDrugsByType stores the
			// same key as a string.
			resultMap.put("totalCnt", root.getIntValue("totalCnt"));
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
	public static Map searchDrugsByType(OrderGroup group,String keyWord,String operateType,int pageSize,int currentPage) throws HttpHostConnectException{
		Map resultMap = null;
		try {
			List<GoodsDetail> drugs = new ArrayList<GoodsDetail>();
			UyaoHttpClient client = UyaoHttpClient.create();
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			client.addParam("keyWord", ParamEncoder.encode(keyWord.getBytes("GBK")));
			// operateType is required, because getBytes is called on it, and is sent as given.
			client.addParam("operateType", ParamEncoder.encode(operateType.getBytes("GBK")));
			client.addParam("pageSize", String.valueOf(pageSize));
			client.addParam("currentPage", String.valueOf(currentPage));
		
			String url = "http://www.drugapp.example/struts/api" + File.separator + "drug_search.do";
			JSONObject root = client.executeGetDecoded(url, "GBK");
		
			int status = root.getIntValue("rs");
		
			if(1 == status){
				JSONArray drugList = root.getJSONArray("drugs");
				if(null != drugList){
					for(int i=0; i<drugList.size(); i++){
						JSONObject drugEl = (JSONObject) drugList.get(i);
						GoodsDetail goodsDetail = new GoodsDetail();
						goodsDetail.setDrugId(drugEl.getLong("drugId"));
						goodsDetail.setDrugName(drugEl.getString("drugName"));
						goodsDetail.setGenericName(drugEl.getString("genericName"));
						goodsDetail.setProducer(drugEl.getString("producer"));
						drugs.add(goodsDetail);
					}
				}
			}else if(500 == status){
				throw new Exception("server Excepiton");
			}
		
			resultMap = new HashMap();
			resultMap.put("drugList", drugs);
			// totalCnt is put in as a string, so it is null when the response lacks it.
			resultMap.put("totalCnt", root.getString("totalCnt"));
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
	public static Map getRemindList(OrderGroup group,Map orderAddrs,int pageSize,int currentPage) throws HttpHostConnectException{
		// orderAddrs maps a patient id (Long) to a ShopOrder whose remark text is copied onto the
		// matching reminder.
		Map resultMap = null;
		try {
			List<ShoppingCart> rems = new ArrayList<ShoppingCart>();
			UyaoHttpClient client = UyaoHttpClient.create();
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd",ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
			client.addParam("pageSize", String.valueOf(pageSize));
			client.addParam("currentPage", String.valueOf(currentPage));
			String url = "http://www.drugapp.example/struts/api" + File.separator + "druguse_queryRemind.do";
		
			// This queries the same endpoint as getRemind but without a remindId, through
			// executeForm, with paging parameters.
			JSONObject resultDom = client.executeForm(url, "GBK");
			int status = resultDom.getIntValue("rs");
			if(status == 1){
				JSONArray remindNodes = resultDom.getJSONArray("reminds");
				for(int i=0; i<remindNodes.size(); i++){
					JSONObject vo = (JSONObject) remindNodes.get(i);
					ShoppingCart rem = new ShoppingCart();
					rem.setCartId(vo.getLong("remindId"));
					// Reminder fields are packed into the cart: setTime goes to shopName, status
					// to totalCount, startDate to deliveryDate, endDate to paymentMethod,
					// isDiagnosis to selectedCount, everyCnt to message, and repeatDays to
					// invoiceType.
					rem.setShopName(vo.getString("setTime"));
					rem.setTotalCount(vo.getIntValue("status"));
					rem.setDeliveryDate(vo.getString("startDate"));
					rem.setPaymentMethod(vo.getString("endDate"));
					rem.setSelectedCount(vo.getIntValue("isDiagnosis"));
					rem.setMessage(vo.getString("everyCnt"));
					rem.setInvoiceType(vo.getString("repeatDays"));
					// An empty or missing hbjlId yields 0. For example, "" gives 0L and "42" gives
					// 42L.
					rem.setUserId(StringUtils.isEmpty(vo.getString("hbjlId")) ? 0l : vo.getLongValue("hbjlId"));
			
					ShopOrder order = new ShopOrder();
					order.setBuyerName(vo.getString("nickname"));
					order.setOrderId(vo.getLong("patientId"));
					// The patient is stored in a ShopOrder with nickname as buyerName and
					// patientId as orderId. Only the remark text is taken from orderAddrs, and
					// only when an entry exists for that id.
					if(orderAddrs.get(order.getOrderId()) != null){
						order.setRemarkText(((ShopOrder) orderAddrs.get(order.getOrderId())).getRemarkText());
					}
					rem.setOrder(order);
					rems.add(rem);
				}
			}else if(status == 500){
				throw new Exception("server Excepiton");
			}
			resultMap = new HashMap();
			resultMap.put("remindList", rems);
			// totalCnt falls back to 0 through getIntValue when absent.
			resultMap.put("totalCnt", resultDom.getIntValue("totalCnt"));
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
	public static Map saveRemind(Long userId,Long cartId,OrderGroup group,String remindTimeStr,String repeatDays,String phoneNum,String drugs) throws HttpHostConnectException{
		// Adds or modifies a reminder depending on cartId. The result map holds remindId, the raw
		// status rs, and the modified reminder (null for an add).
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
			JSONObject resultDom = null;
			String url = "";
			// A cartId of 0 means a new reminder, sent to the add endpoint. Any other value adds
			// remindId and goes to the modify endpoint. cartId itself must be non-null.
			if(0l == cartId.longValue()){
				url = "http://www.drugapp.example/struts/api" + File.separator + "druguse_add.do";
				resultDom = client.executeGetDecoded(url, "GBK");
			}else{
				client.addParam("remindId",ParamEncoder.encode(cartId.toString().getBytes("GBK")));
				url = "http://www.drugapp.example/struts/api" + File.separator + "druguse_modify.do";
				resultDom = client.executeGetDecoded(url, "GBK");
				// Only the modify path parses the returned remind node, into a cart with id,
				// status, setTime, startDate and endDate.
				JSONObject remindDom = resultDom.getJSONObject("remind");
				remind = new ShoppingCart();
				remind.setCartId(remindDom.getLong("remindId"));
				remind.setTotalCount(remindDom.getIntValue("status"));
			
				remind.setShopName(remindDom.getString("setTime"));
				remind.setDeliveryDate(remindDom.getString("startDate"));
				remind.setPaymentMethod(remindDom.getString("endDate"));
			}
			resultMap = new HashMap();
			int status = resultDom.getIntValue("rs");
			if(500 == status){
				throw new Exception("server Excepiton");
			}
			// The response's top-level remindId is preferred, with cartId as fallback. For
			// example, a modify of reminder 7 whose response lacks remindId still reports 7.
			resultMap.put("remindId", (resultDom.getLong("remindId") != null) ? resultDom.getLong("remindId") : cartId);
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
											String symptomIds,List files,double longitude, double latitude) throws HttpHostConnectException{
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
			// Each list element is cast to File and attached under the repeated name reportFiles.
			// An empty list sends no files.
			for(int i=0; i<files.size(); i++){
				client.addFile("reportFiles", (File) files.get(i));
			}
			String url = "http://www.drugapp.example/struts/api" + File.separator + "health_recordUpload.do";
			JSONObject resultDom = client.executeUpload(url, "GBK");
			int status = resultDom.getIntValue("rs");
		
			if(500 == status){
				throw new Exception("server Excepiton");
			}
			// True only for status 1.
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
											String symptomIds,List files,String deleteIds) throws HttpHostConnectException{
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
				// The last character of deleteIds is dropped before sending, so "3,7," goes out as
				// "3,7". Null or empty values send no delFilesId.
				client.addParam("delFilesId", ParamEncoder.encode(deleteIds.substring(0,deleteIds.length() -1).getBytes("GBK")));
			}
			String url = "http://www.drugapp.example/struts/api" + File.separator + "health_recordModify.do";
		
			// The modify request goes through executeForm even though files may have been attached
			// above.
			JSONObject resultDom = client.executeForm(url, "GBK");
			int status = resultDom.getIntValue("rs");
		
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
	public static boolean saveDefaultParam(Long patientId,OrderGroup group,AddressInfo param) throws HttpHostConnectException{
		boolean isOk = false;
		try {
			UyaoHttpClient client = UyaoHttpClient.create();
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd",ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
				client.addParam("patientId", ParamEncoder.encode(patientId.toString().getBytes("GBK")));
			// AddressInfo carries the reminder defaults: province holds the first meal time, city
			// the second, district the third, zipCode the reminder way, and recipient its value.
			client.addParam("firstDinnerTime", ParamEncoder.encode(param.getProvince().getBytes("GBK")));
			client.addParam("secDinnerTime", ParamEncoder.encode(param.getCity().getBytes("GBK")));
			client.addParam("thirdDinnerTime", ParamEncoder.encode(param.getDistrict().getBytes("GBK")));
			client.addParam("remindWay", ParamEncoder.encode(param.getZipCode().getBytes("GBK")));
			client.addParam("remindWayVal", ParamEncoder.encode(param.getRecipient().getBytes("GBK")));
			String url = "http://www.drugapp.example/struts/api" + File.separator + "druguse_defaultParamSet.do";
			JSONObject resultDom = client.executeForm(url, "GBK");
			int status = resultDom.getIntValue("rs");
		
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
	public static AddressInfo getDefaultParam(Long patientId,OrderGroup group) throws HttpHostConnectException{
		AddressInfo param = null;
		try {
			UyaoHttpClient client = UyaoHttpClient.create();
			client.addParam("user.loginName", ParamEncoder.encode(group.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(group.getGroupCode().getBytes("GBK")));
				client.addParam("patientId", ParamEncoder.encode(patientId.toString().getBytes("GBK")));
				
			String url = "http://www.drugapp.example/struts/api" + File.separator + "druguse_queryDefaultParamSet.do";
			JSONObject resultDom = client.executeGetDecoded(url, "GBK");
			int status = resultDom.getIntValue("rs");
		
			if(1 == status){
				JSONObject defaultParamDom = resultDom.getJSONObject("defaultParam");
				if(null != defaultParamDom){
					param = new AddressInfo();
					param.setProvince(defaultParamDom.getString("firstDinnerTime"));
					param.setCity(defaultParamDom.getString("secDinnerTime"));
					param.setDistrict(defaultParamDom.getString("thirdDinnerTime"));
					// interval is read back into street, but saveDefaultParam never sends it.
					param.setStreet(defaultParamDom.getString("interval"));
					param.setZipCode(defaultParamDom.getString("remindWay"));
					param.setRecipient(defaultParamDom.getString("remindWayVal"));
				}
			}else if(500 == status){
				throw new Exception("server Excepiton");
			}	
		}catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
		// null when the status is not 1 or the defaultParam node is absent.
		return param;	
	}

	/**
	 * 不声明受检异常而原样抛出
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown unchanged
		// while T is inferred as an unchecked type at each call site. Declaring a RuntimeException
		// return lets callers write throw rethrowUnchecked(t), which tells the compiler the path
		// ends there.
		throw (T) thrown;
	}
}
