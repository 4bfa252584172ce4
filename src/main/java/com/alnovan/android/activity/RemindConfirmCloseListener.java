/*
 * Click listener that finishes RemindConfirmActivity. Both branches of the remindId check call
 * finish, so new and existing reminders close the same way.
 */
package com.alnovan.android.activity;

import android.view.View;

class RemindConfirmCloseListener implements View.OnClickListener{

	final RemindConfirmActivity activity;
	
	RemindConfirmCloseListener(RemindConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if((0L != activity.remindId.longValue())){
			activity.finish();
		}else{
			activity.finish();
		}
	}
}
