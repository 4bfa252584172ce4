/*
 * Copies the date the user picked into the shared DateTimePicker and writes it into the view last
 * recorded by a click listener.
 */
package com.alnovan.android.common;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * internal class.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final DateTimePicker owner;

	DateSetListener(DateTimePicker d) {
		owner = d;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		owner.year = year;
		owner.month = monthOfYear;
		owner.day = dayOfMonth;
		// The month arrives zero-based, so 1 is added; month 0 prints as 1, and no field is
		// zero-padded.
		owner.targetView.setText(new StringBuilder().append(owner.year).append("-").append(owner.month + 1).append("-")
				.append(owner.day));
	}
}
