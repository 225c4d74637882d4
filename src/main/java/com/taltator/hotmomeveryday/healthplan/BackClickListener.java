/*
 * Makes a view's click behave like the back key on HealthTips by calling its onBackPressed.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	public void onClick(View v) {
		tips.onBackPressed();
	}

	BackClickListener(HealthTips tipstips) {
		super();
		tips = tipstips;
	}

	final HealthTips tips;
}
