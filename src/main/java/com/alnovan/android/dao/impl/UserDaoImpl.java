/*
 * Adds and looks up login records in APP_T_USER, carried as OrderGroup: groupId is USER_ID,
 * groupName is LOGIN_NAME and groupCode is LOGIN_PWD.
 */
package com.alnovan.android.dao.impl;

import android.content.Context;
import android.database.Cursor;

import com.alnovan.android.common.DatabaseException;
import com.alnovan.android.dao.UserDao;
import com.alnovan.android.domain.OrderGroup;

/**
 * 用户数据接口实现
 * 
 */
public class UserDaoImpl extends AbstractDaoImpl implements UserDao {

	//构造函数
	public UserDaoImpl(Context context) {
		super.context = context;
	}
	
	@Override
	public long save(OrderGroup orderGroup) throws DatabaseException {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO APP_T_USER(");
		sb.append("LOGIN_NAME,");
		sb.append("LOGIN_PWD");
		sb.append(") VALUES(");
		sb.append("'").append(escapeSql(orderGroup.getGroupName())).append("',");
		sb.append("'").append(escapeSql(orderGroup.getGroupCode())).append("')");
		// Returns the long that DatabaseHelper.insert produces for this statement on APP_T_USER;
		// USER_ID is not in the column list, so the table fills it.
		return this.getDatabaseHelper(context).insert(sb.toString(), "APP_T_USER");
	}

	@Override
	public OrderGroup queryByLoginName(String loginName) throws DatabaseException {
		OrderGroup loginUser = null;
		StringBuffer sb = new StringBuffer();
		sb.append("select USER_ID,LOGIN_NAME,LOGIN_PWD from APP_T_USER where LOGIN_NAME='").append(escapeSql(loginName)).append("'");
		//取得游标
		Cursor cur = this.getDatabaseHelper(context).query(sb.toString(), null);
		// moveToFirst returns false on an empty result, so an unknown login name gives null; with
		// duplicate names only the first row is used.
		if (cur.moveToFirst()) {
			loginUser = new OrderGroup();
			loginUser.setGroupId(cur.getLong(0));
			loginUser.setGroupName(cur.getString(1));
			loginUser.setGroupCode(cur.getString(2));
		}
		cur.close();
		return loginUser;
	}

}
