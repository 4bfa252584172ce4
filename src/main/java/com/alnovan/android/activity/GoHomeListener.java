/*
 * Opens the home screen with a custom transition, then finishes the medicine screen so it does not
 * stay beneath home on the back stack.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class GoHomeListener implements View.OnClickListener {
	private final FindMedicineActivity activity;

	GoHomeListener(FindMedicineActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		Intent intent = new Intent(this.activity, HomeActivity.class);
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(17432576, 17432577);
		this.activity.finish();
	}
}
