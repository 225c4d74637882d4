/*
 * Click handler for the first-install introduction. It opens the main activity, then finishes the
 * introduction so that back does not return to it.
 */
package com.taltator.hotmomeveryday;

import android.content.Intent;
import android.view.View;

class FirstInstallClickListener implements android.view.View.OnClickListener {
	final FirstInstallAppIntroductionActivity activity;

	FirstInstallClickListener(FirstInstallAppIntroductionActivity firstinstallappintroductionactivity) {
		activity = firstinstallappintroductionactivity;
	}

	public void onClick(View view) {
		android.content.Intent intent = new Intent();
		intent.setClass(activity, Activity_main.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
