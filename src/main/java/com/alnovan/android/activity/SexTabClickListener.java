/*
 * Tab listener bound to one gender index. It logs the current state and calls switchSex only when
 * its index differs from the activity's gender.
 */
package com.alnovan.android.activity;

import android.view.View;

public class SexTabClickListener implements View.OnClickListener{
	
	private int index;
	final UserCenterActivity activity;
	
	public SexTabClickListener(UserCenterActivity activity, int n){
		this.activity = activity;
		index = 0;
		this.index = n;
	}
	
	public void onClick(View view) {
		this.activity.logger.info("uyao", "sex:" + String.valueOf(this.activity.gender));
		this.activity.logger.info("uyao", "index:" + this.index);
		// Clicking the tab of the gender already chosen does nothing.
		if (this.index == this.activity.gender.longValue())
			return;
		activity.switchSex(index);
	}

}
