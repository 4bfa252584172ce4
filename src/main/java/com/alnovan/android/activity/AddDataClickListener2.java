/*
 * Starts a drug keyword search from the search box. An empty keyword only shows a short toast.
 * Otherwise a blocking progress dialog is shown and LoadDataTask runs the search on a new thread.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.StringUtils;

class AddDataClickListener2 implements View.OnClickListener {

	final FindMedicineActivity activity;

	AddDataClickListener2(FindMedicineActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		if (StringUtils.isEmpty(this.activity.searchEdit.getText().toString())) {
			Toast.makeText(this.activity, R.string.key_word_lose_msg, 0).show();
		} else {
			// The dialog is kept on the activity, not in a local, so code that runs after the
			// background search can dismiss it.
			this.activity.progressDialog = ProgressDialog.show(this.activity,
					"", this.activity.getResources().getString(
							R.string.msg_add_data_alert), true);
			Thread thread = new Thread(new LoadDataTask(this));
			thread.start();
		}
	}
}
