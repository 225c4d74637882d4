package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

/**
 * Click listener that sends every click on its view to Onephone's onBackPressed, the same path as
 * the device back key.
 */
class BackPressListener implements View.OnClickListener {
	final Onephone activity;

	BackPressListener(Onephone onephone) {
		activity = onephone;
	}

	public void onClick(View v) {
		activity.onBackPressed();
	}
}
