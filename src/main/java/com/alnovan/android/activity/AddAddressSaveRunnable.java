/*
 * Saves the address form in the background. It copies the form values into the activity's address
 * record and sends the record to the server, either as an edit or as a new entry. A result the
 * server accepts is then mirrored in the local database. The outcome travels back through shared
 * activity fields: resultCode is 1 on success, 500 on failure and -10 when the host cannot be
 * reached, and message holds the success text. The handler message always has what 1, and its arg1
 * is 1 only on success; the job must run off the main thread because it calls both the network and
 * the database.
 */
package com.alnovan.android.activity;

import android.os.Message;

import com.alnovan.android.R;
import com.alnovan.android.api.AddressApi;
import com.alnovan.android.common.DatabaseException;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.dao.AddressDao;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.dao.UserDao;
import com.alnovan.android.domain.ProfileDetail;

import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

class AddAddressSaveRunnable implements Runnable{
	
	final AddAddressActivity activity;
	
	AddAddressSaveRunnable(AddAddressActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Stays false on every failure path, so arg1 of the posted message is left at 0 unless a
		// save branch completes.
		boolean successFlag = false;
		try {
			UserDao userDao = DaoFactory.getUserDao(activity);
            // Reloads the login info from the local database so that getGroupId() is filled in for
            // saveForUser further down.
            activity.userInfo = userDao.queryByLoginName(activity.userInfo.getGroupName());
           
            AddressDao addressDao = DaoFactory.getAddressDao(activity);
            // Form values land in ProfileDetail's generic fields: address text in city, name in
            // email, phone in gender, latitude in signature, longitude in realName, and the
            // default flag in mobile.
            ProfileDetail addressTmp = activity.address;
            addressTmp.setCity(StringUtils.trim(activity.addressEdit.getText().toString()));
            addressTmp.setEmail(StringUtils.trim(activity.nameEdit.getText().toString()));
            addressTmp.setGender(StringUtils.trim(activity.phoneEdit.getText().toString()));
            addressTmp.setBirthday("");
            addressTmp.setSignature(activity.latitude.toString());
            addressTmp.setRealName(activity.longitude.toString());
            addressTmp.setMobile(activity.isDefault);
            
            if("modify".equals(activity.inType)){
            	if(AddressApi.modifyAddress(activity.userInfo, addressTmp)) {
                    // When the edited address becomes the default, the stored default for this
                    // login is set to "0" locally so only one record keeps the flag; with no
                    // stored default nothing is demoted.
                    if("1".equals(activity.isDefault)){
                    	ProfileDetail defultAddr = addressDao.queryDefaultByLoginName(activity.userInfo.getGroupName());
                        if(defultAddr != null){
                        	defultAddr.setMobile("0");
                        	addressDao.save(defultAddr);
                        }
                    }
                    
                    activity.message = activity.getResources().getString(R.string.save_addressInfo_success);
                    
                    // The local copy is written only after the server accepted the edit; a
                    // rejected edit leaves the database untouched and sets 500.
                    addressDao.save(activity.address);
                    activity.resultCode = 1;
                    successFlag = true;
                }else{
                	activity.resultCode = 500;
                }
            } else {
            	Map<String, Object> map = AddressApi.addAddress(activity.userInfo, activity.address);
            	// rs is read before the size check, so a response without it throws in toString
            	// and ends in the generic catch with 500.
            	activity.resultCode = Integer.parseInt(map.get("rs").toString());
            	if(map.size() > 0 && activity.resultCode == 1) {
            		if("1".equals(activity.isDefault)){
            			ProfileDetail defultAddr = addressDao.queryDefaultByLoginName(activity.userInfo.getGroupName());
                        if(defultAddr != null){
                        	defultAddr.setMobile("0");
                        	addressDao.save(defultAddr);
                        }
                    }
            		
            		// The server-assigned addressId is kept in avatarUrl before the local save.
            		activity.address.setAvatarUrl(String.valueOf(map.get("addressId")));
            		
            		// Unlike the edit branch, a new address is stored against the user's group id,
            		// which the reload above supplied.
            		addressDao.saveForUser(activity.address, activity.userInfo.getGroupId());
            		activity.message = activity.getResources().getString(R.string.save_addressInfo_success);
            		
            		successFlag = true;
            	}
            }
		}catch (HttpHostConnectException e) {
			// -10 marks a failed connection to the host, kept apart from the 500 used for database
			// and other errors.
			activity.resultCode = -10;
		} catch (DatabaseException e) {
			e.printStackTrace();
			activity.resultCode = 500;
		} catch (Exception e) {
			activity.resultCode = 500;
			e.printStackTrace();
		}
		
        // Sent on every path so the UI thread always hears back; the fields set above must be
        // written before this point.
        Message msg = activity.handler.obtainMessage();
        msg.what = 1;
        if(successFlag){
        	msg.arg1 = 1;
        }
       
        msg.sendToTarget(); 
	}

}
