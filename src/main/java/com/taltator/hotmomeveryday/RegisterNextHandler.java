/*
 * Main-thread handler for RigisterNextActivity: message 1 shows the loading indicator, and
 * messages 2 and 3 hide it. These match the codes UserInfoUpdateThread2 sends before and after its
 * request.
 */
package com.taltator.hotmomeveryday;

import android.os.Handler;
import android.os.Message;

class RegisterNextHandler extends Handler {
	/**
	 * hook外类 RigisterNextActivity
	 */
	final RigisterNextActivity activity;
	RegisterNextHandler(RigisterNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.hotMotherSaidClient.showLoading();
			break;

		case 2: {
			activity.hotMotherSaidClient.hideLoading();
			break;
		}
		case 3: {
			activity.hotMotherSaidClient.hideLoading();
			break;
		}

		}
		super.handleMessage(msg);
	}
}
