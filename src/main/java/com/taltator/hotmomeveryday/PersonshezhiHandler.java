/*
 * Main-thread handler for Personshezhi. On message 2 it shows the avatar image and hides the
 * loading indicator; other codes go straight to the base Handler.
 */
package com.taltator.hotmomeveryday;

import android.os.Handler;
import android.os.Message;

class PersonshezhiHandler extends Handler {
	/**
	 * hook outer activity
	 */
	final Personshezhi activity;
	PersonshezhiHandler(Personshezhi activity) {
		this.activity = activity;
	}
		// 照片添加到ImageView


	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// outputBitmap is shown when it is set; otherwise scaledBitmap is shown.
			if (activity.outputBitmap != null) {
				activity.avatarView.setImageBitmap(activity.outputBitmap);
			} else {
				activity.avatarView.setImageBitmap(activity.scaledBitmap);
			}
			activity.infoService.hideLoading();
			break;
		}
		super.handleMessage(msg);
	}
}
