/*
 * Back button handler that calls Compile.onBackPressed, so it behaves like the system back key.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class CompileBackClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		compile.onBackPressed();
	}

	final Compile compile;

	CompileBackClickListener(Compile compile) {
		this.compile = compile;
	}
}
