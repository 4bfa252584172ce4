/*
 * Hands out one lazily created instance of each DAO implementation and keeps it in a static field
 * for the life of the process. Each getter builds its instance on the first call, using the
 * Context passed then. Later calls return the cached object and ignore their Context argument.
 */
package com.alnovan.android.dao;

import android.content.Context;

import com.alnovan.android.dao.impl.AddressDaoImpl;
import com.alnovan.android.dao.impl.BaseDaoImpl;
import com.alnovan.android.dao.impl.DiseaseDaoImpl;
import com.alnovan.android.dao.impl.PatientDaoImpl;
import com.alnovan.android.dao.impl.UserDaoImpl;

/**
 * 接口工厂类
 * 
 */
public class DaoFactory {
	
	private static AddressDao addressDao;
	private static UserDao userDao;
	private static PatientDao patientDao;
	private static BaseDao baseDao;
	private static DiseaseDao diseaseDao;

	//获得用户数据sql接口
	public static UserDao getUserDao(Context ctx) {
		if (userDao == null) {
			userDao = new UserDaoImpl(ctx);
		}
		return userDao;
	}
	
	//获得病人数据sql接口
	public static PatientDao getPatientDao(Context ctx) {
		if (patientDao == null) {
			patientDao = new PatientDaoImpl(ctx);
		}
		return patientDao;
	}
	
	//获得基础数据sql接口
	public static BaseDao getBaseDao(Context ctx) {
		if (baseDao == null) {
			// The context argument is not used for the base DAO.
			baseDao = new BaseDaoImpl();
		}
		return baseDao;
	}
	
	//获得疾病信息sql接口
	public static DiseaseDao getDiseaseDao(Context ctx) {
		if (diseaseDao == null) {
			diseaseDao = new DiseaseDaoImpl(ctx);
		}
		return diseaseDao;
	}
	
	//获得地址sql接口
	public static AddressDao getAddressDao(Context ctx) {
		if (addressDao == null) {
			addressDao = new AddressDaoImpl(ctx);
		}
		return addressDao;
	}
}
