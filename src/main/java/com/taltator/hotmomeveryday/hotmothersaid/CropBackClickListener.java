/*
 * Turns a click on its view into the crop activity's back-press handling, the same as pressing
 * Back.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class CropBackClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

	final CropActivity activity;

	CropBackClickListener(CropActivity activity) {
		this.activity = activity;
	}
}
