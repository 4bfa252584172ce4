/*
 * Opens a 24-hour time picker for the clicked view. The picker starts from the "HH:mm" text
 * already in the view, or from the current time, which is also written into the view. The result
 * goes to the shared TimeSetListener or to a listener the caller supplies.
 */
package com.alnovan.android.common;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

/**
 * a click listener to open a time picker.
 */
public class TimeClickListener implements View.OnClickListener {
	private TimePickerDialog.OnTimeSetListener timeListener;
	final DateTimePicker owner;

	public TimeClickListener(DateTimePicker d) {
		owner = d;
		// Uses the owner's shared TimeSetListener, which writes the picked time back into the
		// clicked view.
		timeListener = owner.timeSetListener;
	}

	public TimeClickListener(DateTimePicker d, TimePickerDialog.OnTimeSetListener timeSetListener) {
		super();
		owner = d;
		timeListener = timeSetListener;
	}

	@Override
	public void onClick(View view) {
		owner.targetView = (TextView) view;
		if (!StringUtils.isEmpty(owner.targetView.getText().toString())) {
			// Expects "hour:minute"; text without a colon throws ArrayIndexOutOfBoundsException,
			// and non-numeric parts throw NumberFormatException.
			String[] str = owner.targetView.getText().toString().split(":");
			owner.hour = Integer.parseInt(str[0]);
			owner.minute = Integer.parseInt(str[1]);
		} else {
			// An empty field is filled with the current time before the dialog opens, so it keeps
			// that value even if the dialog is dismissed.
			owner.calendar = Calendar.getInstance();
			owner.hour = owner.calendar.get(Calendar.HOUR_OF_DAY);
			owner.minute = owner.calendar.get(Calendar.MINUTE);
			owner.targetView.setText(new StringBuilder().append(DateTimePicker.twoDigits(owner.hour)).append(":")
					.append(DateTimePicker.twoDigits(owner.minute)));
		}
		// true selects the 24-hour view.
		new TimePickerDialog(owner.context, timeListener, owner.hour, owner.minute, true).show();
	}
}
