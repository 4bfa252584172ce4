package com.alnovan.android.dao;

import com.alnovan.android.common.DatabaseException;
import com.alnovan.android.domain.ProfileDetail;

import java.util.List;

/**
 * 用户地址数据接口
 * 
 */
@SuppressWarnings("unchecked")
public interface AddressDao {
	
	/**
	 * 取出某一用户的所有地址
	 * @param loginName
	 * @throws DatabaseException
	 */
	public List queryByLoginName(String loginName) throws DatabaseException;
	
	/**
	 * 删除某一用户的所有地址
	 * @param userId 用户id
	 * @return
	 * @throws DatabaseException
	 */
	public boolean deleteByUserId(long userId) throws DatabaseException;
	
	/**
	 * 保存地址详细
	 * @param profileDetail
	 * @return
	 * @throws DatabaseException
	 */
	public boolean save(ProfileDetail profileDetail) throws DatabaseException;
	
	/**
	 * 保存某一用户的地址
	 * @param profileDetail
	 * @param userId
	 * @return
	 * @throws DatabaseException
	 */
	public boolean saveForUser(ProfileDetail profileDetail, long userId) throws DatabaseException;
	
	/**
	 * 整体保存某一用户的所有地址
	 * @param dataList
	 * @param userId
	 * @return
	 * @throws DatabaseException
	 */
	public boolean saveAllForUser(List dataList, long userId) throws DatabaseException;

	/**
	 * 取出某一用户的默认地址
	 * @param loginName
	 * @return
	 * @throws DatabaseException
	 */
	public ProfileDetail queryDefaultByLoginName(String loginName) throws DatabaseException;

	/**
	 * 根据ID删除地址详细
	 * @param id
	 * @return
	 * @throws DatabaseException
	 */
	public boolean deleteById(long id) throws DatabaseException;

}
