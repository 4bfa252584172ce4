/*
 * Stores a user's addresses in APP_T_ADDRESS by building SQL strings from ProfileDetail objects
 * and running them through the DatabaseHelper. ProfileDetail fields stand in for address columns
 * in a fixed mapping that the insert, the update and both queries share, so reads give back the
 * same fields that were written. Queries find the user's rows through a LOGIN_NAME subquery on
 * APP_T_USER, while deletes and inserts take the numeric user id directly.
 */
package com.alnovan.android.dao.impl;

import android.content.Context;
import android.database.Cursor;

import com.alnovan.android.common.DatabaseException;
import com.alnovan.android.common.TagLogger;
import com.alnovan.android.dao.AddressDao;
import com.alnovan.android.domain.ProfileDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户地址数据接口实现
 * 
 */
@SuppressWarnings("unchecked")
public class AddressDaoImpl extends AbstractDaoImpl implements AddressDao {
	
	TagLogger logger = TagLogger.forClass(AddressDaoImpl.class);

	//构造函数
	public AddressDaoImpl(Context context) {
		super.context = context;
	}
	
	//创建更新地址SQL
	private String buildUpdateSql(ProfileDetail profileDetail) {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE APP_T_ADDRESS SET ");
		// Column mapping: avatarUrl to ADDRESS_ID, birthday to ADDRESS_MARK, city to ADDRESS,
		// email to RECEIVER, gender to TEL, mobile to ISDEFAULT, realName to LONGITUDE, signature
		// to LATITUDE. Changing one side needs the same change in the insert and in both read
		// loops.
		sb.append("ADDRESS_ID = ").append("'").append(escapeSql(profileDetail.getAvatarUrl())).append("',");
		sb.append("ADDRESS_MARK = ").append("'").append(escapeSql(profileDetail.getBirthday())).append("',");
		sb.append("ADDRESS = ").append("'").append(escapeSql(profileDetail.getCity())).append("',");
		sb.append("RECEIVER = ").append("'").append(escapeSql(profileDetail.getEmail())).append("',");
		sb.append("TEL = ").append("'").append(escapeSql(profileDetail.getGender())).append("',");
		sb.append("ISDEFAULT = ").append("'").append(escapeSql(profileDetail.getMobile())).append("',");
		sb.append("LONGITUDE = ").append("'").append(escapeSql(profileDetail.getRealName())).append("',");
		sb.append("LATITUDE = ").append("'").append(escapeSql(profileDetail.getSignature())).append("'");
		// avatarUrl is both the new ADDRESS_ID and the key of the row to update, so this statement
		// cannot change the address id itself.
		sb.append("WHERE ADDRESS_ID = ").append("'").append(escapeSql(profileDetail.getAvatarUrl())).append("'");
		return sb.toString();
	}
	
	//创建插入地址SQL
	private String buildInsertSql(ProfileDetail profileDetail, long userId) {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO APP_T_ADDRESS(");
		sb.append("ADDRESS_ID,");
		sb.append("ADDRESS_MARK,");
		sb.append("ADDRESS,");
		sb.append("RECEIVER,");
		sb.append("TEL,");
		sb.append("ISDEFAULT,");
		sb.append("LONGITUDE,");
		sb.append("LATITUDE,");
		sb.append("USER_ID");
		sb.append(") VALUES(");
		sb.append("'").append(escapeSql(profileDetail.getAvatarUrl())).append("',");
		sb.append("'").append(escapeSql(profileDetail.getBirthday())).append("',");
		sb.append("'").append(escapeSql(profileDetail.getCity())).append("',");
		sb.append("'").append(escapeSql(profileDetail.getEmail())).append("',");
		sb.append("'").append(escapeSql(profileDetail.getGender())).append("',");
		sb.append("'").append(escapeSql(profileDetail.getMobile())).append("',");
		sb.append("'").append(escapeSql(profileDetail.getRealName())).append("',");
		sb.append("'").append(escapeSql(profileDetail.getSignature())).append("',");
		// The user id is written as a quoted literal, for example '42'.
		sb.append("'").append(userId).append("')");
		return sb.toString();
	}
	
	/**
	 * 取出某一用户的所有地址
	 * @param loginName
	 * @throws DatabaseException
	 */
	@Override
	public List queryByLoginName(String loginName) throws DatabaseException {
		List listProfileDetail = new ArrayList();
		StringBuffer sb = new StringBuffer();		
		sb.append("select address_id,address_mark,address,receiver,tel,isdefault,longitude,latitude,user_id from APP_T_ADDRESS ");
		sb.append("WHERE USER_ID IN (select USER_ID from APP_T_USER where LOGIN_NAME = '").append(escapeSql(loginName));
		sb.append("')");
		logger.debug("uyao", "queryPatientByLoginName:" + sb.toString());
		
		//取得游标
		Cursor cur = this.getDatabaseHelper(context).query(sb.toString(), null);
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		cur.moveToFirst();
		
		//把信息放入list中
		while (!cur.isAfterLast()) {
			ProfileDetail profile = new ProfileDetail();
			profile.setAvatarUrl(cur.getString(0));
			profile.setBirthday(cur.getString(1));
			profile.setCity(cur.getString(2));
			profile.setEmail(cur.getString(3));
			profile.setGender(cur.getString(4));
			profile.setMobile(cur.getString(5));
			// Column 7 (LATITUDE) goes back to signature and column 6 (LONGITUDE) to realName,
			// matching the write mapping; USER_ID at index 8 is selected but not read.
			profile.setSignature(cur.getString(7));
			profile.setRealName(cur.getString(6));
			listProfileDetail.add(profile);
			cur.moveToNext();
		}
		
		cur.close();
		
		//返回地址集合
		return listProfileDetail;
	}
	
	/**
	 * 删除某一用户的所有地址
	 * @param userId 用户id
	 * @return
	 * @throws DatabaseException
	 */
	@Override
	public boolean deleteByUserId(long userId) throws DatabaseException {
		StringBuffer sb = new StringBuffer();
		// The id is appended as a bare number, so it needs no escaping.
		sb.append("delete from APP_T_ADDRESS where ").append("USER_ID=").append(userId);		
		this.getDatabaseHelper(context).execute(sb.toString());
		return true;
	}
	
	/**
	 * 保存地址详细
	 * @param profileDetail
	 * @return
	 * @throws DatabaseException
	 */
	@Override
	public boolean save(ProfileDetail profileDetail) throws DatabaseException {
		// Only updates; no row is created when the ADDRESS_ID does not exist, and true is returned
		// whenever execute returns without throwing.
		this.getDatabaseHelper(context).execute(buildUpdateSql(profileDetail));
		return true;
	}
	
	/**
	 * 保存某一用户的地址
	 * @param profileDetail
	 * @param userId
	 * @return
	 * @throws DatabaseException
	 */
	@Override
	public boolean saveForUser(ProfileDetail profileDetail, long userId) throws DatabaseException {
		this.getDatabaseHelper(context).execute(buildInsertSql(profileDetail, userId));
		return true;
	}
	
	/**
	 * 整体保存某一用户的所有地址
	 * @param dataList
	 * @param userId
	 * @return
	 * @throws DatabaseException
	 */
	@Override
	public boolean saveAllForUser(List dataList, long userId) throws DatabaseException {
		try {
			List sqlList = new ArrayList();
			// All statements are built before any of them runs, so an element that is not a
			// ProfileDetail fails before the batch starts; any exception is wrapped in
			// DatabaseException.
			for (int i = 0; i < dataList.size(); i++) {
				sqlList.add(buildInsertSql((ProfileDetail) dataList.get(i), userId));
			}
			this.getDatabaseHelper(context).executeBatch(sqlList);
			return true;
		} catch(Exception e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * 取出某一用户的默认地址
	 * @param loginName
	 * @return
	 * @throws DatabaseException
	 */
	@Override
	public ProfileDetail queryDefaultByLoginName(String loginName) throws DatabaseException {
		ProfileDetail profileDetail = null;
		StringBuffer sb = new StringBuffer();		
		sb.append("select address_id,address_mark,address,receiver,tel,isdefault,longitude,latitude,user_id from APP_T_ADDRESS ");
		sb.append("WHERE USER_ID IN (select USER_ID from APP_T_USER where LOGIN_NAME = '").append(escapeSql(loginName));
		// A row counts as the default only when its ISDEFAULT column, filled from
		// ProfileDetail.mobile, holds the text 1.
		sb.append("') and ISDEFAULT = '1'");
		
		//取得游标
		Cursor cur = this.getDatabaseHelper(context).query(sb.toString(), null);

		//把信息放入地址详细中
		if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();
			profileDetail = new ProfileDetail();
			profileDetail.setAvatarUrl(cur.getString(0));
			profileDetail.setBirthday(cur.getString(1));
			profileDetail.setCity(cur.getString(2));
			profileDetail.setEmail(cur.getString(3));
			profileDetail.setGender(cur.getString(4));
			profileDetail.setMobile(cur.getString(5));
			profileDetail.setSignature(cur.getString(7));
			profileDetail.setRealName(cur.getString(6));
		}
		
		if (cur != null) {
			cur.close();
		}
		
		//返回地址详细
		return profileDetail;
	}

	/**
	 * 根据ID删除地址详细 
	 * @param id
	 * @return
	 * @throws DatabaseException
	 */
	@Override
	public boolean deleteById(long id) throws DatabaseException {
		StringBuffer sb = new StringBuffer();
		// Matches ADDRESS_ID against an unquoted number, for example ADDRESS_ID=7.
		sb.append("delete from APP_T_ADDRESS where ").append("ADDRESS_ID=").append(id);		
		this.getDatabaseHelper(context).execute(sb.toString());
		return true;
	}
	
}
