/*
 * Takes the date picked in a date dialog, stores it as year-month-day text in the activity's
 * avatarUrl field and shows that text on the birthday button.
 */
package com.taltator.hotmomeveryday;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener2 implements DatePickerDialog.OnDateSetListener {
	final RigisterNextActivity.BirthdayClickListener holder;

	BirthdayDateSetListener2(RigisterNextActivity.BirthdayClickListener birthdayclicklistener) {
		holder = birthdayclicklistener;
	}

	public void onDateSet(DatePicker datepicker, int i, int j, int k) {
		// DatePicker months are zero-based, so one is added: i=1990, j=4, k=7 gives "1990-5-7",
		// with no zero padding.
		holder.activity.avatarUrl = (new StringBuilder(String.valueOf(i))).append("-").append(j + 1).append("-").append(k).toString();
		holder.activity.birthdayButton.setText(holder.activity.avatarUrl);
	}
}
