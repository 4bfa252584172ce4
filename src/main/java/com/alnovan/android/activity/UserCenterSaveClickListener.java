/*
 * Validates the user center form and starts the save. Nickname and age must be non-blank. The
 * fields are then copied into a new profile object, the numeric text is parsed, a progress dialog
 * is shown and UserCenterSaveTask starts on a new thread.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.ShopOrder;

class UserCenterSaveClickListener implements View.OnClickListener {
	final UserCenterActivity activity;
	UserCenterSaveClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		try {
			if (activity.nicknameEdit.getText().toString().trim().equals("")) {
				Toast.makeText(activity, "请填写昵称！", Toast.LENGTH_SHORT).show();
			} else if (activity.ageEdit.getText().toString().trim().equals("")) {
				Toast.makeText(activity, "请填写年龄！", Toast.LENGTH_SHORT).show();
			} else {
				// A new object replaces the loaded profile on the activity before any field is
				// copied.
				activity.profile = new ShopOrder();
				activity.profile.setBuyerName(activity.nicknameEdit.getText().toString()) ;
	        	activity.profile.setOrderSn(activity.descriptionEdit.getText().toString()) ;
	        	// A non-numeric age throws here; the catch tells the user, and no save starts.
	        	activity.profile.setCreatedAt(Long.parseLong(activity.ageEdit.getText().toString())) ;
	        	activity.profile.setPaidAt(activity.gender) ;
	        	activity.logger.debug("uyao","sex:" + String.valueOf(activity.gender)) ;
	        	
	        	// An empty optional number is stored as null instead of being parsed, since
	        	// parsing "" would throw.
	        	if (StringUtils.isEmpty(activity.optionalNumberEdit.getText().toString())) {
	        		activity.profile.setUpdatedAt((java.lang.Long)null) ;
				} else {
					activity.profile.setUpdatedAt(Long.parseLong(activity.optionalNumberEdit.getText().toString())) ;
				}
				
				activity.progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.msg_operate_processing_alert));
				new Thread(new UserCenterSaveTask(this)).start();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			Toast.makeText(activity, "年龄和号码须为有效数字！", Toast.LENGTH_SHORT).show();
		}catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
};
