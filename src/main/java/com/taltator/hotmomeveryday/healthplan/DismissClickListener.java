/*
 * Closes Healthplan's shared popup, the same window StageDetailListener fills and shows, when its
 * view is clicked.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		healthplan.popupWindow.dismiss();
	}

	DismissClickListener(Healthplan healthplanhealthplan) {
		healthplan = healthplanhealthplan;
	}

	final Healthplan healthplan;

}
