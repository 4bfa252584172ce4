package com.alnovan.android.dao;

/**
 * 基础数据接口
 * 
 */
public interface BaseDao {
	
}
