/*
 * Opens a date picker for the clicked EditText, starting from today's date. It stores the view and
 * the date on the shared DateTimePicker, so that picker's DateSetListener can write the chosen
 * date back into that view.
 */
package com.alnovan.android.common;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;

/**
 * a click listener to open a date picker.
 */
public class DateClickListener implements View.OnClickListener {
	final DateTimePicker owner;

	DateClickListener(DateTimePicker d) {
		owner = d;
	}

	@Override
	public void onClick(View view) {
		// The cast throws ClassCastException if this listener is attached to a view that is not an
		// EditText.
		owner.targetView = (EditText) view;
		owner.calendar = Calendar.getInstance();
		owner.year = owner.calendar.get(Calendar.YEAR);
		owner.month = owner.calendar.get(Calendar.MONTH);
		owner.day = owner.calendar.get(Calendar.DAY_OF_MONTH);
		new DatePickerDialog(owner.context, owner.dateSetListener, owner.year, owner.month, owner.day).show();
	}
}
