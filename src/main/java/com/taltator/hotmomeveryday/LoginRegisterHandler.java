/*
 * Handler that maps message codes to the login screen's loading indicator: 1 shows it, 2 and 3
 * hide it. LoginThread sends 1 before its request and 2 after it.
 */
package com.taltator.hotmomeveryday;

import android.os.Handler;
import android.os.Message;

class LoginRegisterHandler extends Handler {
	final Loginregister activity;

	LoginRegisterHandler(Loginregister loginregister) {
		activity = loginregister;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			activity.serviceHelper.showLoading();
			break;

		case 2:
			activity.serviceHelper.hideLoading();
			break;

		case 3:
			activity.serviceHelper.hideLoading();
			break;
		}
		super.handleMessage(message);
	}
}
