/*
 * Sets the "yes" flag in tipPrefs, committing it before the screen changes, and then opens the
 * Link screen.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.view.View;

class LinkClickListener2 implements View.OnClickListener
{
	final Onephone activity;

	LinkClickListener2(Onephone activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.tipPrefsEditor.putBoolean("yes", true);
		activity.tipPrefsEditor.commit();
		Intent intent = new Intent();
		intent.setClass(activity, Link.class);
		activity.startActivity(intent);
	}
}
