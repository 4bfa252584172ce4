package com.alnovan.android.api;

import com.a.a.b_2;
import com.a.a.e;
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
	
	public static Boolean bindAlipayAccount(OrderGroup orderGroup,String alipayAccount) throws Exception{
		
		UyaoHttpClient client = UyaoHttpClient.create();		
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		client.addParam("alipayAccount", ParamEncoder.encode(alipayAccount.getBytes("GBK")));
		e rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "account_alipayModify.do","GBK");
		int i = rs.f("rs");
		if( 500 == i )
			throw new Exception("server Excepiton");
		return (1 == i) ? Boolean.valueOf(true) : Boolean.valueOf(false);
	}
	
	public static Map getRebateList(OrderGroup orderGroup,int type,int pageSize,int currentPage) throws Exception{
		
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		client.addParam("type", ParamEncoder.encode(String.valueOf(type).getBytes("GBK")));
		client.addParam("pageSize",String.valueOf(pageSize));
		client.addParam("currentPage",String.valueOf(currentPage));		
		e rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "rebate_list.do","GBK");
		int result = rs.f("rs");
		int total = 0;
		Map map = new HashMap();
		List<SyncSettings> rebateList = new ArrayList<SyncSettings>();
		if( 1 == result ){
			b_2 list = rs.d("rebates");
			if( list != null ){
				for( int j=0; j<list.size(); j++ ){
					e rebate = list.a(j);
					SyncSettings settings = new SyncSettings();
					settings.setLastSyncTime(rebate.h("rebateId"));	//返利ID
					settings.setServerUrl(rebate.l("createDate") );	//创建日期
					settings.setRetryCount( StringUtils.isEmpty(rebate.l("isEnd")) ? 0 : rebate.f("isEnd"));	//是否结算
					settings.setToken(rebate.l("validDate"));
					settings.setVolume(rebate.j("price"));		//金额				
					rebateList.add(settings);
				}
			}
			total = rs.f("totalCnt");
		}else if(500 == result)
			throw new Exception("server Excepiton");
		map.put("rebateList", rebateList);
		map.put("totalCnt", total);
		return map;		
	}	
	
	public static Map getRebateDrugList(OrderGroup orderGroup,String rebateId,int pageSize,int currentPage) throws Exception{
		
		UyaoHttpClient client = UyaoHttpClient.create();
		client.addParam("user.loginName", ParamEncoder.encode(orderGroup.getGroupName().getBytes("GBK")));
		client.addParam("user.loginPwd", ParamEncoder.encode(orderGroup.getGroupCode().getBytes("GBK")));
		client.addParam("rebateId", ParamEncoder.encode(rebateId.getBytes("GBK")));
		client.addParam("pageSize",String.valueOf(pageSize));
		client.addParam("currentPage",String.valueOf(currentPage));		
		e rs = client.executeGetDecoded("http://www.pharmacy.example/struts/api"+ File.separator + "rebate_drugList.do","GBK");
		int result = rs.f("rs");
		int total = 0;
		Map map = new HashMap();
		List<ShopDetail> drugStoreList = new ArrayList<ShopDetail>();
		if( 1 == result ){
			b_2 list = rs.d("drugStores");
			if( list != null ){
				for( int j=0; j<list.size(); j++ ){
					e drugStore = list.a(j);
					ShopDetail shop = new ShopDetail();
					shop.setShopId(Long.valueOf(drugStore.h("drugStoresId")));
					shop.setShopName(drugStore.l("drugStoreName"));
					shop.setSlogan(drugStore.l("price"));					
					drugStoreList.add(shop);
				}
			}
			total = rs.f("totalCnt");
		}else if(500 == result)
			throw new Exception("server Excepiton");
		map.put("drugStoreList", drugStoreList);
		map.put("totalCnt", total);
		return map;		
	}	
}
