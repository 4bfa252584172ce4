/*
 * Shows the outcome of a record submit. Status 500 or -10 only shows a toast and keeps the screen
 * open. Otherwise a success toast appears and the screen closes with a result: 105 carries the
 * edited record and its list position when an existing record was edited, and 100 comes with an
 * empty intent for a new record.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnovan.android.R;

class UploadRecordResultHandler extends Handler {
	final UploadDiagnosisRecordActivity activity;
	UploadRecordResultHandler(UploadDiagnosisRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.status == 500) {
			Toast.makeText(activity, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();
		}else if (activity.status == -10) {
			Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(activity, R.string.msg_user_success_operate, Toast.LENGTH_SHORT).show();
			Intent it = new Intent();
			if (activity.recordId != null && activity.recordId != 0) {
				// The chosen disease name goes into createTime, the field the load handler reads
				// back for display.
				if (activity.diseaseName != null) activity.record.setCreateTime(activity.diseaseName);
				Bundle  bundle  = new Bundle();
				bundle.putSerializable("hbjl", activity.record);
				// The position echoes the value the caller passed in, defaulting to 0.
				bundle.putInt("position",activity.getIntent().getIntExtra("position", 0));
				it.putExtras(bundle);
				activity.setResult(105, it);
			}else{
				activity.setResult(100, it);
			}
			activity.finish();
		}
		activity.progressDialog.dismiss();
	}
};
