/*
 * Search-button handler. Empty text only produces a toast. Otherwise it shows a progress dialog
 * stored on the activity and starts SearchThread, and the handler that receives message 1
 * dismisses the dialog.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.StringUtils;

class SearchClickListener implements View.OnClickListener {
	
	final DiseaseNameSearchActivity activity;

	SearchClickListener(DiseaseNameSearchActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.isEmpty(activity.searchEdit.getText().toString())) {
			Toast.makeText(activity, R.string.key_word_lose_msg,
					Toast.LENGTH_SHORT).show();
		} else {
			activity.progressDialog = ProgressDialog
					.show(activity,
							"",
							activity.getResources().getString(
									R.string.msg_operate_processing_alert),
							true);
			new SearchThread(this).start();
		}
	}
}
