/*
 * Click listener that opens the face panel of the Discuss screen it was given, on every click.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class DiscussFirstClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		discuss.openFacePanel();
	}

	final Discuss discuss;

	DiscussFirstClickListener(Discuss discuss) {
		this.discuss = discuss;
	}
}
