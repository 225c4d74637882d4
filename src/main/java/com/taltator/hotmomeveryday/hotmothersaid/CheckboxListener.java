/*
 * Flips Onephone's shared flag on each click and swaps the checkbox background to match: the
 * checkbox drawable when flag becomes true, checkbox2 when it becomes false.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

import com.taltator.hotmomeveryday.R;

class CheckboxListener implements View.OnClickListener {
	final Onephone activity;

	CheckboxListener(Onephone onephone) {
		activity = onephone;
	}

	public void onClick(View v) {
		if(!activity.flag)
		{
			activity.flag = true;
			activity.checkBox.setBackgroundResource(R.drawable.checkbox);
		}
		else
		{
			activity.flag = false;
			activity.checkBox.setBackgroundResource(R.drawable.checkbox2);
		}
	}
}
