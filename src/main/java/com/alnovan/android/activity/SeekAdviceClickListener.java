/*
 * Opens the consult screen with a custom transition and no pharmacy attached. The medicine screen
 * stays underneath because it is not finished.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class SeekAdviceClickListener implements View.OnClickListener {

	private final FindMedicineActivity activity;

	SeekAdviceClickListener(FindMedicineActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		Intent intent = new Intent(this.activity, SeekAdviceInfoActivity.class);
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(17432576, 17432577);
	}
}
