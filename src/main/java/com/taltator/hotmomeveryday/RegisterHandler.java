/*
 * Main-thread handler for RigisterActivity: message 1 shows the loading indicator, and messages 2
 * and 3 hide it. RegisterThread sends 1 before its request and 3 after it.
 */
package com.taltator.hotmomeveryday;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
	/**
	 * hook外类 RegisterActivity
	 */
	final RigisterActivity activity;
	RegisterHandler(RigisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.serviceHelper.showLoading();
			break;

		case 2: {
			activity.serviceHelper.hideLoading();
			break;
		}
		case 3: {
			activity.serviceHelper.hideLoading();
			break;
		}

		}
		super.handleMessage(msg);
	}
}
