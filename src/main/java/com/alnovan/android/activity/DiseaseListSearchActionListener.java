/*
 * Lets the keyboard's search key run the same search as the button.
 */
package com.alnovan.android.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class DiseaseListSearchActionListener implements TextView.OnEditorActionListener {
	final DiseaseListActivity activity;

	DiseaseListSearchActionListener(DiseaseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView arg0, int actionId, KeyEvent event) {
		switch (actionId) {

		case EditorInfo.IME_ACTION_SEARCH:
			// performClick runs the button's own click listener, so the progress dialog and search
			// thread start exactly as for a tap.
			activity.browserButton.performClick();
			break;

		default:
			return false;
		}
		// Both branches return false, so the editor's default action handling still runs after the
		// search starts.
		return false;

	}
}
