/*
 * Marks new tips for the right side, commits the "yes" flag in tipPrefs, and opens the People
 * screen.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.view.View;

class RightTabClickListener implements View.OnClickListener
{
	final Onephone activity;

	RightTabClickListener(Onephone activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.tipSide = "right";
		activity.tipPrefsEditor.putBoolean("yes", true);
		activity.tipPrefsEditor.commit();
		Intent intent = new Intent();
		intent.setClass(activity, People.class);
		activity.startActivity(intent);
	}
}
