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
			activity.serviceHelper.showProgress();
			break;

		case 2:
			activity.serviceHelper.hideProgress();
			break;

		case 3:
			activity.serviceHelper.hideProgress();
			break;
		}
		super.handleMessage(message);
	}
}
