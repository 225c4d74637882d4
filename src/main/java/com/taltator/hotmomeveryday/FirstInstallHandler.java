/*
 * Handler that turns message codes into calls on the introduction activity's loading indicator: 1
 * shows it, 2 and 3 hide it, and any other code only reaches the base handleMessage.
 */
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
