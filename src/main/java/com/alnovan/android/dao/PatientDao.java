package com.alnovan.android.dao;

import com.alnovan.android.common.DatabaseException;
import com.alnovan.android.domain.ShopOrder;

import java.util.List;
import java.util.Map;

/**
 * 病人数据接口
 * 
 */
@SuppressWarnings("unchecked")
public interface PatientDao {
	
	/**
	 * 取出某一用户的所有病人
	 * @param loginName
	 * @throws DatabaseException
	 */
	public List queryByLoginName(String loginName) throws DatabaseException;
	
	/**
	 * 删除某一用户的所有病人
	 * @param userId 用户id
	 * @return
	 * @throws DatabaseException
	 */
	public boolean deleteByUserId(long userId) throws DatabaseException;
	
	/**
	 * 保存病人信息
	 * @param shopOrder
	 * @return
	 * @throws DatabaseException
	 */
	public boolean save(ShopOrder shopOrder) throws DatabaseException;
	
	/**
	 * 保存某一用户的病人
	 * @param shopOrder
	 * @param userId
	 * @return
	 * @throws DatabaseException
	 */
	public boolean saveForUser(ShopOrder shopOrder, long userId) throws DatabaseException;
	
	/**
	 * 整体保存某一用户的所有病人
	 * @param dataList
	 * @param userId
	 * @return
	 * @throws DatabaseException
	 */
	public boolean saveAllForUser(List dataList, long userId) throws DatabaseException;

	/**
	 * 取出某一用户的所有病人
	 * @param loginName
	 * @return
	 * @throws DatabaseException
	 */
	public Map queryMapByLoginName(String loginName) throws DatabaseException;

	/**
	 * 根据ID删除病人信息
	 * @param id
	 * @return
	 * @throws DatabaseException
	 */
	public boolean deleteById(long id) throws DatabaseException;

}
