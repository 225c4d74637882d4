/*
 * Turns the date picked in a date dialog into year-month-day text and writes it into the due-date
 * field of the screen that owns the click listener that opened the dialog.
 */
package com.taltator.hotmomeveryday;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
	final BirthdayPickClickListener holder;

	BirthdayDateSetListener(BirthdayPickClickListener birthdaypickclicklistener) {
		holder = birthdaypickclicklistener;
	}

	public void onDateSet(DatePicker datepicker, int i, int j, int k) {
		// DatePicker months are zero-based, so one is added, and nothing is zero-padded: year y,
		// month index 0, day 5 gives "y-1-5".
		holder.activity.dueDateTitle.setText((new StringBuilder(String.valueOf(i))).append("-").append(j + 1).append("-").append(k).toString());
	}
}
