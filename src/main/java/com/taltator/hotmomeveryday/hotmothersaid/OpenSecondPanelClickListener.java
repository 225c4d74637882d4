/*
 * Passes a click on to the activity's toggleFaceOrKeyboard.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class OpenSecondPanelClickListener implements View.OnClickListener
{
	final Onephone activity;

	OpenSecondPanelClickListener(Onephone activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.toggleFaceOrKeyboard();
	}
}
