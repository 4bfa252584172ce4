/*
 * Runs when a remark save finishes. It clears the input and hides the soft keyboard, then reads
 * activity.isLoading, which the save thread filled in. On success it appends activity.evaluation
 * to remarkList and posts to loadHandler so the list is redrawn.
 */
package com.alnovan.android.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alnovan.android.R;

class DiagnosisRemindUploadHandler extends Handler {
	final DiagnosisRemindActivity activity;
	
	DiagnosisRemindUploadHandler(DiagnosisRemindActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.treatmentDateView.setText("");
		
		InputMethodManager imm = (InputMethodManager) (activity.getSystemService(Context.INPUT_METHOD_SERVICE));  
		imm.hideSoftInputFromWindow(activity.treatmentDateView.getWindowToken(), 0);					// 隐藏输入法
		
		// Holds the boolean returned by HealthRemarkApi.addRemark; true means the remark was
		// stored.
		if(activity.isLoading){
			Toast.makeText(activity, R.string.record_upload_success, Toast.LENGTH_SHORT).show();
			activity.remarkList.add(activity.evaluation);
			// The list is updated locally instead of being reloaded from the server, and an empty
			// message to loadHandler triggers the redraw.
			Message message = new Message();
			activity.loadHandler.sendMessage(message);
		}else{
			Toast.makeText(activity, R.string.record_upload_failure, Toast.LENGTH_SHORT).show();
		}
	}

}
