/*
 * Treats the keyboard's search action (actionId 3, IME_ACTION_SEARCH) as a click on browserButton.
 * Returning true consumes every editor action, including ignored ones.
 */
package com.alnovan.android.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener {

	private final FindMedicineActivity activity;

	SearchActionListener(FindMedicineActivity activity) {
		this.activity = activity;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		switch (actionId) {
		case 3:
			this.activity.browserButton.performClick();
		}
		return true;
	}
}
