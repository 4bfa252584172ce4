/*
 * Keeps a user's patients in APP_T_PATIENT, each carried as a ShopOrder: orderId is PATIENT_ID,
 * buyerName is NICK_NAME, remarkText is HEAD_URL and orderStatus is IS_OWNER. Writes build SQL
 * strings and run them through the DatabaseHelper. Reads select the rows of the user found by
 * LOGIN_NAME in APP_T_USER and return them either as a list or as a map keyed by id.
 */
package com.alnovan.android.dao.impl;

import android.content.Context;
import android.database.Cursor;

import com.alnovan.android.common.DatabaseException;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.common.TagLogger;
import com.alnovan.android.dao.PatientDao;
import com.alnovan.android.domain.ShopOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 病人数据接口实现
 * 
 */
@SuppressWarnings("unchecked")
public class PatientDaoImpl extends AbstractDaoImpl implements PatientDao {
	
	TagLogger logger = TagLogger.forClass(PatientDaoImpl.class);

	//构造函数
	public PatientDaoImpl(Context context) {
		super.context = context;
	}
	
	//创建更新病人信息Sql
	private String buildUpdateSql(ShopOrder shopOrder) {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE APP_T_PATIENT SET NICK_NAME = ");
		sb.append("'").append(escapeSql(shopOrder.getBuyerName())).append("'");
		// HEAD_URL is set only when remarkText is not empty, so an update with no remark keeps the
		// stored value instead of clearing it.
		if (!StringUtils.isEmpty(shopOrder.getRemarkText())) {
			sb.append(",HEAD_URL = ").append("'").append(escapeSql(shopOrder.getRemarkText())).append("'");
		}
		// orderId is quoted but not escaped; only text fields go through escapeSql.
		sb.append(" WHERE PATIENT_ID =").append("'").append(shopOrder.getOrderId()).append("'");
		return sb.toString();
	}
	
	//创建插入病人信息Sql
	private String buildInsertSql(ShopOrder shopOrder, long userId) {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO APP_T_PATIENT(");
		sb.append("PATIENT_ID,");
		sb.append("NICK_NAME,");
		sb.append("HEAD_URL,");
		sb.append("USER_ID,");
		sb.append("IS_OWNER");
		sb.append(") VALUES(");
		sb.append("'").append(shopOrder.getOrderId()).append("',");
		sb.append("'").append(escapeSql(shopOrder.getBuyerName())).append("',");
		// Unlike the update, the insert always writes HEAD_URL; a null remark is stored as the
		// text null because escapeSql uses String.valueOf.
		sb.append("'").append(escapeSql(shopOrder.getRemarkText())).append("',");
		sb.append("'").append(userId).append("',");
		sb.append("'").append(shopOrder.getOrderStatus()).append("')");
		return sb.toString();
	}
	
	/**
	 * 取出某一用户的所有病人
	 * @param loginName
	 * @throws DatabaseException
	 */
	@Override
	public List queryByLoginName(String loginName) throws DatabaseException {
		List listShopOrder = new ArrayList();
		StringBuffer sb = new StringBuffer();		
		sb.append("select * from APP_T_PATIENT ");
		sb.append("WHERE USER_ID IN (select USER_ID from APP_T_USER where LOGIN_NAME='").append(escapeSql(loginName)).append("')");
		logger.debug("uyao", "queryPatientByLoginName:" + sb.toString());
		
		//取得游标
		Cursor cur = this.getDatabaseHelper(context).query(sb.toString(), null);
		// Reading by index assumes the table's columns run PATIENT_ID, NICK_NAME, HEAD_URL,
		// USER_ID, IS_OWNER, the same order the insert lists; index 3 (USER_ID) is skipped. An
		// empty result leaves the cursor after the last row, so the list comes back empty.
		cur.moveToFirst();
		
		//把信息放入list中
		while (!cur.isAfterLast()) {
			ShopOrder order = new ShopOrder();
			order.setOrderId(cur.getLong(0));
			order.setBuyerName(cur.getString(1));
			order.setRemarkText(cur.getString(2));
			order.setOrderStatus(cur.getInt(4));
			listShopOrder.add(order);
			cur.moveToNext();
		}
		
		cur.close();
		
		//返回病人集合
		return listShopOrder;
	}
	
	
	/**
	 * 删除某一用户的所有病人
	 * @param userId 用户id
	 * @return
	 * @throws DatabaseException
	 */
	@Override
	public boolean deleteByUserId(long userId) throws DatabaseException {
		StringBuffer sb = new StringBuffer();
		sb.append("delete from APP_T_PATIENT where ").append("USER_ID=").append(userId);		
		this.getDatabaseHelper(context).execute(sb.toString());
		return true;
	}
	
	/**
	 * 保存病人信息
	 * @param shopOrder
	 * @return
	 * @throws DatabaseException
	 */
	@Override
	public boolean save(ShopOrder shopOrder) throws DatabaseException {
		// Updates by PATIENT_ID only; true is returned whenever execute does not throw, even when
		// no row matched.
		this.getDatabaseHelper(context).execute(buildUpdateSql(shopOrder));
		return true;
	}
	
	/**
	 * 保存某一用户的病人
	 * @param shopOrder
	 * @param userId
	 * @return
	 * @throws DatabaseException
	 */
	@Override
	public boolean saveForUser(ShopOrder shopOrder, long userId) throws DatabaseException {
		this.getDatabaseHelper(context).execute(buildInsertSql(shopOrder, userId));
		return true;
	}
	
	/**
	 * 整体保存某一用户的所有病人
	 * @param dataList
	 * @param userId
	 * @return
	 * @throws DatabaseException
	 */
	@Override
	public boolean saveAllForUser(List dataList, long userId) throws DatabaseException {
		try {
			List sqlList = new ArrayList();
			for (int i = 0; i < dataList.size(); i++) {
				// Every INSERT is built before the batch runs, so a bad element fails before
				// anything is written; any exception becomes DatabaseException.
				sqlList.add(buildInsertSql((ShopOrder) dataList.get(i), userId));
			}
			this.getDatabaseHelper(context).executeBatch(sqlList);
			return true;
		} catch(Exception e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * 取出某一用户的所有病人
	 * @param loginName
	 * @return
	 * @throws DatabaseException
	 */
	@Override
	public Map queryMapByLoginName(String loginName) throws DatabaseException {
		Map patientMap = new HashMap();
		StringBuffer sb = new StringBuffer();		
		sb.append("select * from APP_T_PATIENT ");
		sb.append("WHERE USER_ID IN (select USER_ID from APP_T_USER where LOGIN_NAME='").append(escapeSql(loginName)).append("')");
		logger.debug("uyao", "queryPatientByLoginName:" + sb.toString());
		
		//取得游标
		Cursor cur = this.getDatabaseHelper(context).query(sb.toString(), null);
		cur.moveToFirst();
		
		//把信息放入map中
		while (!cur.isAfterLast()) {
			ShopOrder shopOrder = new ShopOrder();
			// IS_OWNER is not read here, so entries in this map leave orderStatus unset.
			shopOrder.setOrderId(cur.getLong(0));
			shopOrder.setBuyerName(cur.getString(1));
			shopOrder.setRemarkText(cur.getString(2));
			// The key is the boxed Long id; a duplicate PATIENT_ID overwrites the earlier entry.
			patientMap.put(shopOrder.getOrderId(), shopOrder);
			cur.moveToNext();
		}
		
		cur.close();
		
		//返回病人集合
		return patientMap;
	}

	/**
	 * 根据ID删除病人信息
	 * @param id
	 * @return
	 * @throws DatabaseException
	 */
	@Override
	public boolean deleteById(long id) throws DatabaseException {
		StringBuffer sb = new StringBuffer();
		// The id goes in as an unquoted number, for example PATIENT_ID=12.
		sb.append("delete from APP_T_PATIENT where ").append("PATIENT_ID=").append(id);		
		this.getDatabaseHelper(context).execute(sb.toString());
		return true;
	}
	
}
