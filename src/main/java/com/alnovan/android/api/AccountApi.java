/*
 * Wraps three account endpoints on the pharmacy server: binding a payment account, paging rebates,
 * and paging the stores under one rebate. Each static method builds a fresh client and sends the
 * group's name and code as login fields. Text values are GBK-encoded through ParamEncoder, and
 * each method reads the status field rs from the decoded reply. A status of 1 means success and
 * 500 raises an exception; any other value yields false or an empty page.
 */
package com.alnovan.android.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopDetail;
import com.alnovan.android.domain.SyncSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountApi extends UyaoHttpClient {
	
	/**
	 * Returns true only for status 1. A missing status reads as 0 through getIntValue, so it gives
	 * false rather than an exception.
	 */
	public static Boolean bindAlipayAccount(OrderGroup orderGroup,String alipayAccount) throws Exception{
		
		UyaoHttpClient client = UyaoHttpClient.create();		
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		client.addParam("alipayAccount", ParamEncoder.encode(alipayAccount.getBytes("GBK")));
		JSONObject rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "account_alipayModify.do","GBK");
		int i = rs.getIntValue("rs");
		if( 500 == i )
			throw new Exception("server Excepiton");
		return (1 == i) ? Boolean.valueOf(true) : Boolean.valueOf(false);
	}
	
	/**
	 * Returns a map with rebateList, a list of SyncSettings, and totalCnt. On a status that is
	 * neither 1 nor 500, the list is empty and totalCnt is 0, so callers can page without a null
	 * check.
	 */
	public static Map getRebateList(OrderGroup orderGroup,int type,int pageSize,int currentPage) throws Exception{
		
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		client.addParam("type", ParamEncoder.encode(String.valueOf(type).getBytes("GBK")));
		// Page size and page number go out as plain decimal text. Only the credentials and the
		// type go through ParamEncoder.
		client.addParam("pageSize",String.valueOf(pageSize));
		client.addParam("currentPage",String.valueOf(currentPage));		
		JSONObject rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "rebate_list.do","GBK");
		int result = rs.getIntValue("rs");
		int total = 0;
		Map map = new HashMap();
		List<SyncSettings> rebateList = new ArrayList<SyncSettings>();
		if( 1 == result ){
			JSONArray list = rs.getJSONArray("rebates");
			if( list != null ){
				for( int j=0; j<list.size(); j++ ){
					JSONObject rebate = list.getJSONObject(j);
					SyncSettings settings = new SyncSettings();
					settings.setLastSyncTime(rebate.getLongValue("rebateId"));	//返利ID
					settings.setServerUrl(rebate.getString("createDate") );	//创建日期
					// An empty isEnd is stored as 0 instead of being parsed.
					settings.setRetryCount( StringUtils.isEmpty(rebate.getString("isEnd")) ? 0 : rebate.getIntValue("isEnd"));	//是否结算
					settings.setToken(rebate.getString("validDate"));
					settings.setVolume(rebate.getFloatValue("price"));		//金额				
					rebateList.add(settings);
				}
			}
			// totalCnt is the server's count across all pages, not the size of this page; a page
			// of 10 rebates can come with totalCnt 37.
			total = rs.getIntValue("totalCnt");
		}else if(500 == result)
			throw new Exception("server Excepiton");
		map.put("rebateList", rebateList);
		map.put("totalCnt", total);
		return map;		
	}	
	
	/**
	 * Follows the same paging contract as getRebateList, but under the key drugStoreList. Each
	 * store's id, name and price string go into a ShopDetail, with the price held in the slogan
	 * field. On any status other than 1 or 500, the map holds an empty list and a total of 0.
	 */
	public static Map getRebateDrugList(OrderGroup orderGroup,String rebateId,int pageSize,int currentPage) throws Exception{
		
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		client.addParam("rebateId", ParamEncoder.encode(rebateId.getBytes("GBK")));
		client.addParam("pageSize",String.valueOf(pageSize));
		client.addParam("currentPage",String.valueOf(currentPage));		
		JSONObject rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "rebate_drugList.do","GBK");
		int result = rs.getIntValue("rs");
		int total = 0;
		Map map = new HashMap();
		List<ShopDetail> drugStoreList = new ArrayList<ShopDetail>();
		if( 1 == result ){
			JSONArray list = rs.getJSONArray("drugStores");
			if( list != null ){
				for( int j=0; j<list.size(); j++ ){
					JSONObject drugStore = list.getJSONObject(j);
					ShopDetail shop = new ShopDetail();
					shop.setShopId(Long.valueOf(drugStore.getLongValue("drugStoresId")));
					shop.setShopName(drugStore.getString("drugStoreName"));
					shop.setSlogan(drugStore.getString("price"));					
					drugStoreList.add(shop);
				}
			}
			total = rs.getIntValue("totalCnt");
		}else if(500 == result)
			throw new Exception("server Excepiton");
		map.put("drugStoreList", drugStoreList);
		map.put("totalCnt", total);
		return map;		
	}	
}
