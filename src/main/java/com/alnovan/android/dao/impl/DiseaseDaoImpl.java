/*
 * Reads and bulk-writes the disease list in APP_T_DISEASES, carrying each row as an OrderDetail
 * whose orderCode is DISEASE_ID and whose orderTitle is DISEASE_NAME. saveAll builds one INSERT
 * per element and hands the statements to insertAll, which runs them as one batch on the
 * DatabaseHelper. Failures in either path come back as DatabaseException.
 */
package com.alnovan.android.dao.impl;

import android.content.Context;
import android.database.Cursor;

import com.alnovan.android.common.DatabaseException;
import com.alnovan.android.dao.DiseaseDao;
import com.alnovan.android.domain.OrderDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 疾病信息接口实现
 * 
 */
@SuppressWarnings("unchecked")
public class DiseaseDaoImpl extends AbstractDaoImpl implements DiseaseDao {
	
	public DiseaseDaoImpl(Context context) {
		super.context = context;
	}
	
	//创建插入疾病信息SQL
	private String buildInsertSql(OrderDetail detail) {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO APP_T_DISEASES(");
		sb.append("DISEASE_ID,");
		sb.append("DISEASE_NAME) VALUES('");
		sb.append(escapeSql(detail.getOrderCode())).append("','");
		sb.append(escapeSql(detail.getOrderTitle())).append("')");
		return sb.toString();
	}
	
	/**
	 * 获取所有疾病数据
	 * @return
	 * @throws DatabaseException
	 */
	@Override
	public List queryAll() throws DatabaseException {
		try {
			List list = new ArrayList();
			// select * is read by position, so columns 0 and 1 must be DISEASE_ID and
			// DISEASE_NAME.
			Cursor cur = this.getDatabaseHelper(context).query("select * from APP_T_DISEASES", null);
			try {
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				OrderDetail detail = new OrderDetail();
				detail.setOrderCode(cur.getString(0));
				detail.setOrderTitle(cur.getString(1));
				list.add(detail);
				cur.moveToNext();
			}
			} finally {
				// Closing in finally releases the cursor even when a read inside the loop throws.
				cur.close();
			}
			return list;
		} catch(Exception e) {
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * 保存所有疾病数据
	 * @param dataList
	 * @return
	 * @throws DatabaseException
	 */
	@Override
	public boolean saveAll(List dataList) throws DatabaseException {
		try {
			List<String> sqlList = new ArrayList<String>();
			for (int i = 0; i < dataList.size(); i++) {
				// An element that is not an OrderDetail throws ClassCastException before any SQL
				// runs, and the catch below wraps it.
				sqlList.add(buildInsertSql((OrderDetail) dataList.get(i)));
			}
			insertAll(sqlList);
			return true;
		} catch(Exception e) {
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * 保存所有 
	 * @param sqlList
	 * @return
	 * @throws DatabaseException
	 */
	public boolean insertAll(List sqlList) throws DatabaseException {
		try {
			this.getDatabaseHelper(context).executeBatch(sqlList);
			return true;
		} catch(Exception e) {
			throw new DatabaseException(e);
		}
	}
	
}
