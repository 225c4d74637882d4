/*
 * Passes a click on to the activity's showFaceInput.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

// 打开表情
class OpenPanelClickListener implements View.OnClickListener
{
	final Onephone activity;

	OpenPanelClickListener(Onephone activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showFaceInput();
	}
}
