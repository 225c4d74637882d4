/*
 * Each click starts a new LoginThread and passes it the preferences that receive the credentials.
 * Repeated clicks start separate threads that run at the same time.
 */
package com.taltator.hotmomeveryday;

import android.content.SharedPreferences;
import android.view.View;

class LoginClickListener implements android.view.View.OnClickListener {
	private final SharedPreferences preferences;
	final Loginregister activity;

	LoginClickListener(Loginregister loginregister, SharedPreferences sharedpreferences) {
		activity = loginregister;
		preferences = sharedpreferences;
	}

	public void onClick(View view) {
		(new LoginThread(this, preferences)).start();
	}
}
