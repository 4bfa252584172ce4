/*
 * Runs after profile loading to fill the user center form. Status 500 or -10 shows that error
 * state, and a null profile shows status 2. Otherwise the avatar, age, optional number, nickname
 * and description fields are filled and the gender switch is set.
 */
package com.alnovan.android.activity;

import com.alnovan.android.common.ImageLoaderHelper;
import com.alnovan.android.common.StringUtils;

class UserCenterLoadTask implements Runnable {
	final UserCenterActivity activity;
	UserCenterLoadTask(UserCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.status == 500) {
			activity.contextHelper.showStatus(500);
		}else if (activity.status == -10) {
			activity.contextHelper.showStatus(-10);
		}else{
			if (activity.profile == null) {
				activity.contextHelper.showStatus(2);
			}else{
				if (!StringUtils.isEmpty(activity.profile.getRemarkText())) { // 载入用户头像
					ImageLoaderHelper.displayImage(activity.profile.getRemarkText(), activity.avatarImage);
				}
				
				// Null numbers show as empty text rather than "null".
				activity.ageEdit.setText(activity.profile.getCreatedAt() != null?activity.profile.getCreatedAt().toString():"");
		   	 	activity.optionalNumberEdit.setText(activity.profile.getUpdatedAt() != null?activity.profile.getUpdatedAt().toString():"");
		   	 	activity.nicknameEdit.setText(activity.profile.getBuyerName());
		   	 	activity.descriptionEdit.setText(activity.profile.getOrderSn());
		   	 	// A missing gender defaults to 1; any value other than 1 selects option 2 below.
		   	 	activity.gender = activity.profile.getPaidAt() == null ? 1 : activity.profile.getPaidAt();
		   	 	
		   	 	if (!StringUtils.isEmpty(activity.profile.getRemarkText())) { // 载入用户头像
					ImageLoaderHelper.displayImage(activity.profile.getRemarkText(), activity.avatarImage);
				}
		   	 
		   	 	if (activity.gender == 1) {
		   	 		activity.switchSex(1);
				} else {
					activity.switchSex(2);
				}
			}
		}
	}
};
