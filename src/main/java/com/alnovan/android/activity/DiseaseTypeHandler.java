/*
 * Main-thread handler for DiseaseTypeActivity's search result. It ignores the message contents,
 * hides the soft keyboard, then reads diseaseTypes from the activity and either reports an empty
 * result or binds the list.
 */
package com.alnovan.android.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alnovan.android.R;

class DiseaseTypeHandler extends Handler {
	
	final DiseaseTypeActivity activity;

	DiseaseTypeHandler(DiseaseTypeActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.searchView.getWindowToken(),
				0); // 强制隐藏键盘
		// Only a non-null empty list produces the no-results toast; a null list still goes to
		// bindList().
		if ((activity.diseaseTypes != null && activity.diseaseTypes.size() == 0)) {
			Toast.makeText(activity, R.string.noSearchResult,
					Toast.LENGTH_SHORT).show();
		} else {
			activity.bindList();
		}
	}
}
