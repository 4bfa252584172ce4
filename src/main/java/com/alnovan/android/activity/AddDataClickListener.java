/*
 * Checks the search box when the button is tapped. With text present, it shows a progress dialog
 * and starts AddDataTask on a new thread, and that task later dismisses the dialog. An empty box
 * only produces a toast.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.StringUtils;

class AddDataClickListener implements View.OnClickListener {
	
	final DiseaseTypeActivity activity;

	AddDataClickListener(DiseaseTypeActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.isEmpty(activity.searchView.getText().toString())) {
			Toast.makeText(activity, R.string.key_word_lose_msg,
					Toast.LENGTH_SHORT).show();
		} else {
			// The dialog is kept on the activity so AddDataTask can close it once the search
			// finishes or fails.
			activity.progressDialog = ProgressDialog
					.show(activity,
							"",
							activity.getResources().getString(
									R.string.msg_add_data_alert), true);
			new Thread(new AddDataTask(this)).start();
		}
	}
}
