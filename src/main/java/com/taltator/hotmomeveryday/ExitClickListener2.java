/*
 * Click handler that only shows a short toast with the clickout string from the exit activity's
 * resources. It does not close or change anything.
 */
package com.taltator.hotmomeveryday;

import android.view.View;
import android.widget.Toast;

class ExitClickListener2 implements android.view.View.OnClickListener {
	final ExitActivity activity;

	ExitClickListener2(ExitActivity exitactivity) {
		activity = exitactivity;
	}

	public void onClick(View view) {
		Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.clickout), Toast.LENGTH_SHORT).show();
	}
}
