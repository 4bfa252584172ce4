/*
 * Checks the report form before upload: a treatment date must be entered and the image grid must
 * show at least one child view. Only then does it call uploadReport.
 */
package com.alnovan.android.activity;

import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.StringUtils;

class MedicalReportSubmitClickListener implements View.OnClickListener {
	final UploadMedicalReportActivity activity;
	MedicalReportSubmitClickListener(UploadMedicalReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.isEmpty(activity.treatmentDate.getText().toString())) {
			Toast.makeText(activity, R.string.msg_visiting_date_input, Toast.LENGTH_SHORT).show();
		}else if (activity.gridView.getChildCount() == 0) {
			Toast.makeText(activity, R.string.msg_img_upload_sel, Toast.LENGTH_SHORT).show();
		}else{
			activity.uploadReport();
		}
	}
};
