/*
 * Sends a click on Bigview's back control to its onBackPressed, so it behaves like the system back
 * key.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class BigviewBackListener implements View.OnClickListener {
	final Bigview bigview;

	BigviewBackListener(Bigview bigview) {
		this.bigview = bigview;
	}

	@Override
	public void onClick(View v) {
		bigview.onBackPressed();
	}
}
