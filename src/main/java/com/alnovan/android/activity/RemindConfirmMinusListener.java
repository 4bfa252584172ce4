/*
 * Decrements the day count field on click and treats an empty field as 0. For example, 3 becomes 2
 * and 0 stays 0, while non-numeric text makes parseInt throw.
 */
package com.alnovan.android.activity;

import android.view.View;

class RemindConfirmMinusListener implements View.OnClickListener{

	final RemindConfirmActivity activity;
	
	RemindConfirmMinusListener(RemindConfirmActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		int numOfDay = 0;
		if (activity.numOfDayEdit.getText().toString().equals("")) {
			numOfDay = 0;
		} else {
			numOfDay = Integer.parseInt(activity.numOfDayEdit.getText()
					.toString());
		}
		if (numOfDay != 0) {
			activity.numOfDayEdit.setText(String.valueOf(numOfDay - 1));
		}
	}

}
