/*
 * Stores the hour and minute the user picked in the shared DateTimePicker and writes them into the
 * view last clicked, as zero-padded "HH:mm".
 */
package com.alnovan.android.common;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * internal class.
 */
class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final DateTimePicker owner;

	TimeSetListener(DateTimePicker d) {
		owner = d;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

		owner.hour = hourOfDay;
		owner.minute = minute;
		// For example, hour 9 and minute 5 give "09:05".
		owner.targetView.setText(new StringBuilder().append(DateTimePicker.twoDigits(owner.hour)).append(":")
				.append(DateTimePicker.twoDigits(owner.minute)));
	}
}
