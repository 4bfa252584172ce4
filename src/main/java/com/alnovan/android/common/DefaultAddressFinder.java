/*
 * Picks the default address for an order group. It loads the addresses stored under the group's
 * name, returns the first whose mobile field parses to 1, and otherwise returns the first address.
 * It returns null when the query fails or finds nothing.
 */
package com.alnovan.android.common;

import android.app.Activity;

import com.alnovan.android.dao.AddressDao;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ProfileDetail;

import java.util.List;

public class DefaultAddressFinder {
	public static ProfileDetail findDefault(Activity mActivity, OrderGroup group) {
		ProfileDetail result = null;
		AddressDao profileDao = DaoFactory.getAddressDao(mActivity);
		List<ProfileDetail> addressList = null;
		try {
			// A DatabaseException is only printed; addressList then stays null and the method
			// returns null.
			addressList = profileDao.queryByLoginName(group.getGroupName());
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
		if(addressList!=null && addressList.size()!=0)
		{
			for(int i=0;i<addressList.size();i++)
			{
				// A mobile value that is not a number makes parseInt throw NumberFormatException,
				// which is not caught here.
				if(Integer.parseInt(addressList.get(i).getMobile())==1)
				{
					result = addressList.get(i);
					break;
				}
			}
			if(result==null)
			{
				result = addressList.get(0);
			}
		}
		return result;
	}
}
