/*
 * Treats the keyboard's search action as a click on browserButton. It returns false in every case,
 * so the editor still runs its own default handling.
 */
package com.alnovan.android.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	
	final DiseaseNameSearchActivity activity;

	SearchEditorActionListener(DiseaseNameSearchActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			activity.browserButton.performClick();
			handled = false;
			break;
		}

		return handled;
	}
}
