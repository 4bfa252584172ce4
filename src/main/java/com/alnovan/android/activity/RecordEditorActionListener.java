/*
 * Turns the keyboard search action into a click on the browse button, so pressing search starts
 * the same flow as tapping it.
 */
package com.alnovan.android.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RecordEditorActionListener implements TextView.OnEditorActionListener {
	final UploadDiagnosisRecordActivity activity;
	RecordEditorActionListener(UploadDiagnosisRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
			case EditorInfo.IME_ACTION_SEARCH:
				activity.browserButton.performClick();
				return true;
			// Every other action is also reported as handled, so the editor skips its default
			// behavior.
			default:
				return true;
		}
	}
};
