/*
 * Click listener that logs a marker line and then handles any click as a back-key press on the
 * Bigview screen it was built with.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

import com.taltator.hotmomeveryday.util.LogUtils;

class BigviewClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		LogUtils.logInfo("imageView>>>>>");
		bigview.onBackPressed();
	}

	final Bigview bigview;

	BigviewClickListener(Bigview bigview) {
		this.bigview = bigview;
	}
}
