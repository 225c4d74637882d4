package com.taltator.hotmomeveryday;

import android.os.Handler;
import android.os.Message;

class FirstInstallHandler extends Handler {
	final FirstInstallAppIntroductionActivity activity;

	FirstInstallHandler(FirstInstallAppIntroductionActivity firstinstallappintroductionactivity) {
		activity = firstinstallappintroductionactivity;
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
