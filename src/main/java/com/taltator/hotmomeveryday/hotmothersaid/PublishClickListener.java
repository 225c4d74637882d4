/*
 * Starts loading tips when the title field has text, and otherwise shows an "incomplete
 * information" Toast; an all-space title counts as text.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;
import android.widget.Toast;

class PublishClickListener implements View.OnClickListener
{
	final Onephone activity;

	PublishClickListener(Onephone activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{

		if (activity.titleEdit.getText().toString().equals(""))
		{
			Toast.makeText(activity, "亲,信息不全,请补充完整",
					Toast.LENGTH_SHORT).show();
		} else
		{
			activity.startLoadingTips();
		}
	}
}
