/*
 * Adds an empty reminder row to RemindConfirmActivity on click and increments frequencyCount. It
 * then refreshes the adapter and resizes the list to its rows.
 */
package com.alnovan.android.activity;

import android.view.View;

import com.alnovan.android.common.ListViewHeightHelper;

import java.util.HashMap;

class RemindConfirmAddListener implements View.OnClickListener{
	
	final RemindConfirmActivity activity;
	
	RemindConfirmAddListener(RemindConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Does nothing until the handler has created the adapter, so the count never grows without
		// a matching row.
		if (activity.adapter == null) {
			return;
		}
		activity.frequencyCount ++;
		HashMap<String, String> item = new HashMap<String, String>();
		activity.listData.add(item);
		activity.adapter.notifyDataSetChanged();
		ListViewHeightHelper.setListViewHeight(activity.remindList);	
	}
}
