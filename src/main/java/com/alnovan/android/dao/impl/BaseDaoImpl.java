/*
 * Base DAO with no operations of its own; it only adds a class logger.
 */
package com.alnovan.android.dao.impl;

import com.alnovan.android.common.TagLogger;
import com.alnovan.android.dao.BaseDao;

/**
 * 基础数据接口实现
 * 
 */
public class BaseDaoImpl extends AbstractDaoImpl implements BaseDao {
	
	TagLogger logger = TagLogger.forClass(BaseDaoImpl.class);
	
}
