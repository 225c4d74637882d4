/*
 * Click listener that toggles the face panel of the Discuss screen it was given, on every click.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class DiscussSecondClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		discuss.toggleFacePanel();
	}

	final Discuss discuss;

	DiscussSecondClickListener(Discuss discuss) {
		this.discuss = discuss;
	}
}
