/*
 * Marks new tips for the left side, sets the "yes" preference, and opens an editor screen based on
 * the stored category. "营养" opens Iwanttoeat, "健康" opens HealthTips, and any other value, an empty
 * one included, opens Tip.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.view.View;

import com.taltator.hotmomeveryday.healthplan.HealthTips;
import com.taltator.hotmomeveryday.newframeworkprenatal.Iwanttoeat;

class LeftTabClickListener implements View.OnClickListener
{
	final Onephone activity;

	LeftTabClickListener(Onephone activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.tipSide = "left";
		activity.tipPrefsEditor.putBoolean("yes", true);
		activity.tipPrefsEditor.commit();
		Intent intent = new Intent();
		// A missing "category" reads as the empty string, so the default branch handles it.
		String category = activity.categoryPrefs.getString(
				"category", "");
		if (category.equals("营养"))
		{
			intent.setClass(activity, Iwanttoeat.class);
		} else if (category.equals("健康"))
		{

			intent.setClass(activity, HealthTips.class);
		} else
		{
			intent.setClass(activity, Tip.class);
		}
		activity.startActivity(intent);
	}
}
