/*
 * Collects the symptom ratings the user entered and starts the submit thread. The thread reads
 * textBuffer and progressDialog from the activity after this click has set them.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.StringUtils;

class DiagnosisRecordSubmitListener implements View.OnClickListener {
	final DiagnosisRecordInfoCommonActivity activity;

	DiagnosisRecordSubmitListener(DiagnosisRecordInfoCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		activity.textBuffer = new StringBuffer();
		// Each child of symptomLayout must be a LinearLayout holding a symptomTv TextView, whose
		// tag identifies the symptom, and a symptomRB RatingBar.
		for (int i = 0; i < activity.symptomLayout.getChildCount(); i++) {

			LinearLayout childView = (LinearLayout) activity.symptomLayout.getChildAt(i);
			TextView uiName = (TextView) childView.findViewById(R.id.symptomTv);
			RatingBar uiScore = (RatingBar) childView.findViewById(R.id.symptomRB);
			activity.textBuffer.append(uiName.getTag());
			activity.textBuffer.append(",");
			activity.textBuffer.append(uiScore.getRating());
			activity.textBuffer.append("|");
		}
		// Drops the trailing "|". For example, tags a and b rated 3.0 and 4.5 give "a,3.0|b,4.5|",
		// which becomes "a,3.0|b,4.5". When there are no children the buffer stays empty.
		if (!StringUtils.isEmpty(activity.textBuffer.toString()))
			activity.textBuffer = new StringBuffer(activity.textBuffer.toString().substring(0,
					activity.textBuffer.toString().length() - 1));

		activity.progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(
				R.string.msg_operate_processing_alert), true);
		// The progress dialog is shown before the thread starts, because the handler dismisses it
		// when the thread reports back.
		new DiagnosisRecordSubmitThread(DiagnosisRecordSubmitListener.this).start();

	}
}
