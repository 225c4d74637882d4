/*
 * Click listener that treats every click as a back-key press on the Discuss screen it was given.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class DiscussBackListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		discuss.onBackPressed();
	}

	final Discuss discuss;

	DiscussBackListener(Discuss discuss) {
		this.discuss = discuss;
	}
}
