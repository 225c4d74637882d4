/*
 * Click listener that does nothing; attaching it makes a TipPictureAdapter view clickable, so the
 * view takes taps with no action.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final Discuss.TipPictureAdapter owner;
	NoOpClickListener(Discuss.TipPictureAdapter __ownerself)
	{
		this.owner = __ownerself;
	}
	@Override
	public void onClick(View v) {
	        // do nothing
	}
}
