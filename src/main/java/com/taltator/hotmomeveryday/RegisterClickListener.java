/*
 * Opens the registration activity, saves 0 under id through zyjEditor and finishes the login
 * screen. LoginThread writes 1 to the same key after a successful login.
 */
package com.taltator.hotmomeveryday;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements android.view.View.OnClickListener {
	final Loginregister activity;

	RegisterClickListener(Loginregister loginregister) {
		activity = loginregister;
	}

	public void onClick(View view) {
		android.content.Intent intent = new Intent();
		intent.setClass(activity, RigisterActivity.class);
		activity.startActivity(intent);
		activity.counter = 0;
		activity.zyjEditor.putInt("id", activity.counter);
		activity.zyjEditor.commit();
		activity.finish();
	}
}
