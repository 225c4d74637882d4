/*
 * Click handler that makes the login/register screen act as if the system back button were
 * pressed.
 */
package com.taltator.hotmomeveryday;

import android.view.View;

class BackClickListener5 implements android.view.View.OnClickListener {
	final Loginregister activity;

	BackClickListener5(Loginregister loginregister) {
		activity = loginregister;
	}

	public void onClick(View view) {
		activity.onBackPressed();
	}
}
