/*
 * Wraps the four address endpoints of the pharmacy server. Each static method builds a fresh
 * UyaoHttpClient, adds the login name and password from the OrderGroup's group name and group code
 * as GBK-encoded params, issues a GET under the shared API base, and reads the integer "rs" field
 * from the decoded JSON reply. Address fields travel in ProfileDetail, whose setters serve as
 * slots: addressId in avatarUrl, address in city, receiver in email, tel in gender, isDefault in
 * mobile, latitude in signature and longitude in realName. Because of this, an entry from
 * queryAddresses can be passed straight back into modifyAddress. Remove and modify report a
 * Boolean, while query and add return a Map.
 */
package com.alnovan.android.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ProfileDetail;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Lombok;
import org.apache.http.conn.HttpHostConnectException;

public class AddressApi extends UyaoHttpClient {

	/**
	 * Endpoint file names appended to the base URL; each method uses exactly one of them.
	 */
	private static String queryPath = "address_query.do";
	private static String addPath = "address_add.do";
	private static String removePath = "address_remove.do";
	private static String modifyPath = "address_modify.do";

	/**
	 * 删除收货地址
	 * 
	 * @param addressId
	 */
	public static Boolean removeAddress(OrderGroup user,
			String addressId) throws HttpHostConnectException {
		// A new client per call keeps the params of one request from mixing with another.
		UyaoHttpClient client = UyaoHttpClient.create();

		try {
			// Every value is turned into GBK bytes and then passed through ParamEncoder, matching
			// the GBK charset the reply is decoded with.
			client.addParam("user.loginName", ParamEncoder.encode(user
					.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(user
					.getGroupCode().getBytes("GBK")));

			client.addParam("addressId", ParamEncoder.encode(addressId
					.getBytes("GBK")));

			JSONObject result = client.executeGetDecoded("http://www.pharmacy.example/struts/api" + File.separator
					+ removePath, "GBK");

			int returnCode = result.getIntValue("rs");

			// Code 500 becomes an exception rather than false, so a caller can tell a server fault
			// from a refused removal; 1 means success and any other code gives false.
			if (500 == returnCode) {
				throw new Exception("server Excepiton");
			} else if (1 == returnCode) {
				return true;
			} else {
				return false;
			}
		} catch (Throwable t) {
			// sneakyThrow rethrows the original throwable unchecked, so the 500 exception or an
			// encoding error reaches the caller without being declared or wrapped.
			throw Lombok.sneakyThrow(t);
		}
	}

	/**
	 * 列表收货地址
	 * 
	 * @param user
	 * @throws UnsupportedEncodingException 
	 */
	public static Map queryAddresses(OrderGroup user) throws UnsupportedEncodingException {
		UyaoHttpClient client = UyaoHttpClient.create();

		
			client.addParam("user.loginName", ParamEncoder.encode(user
					.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(user
					.getGroupCode().getBytes("GBK")));

			JSONObject result = client.executeGetDecoded("http://www.pharmacy.example/struts/api" + File.separator
					+ queryPath, "GBK");

			int returnCode = result.getIntValue("rs");
			// Stays null unless rs is 1, so callers must check addressList for null before
			// iterating it.
			List addressList = null;
			JSONObject addressJson;

			if (1 == returnCode) {
				JSONArray addressJSONArray = result
						.getJSONArray("addresses");
				addressList = new ArrayList();
				for (int i = 0; i < addressJSONArray.size(); i++) {
					ProfileDetail profile = new ProfileDetail();
					addressJson = (JSONObject) addressJSONArray.get(i);

					profile.setAvatarUrl(addressJson
							.getString("addressId"));
					profile.setBirthday(addressJson
							.getString("addressMark"));
					profile.setCity(addressJson
							.getString("address"));
					profile.setEmail(addressJson
							.getString("receiver"));
					profile.setGender(addressJson
							.getString("tel"));
					profile.setMobile(addressJson
							.getString("isDefault"));
					profile.setSignature(addressJson
							.getString("latitude"));
					profile.setRealName(addressJson
							.getString("longitude"));
					addressList.add(profile);
				}
			}

			// Read whatever rs was; fastjson's getIntValue yields 0 when totalCnt is absent.
			int totalCnt = result.getIntValue("totalCnt");
			Map map = new HashMap();
			map.put("addressList", addressList);
			map.put("totalCnt", totalCnt);
			return map;

	}

	/**
	 * 添加帐号地址
	 * 
	 * @param user
	 * @param params
	 * @throws UnsupportedEncodingException 
	 */
	public static Map addAddress(OrderGroup user,
			ProfileDetail params) throws UnsupportedEncodingException, HttpHostConnectException {
		UyaoHttpClient client = UyaoHttpClient.create();

		
			client.addParam("user.loginName", ParamEncoder.encode(user
					.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(user
					.getGroupCode().getBytes("GBK")));

			// Reads the same ProfileDetail slots that queryAddresses fills; a null slot throws
			// NullPointerException from getBytes before any request is sent.
			client.addParam("address", ParamEncoder.encode(params
					.getCity().getBytes("GBK")));
			client.addParam("receiver", ParamEncoder.encode(params
					.getEmail().getBytes("GBK")));
			client.addParam("tel", ParamEncoder.encode(params
					.getGender().getBytes("GBK")));
			client.addParam("longitude", ParamEncoder.encode(params
					.getRealName().getBytes("GBK")));
			client.addParam("latitude", ParamEncoder.encode(params
					.getSignature().getBytes("GBK")));
			client.addParam("isDefault", ParamEncoder.encode(params
					.getMobile().getBytes("GBK")));

			JSONObject result = client.executeGetDecoded("http://www.pharmacy.example/struts/api" + File.separator
					+ addPath, "GBK");

			// The raw rs code and the server-assigned addressId are returned uninterpreted, so a
			// 500 here comes back as a value, not an exception.
			Map map = new HashMap();
			map.put("rs",
					result.getIntValue("rs"));
			map.put("addressId",
					result.getString("addressId"));
			return map;

	}

	/**
	 * 修改帐号地址
	 * 
	 * @param user
	 * @param params
	 */
	public static Boolean modifyAddress(OrderGroup user,
			ProfileDetail params) throws HttpHostConnectException {
		UyaoHttpClient client = UyaoHttpClient.create();

		try {
			client.addParam("user.loginName", ParamEncoder.encode(user
					.getGroupName().getBytes("GBK")));
			client.addParam("user.loginPwd", ParamEncoder.encode(user
					.getGroupCode().getBytes("GBK")));

			// The avatarUrl slot carries the id of the address to overwrite.
			client.addParam("addressId", ParamEncoder.encode(params
					.getAvatarUrl().getBytes("GBK")));
			client.addParam("address", ParamEncoder.encode(params
					.getCity().getBytes("GBK")));
			client.addParam("receiver", ParamEncoder.encode(params
					.getEmail().getBytes("GBK")));
			client.addParam("tel", ParamEncoder.encode(params
					.getGender().getBytes("GBK")));
			client.addParam("longitude", ParamEncoder.encode(params
					.getRealName().getBytes("GBK")));
			client.addParam("latitude", ParamEncoder.encode(params
					.getSignature().getBytes("GBK")));
			client.addParam("isDefault", ParamEncoder.encode(params
					.getMobile().getBytes("GBK")));

			JSONObject result = client.executeGetDecoded("http://www.pharmacy.example/struts/api" + File.separator
					+ modifyPath, "GBK");

			// Same code handling as removeAddress: 500 throws, 1 gives true, anything else false.
			int returnCode = result.getIntValue("rs");

			if (500 == returnCode) {
				throw new Exception("server Excepiton");
			} else if (1 == returnCode) {
				return true;
			} else {
				return false;
			}
		} catch (Throwable t) {
			throw Lombok.sneakyThrow(t);
		}
	}
}
