/*
 * Holds the state shared by the date and time listeners: the target view, a Calendar and the
 * picked year, month, day, hour and minute. A click listener fills these fields and opens a
 * dialog. The single TimeSetListener and DateSetListener made with each picker read them back when
 * the user confirms.
 */
package com.alnovan.android.common;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Creates DateTime picker dialog;
 * 
 * @see DateClickListener
 * @see TimeClickListener
 */
public class DateTimePicker {
	Calendar calendar;
	int year;
	int month;
	int day;
	int hour;
	int minute;
	TextView targetView;

	/**
	 * Used by the click listeners as the owner of every dialog they open.
	 */
	Context context;
	TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener(this);
	DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

	public DateTimePicker(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Pads 0 to 9 with a leading zero, e.g. 7 gives "07" and 12 gives "12".
	 */
	public static String twoDigits(int n) {
		return (n >= 10) ? String.valueOf(n) : ("0" + String.valueOf(n));
	}

	public TimeClickListener getTimeListener() {
		return new TimeClickListener(this);
	}

	/**
	 * Create TimeClickListener with a TimeSetListener.
	 */
	public TimeClickListener createTimeListener(TimePickerDialog.OnTimeSetListener timeSetListener) {
		// The given listener replaces the default TimeSetListener, so the click still records the
		// target view but the caller handles the chosen time.
		return new TimeClickListener(this, timeSetListener);
	}

	public DateClickListener getDateListener() {
		return new DateClickListener(this);
	}
}
