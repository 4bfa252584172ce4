/*
 * Increments the day count field on click and treats an empty field as 0. For example, empty
 * becomes 1 and 5 becomes 6, while non-numeric text makes parseInt throw.
 */
package com.alnovan.android.activity;

import android.view.View;

class RemindConfirmPlusListener implements View.OnClickListener{
	final RemindConfirmActivity activity;
	
	RemindConfirmPlusListener(RemindConfirmActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		int numOfDay = 0;
		if (activity.numOfDayEdit.getText().toString().equals("")) {
			numOfDay = 0;
		} else {
			numOfDay = Integer.parseInt(activity.numOfDayEdit.getText().toString());
		}
		activity.numOfDayEdit.setText(String.valueOf(numOfDay + 1));
	}
}
