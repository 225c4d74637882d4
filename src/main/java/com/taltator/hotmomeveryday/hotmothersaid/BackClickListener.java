/*
 * Click listener that forwards every click on its view to the Link screen's onBackPressed.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final Link activity;

	BackClickListener(Link link) {
		activity = link;
	}

	public void onClick(View v) {
		activity.onBackPressed();
	}
}
