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
			activity.serviceHelper.a();
			break;

		case 2: {
			activity.serviceHelper.b();
			break;
		}
		case 3: {
			activity.serviceHelper.b();
			break;
		}

		}
		super.handleMessage(msg);
	}
}
