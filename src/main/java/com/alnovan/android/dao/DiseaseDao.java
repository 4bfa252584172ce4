package com.alnovan.android.dao;

import com.alnovan.android.common.DatabaseException;

import java.util.List;

/**
 * 疾病数据接口
 * 
 */
@SuppressWarnings("unchecked")
public interface DiseaseDao {
	
	/**
	 * 获取所有疾病数据
	 * @return
	 * @throws DatabaseException
	 */
	public List queryAll() throws DatabaseException;
	
	/**
	 * 保存所有疾病数据
	 * @param dataList
	 * @return
	 * @throws DatabaseException
	 */
	public boolean saveAll(List dataList) throws DatabaseException;
	
}
