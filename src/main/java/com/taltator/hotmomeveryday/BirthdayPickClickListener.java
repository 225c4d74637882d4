/*
 * Opens a date picker over Personshezhi, set to today's date, and passes the chosen date to a
 * BirthdayDateSetListener built around this listener.
 */
package com.taltator.hotmomeveryday;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class BirthdayPickClickListener implements View.OnClickListener {
		/**
		 * hook外类
		 */
		final Personshezhi activity;

		BirthdayPickClickListener(Personshezhi activity){
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so January is
			// passed as 0.
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			new DatePickerDialog(activity,
					new BirthdayDateSetListener(this), year, month, day)
					.show();
		}
	}
