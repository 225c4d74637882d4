/*
 * Click handler that flips the top panel between open and closed, passing false as setOpen's
 * second argument.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

	final Hotmomsaid activity;
	
	ToggleClickListener(Hotmomsaid activity){
		
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.topPanel.setOpen(!activity.topPanel.isOpen(), false);
	}

}
