package com.alnovan.android.dao;

import com.alnovan.android.common.DatabaseException;
import com.alnovan.android.domain.OrderGroup;

/**
 * 用户数据接口
 * 
 */
public interface UserDao {
	
	/**
	 * 保存用户数据
	 * @param orderGroup
	 * @throws DatabaseException
	 */
	public long save(OrderGroup orderGroup) throws DatabaseException;
	
	/**
	 * 取出某一登录用户的数据
	 * @return
	 * @throws DatabaseException
	 */
	public OrderGroup queryByLoginName(String loginName) throws DatabaseException;
	
}
