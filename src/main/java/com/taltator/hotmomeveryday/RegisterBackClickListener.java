/*
 * Click listener that passes a tap to RigisterActivity.onBackPressed, so the view acts like the
 * Back key.
 */
package com.taltator.hotmomeveryday;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {
	/**
	 * hook外类 RegisterActivity
	 */
	final RigisterActivity activity;

	RegisterBackClickListener(RigisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
