/*
 * Opens the HealthSearch screen from Healthplan through an explicit intent carrying no extras, so
 * the search starts with nothing passed in.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.content.Intent;
import android.view.View;

class OpenSearchListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(healthplan, HealthSearch.class);
		healthplan.startActivity(intent);

	}

	OpenSearchListener(Healthplan healthplanhealthplan) {
		healthplan = healthplanhealthplan;
	}

	final Healthplan healthplan;

}
