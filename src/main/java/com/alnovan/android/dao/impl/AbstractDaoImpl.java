/*
 * Base for the DAO implementations: keeps the Context set by subclass constructors, opens a
 * DatabaseHelper on the storage data file on first use, and escapes SQL string literals.
 */
package com.alnovan.android.dao.impl;

import android.content.Context;

import com.alnovan.android.common.DatabaseHelper;
import com.alnovan.android.storage.StorageHelper;

/**
 * SQL接口抽象实现类
 * 
 */
public class AbstractDaoImpl {
	
	// 数据库帮助类
	private DatabaseHelper helper;

	// 上下文
	protected Context context;
	
	/**
	 * 取得或初始化数据库帮助类
	 */
	public DatabaseHelper getDatabaseHelper(Context context) {
		if (helper == null) {
			//初始化帮助类
			helper = DatabaseHelper.open(context, StorageHelper.getDataFilePath());		
		}
		return helper;
	}
	
	// 转义SQL字符串常量中的单引号
	protected static String escapeSql(Object value) {
		// Doubles each single quote, so O'Neil becomes O''Neil; a null value becomes the text
		// null.
		return String.valueOf(value).replace("'", "''");
	}
	
}
