/*
 * Handles LoginGate's progress messages on the handler's thread: what 1 builds and shows a
 * non-cancelable spinner dialog on the owner's login activity, and 2 or 3 dismiss that dialog.
 */
package com.taltator.hotmomeveryday.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.taltator.hotmomeveryday.R;

class ProgressHandler extends Handler {
	final LoginGate owner;
	private final Context context;

	ProgressHandler(LoginGate owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // show
			// owner.login must already be set by a LoginGate check, and codes 2 and 3 depend on a
			// dialog having been made here first.
			owner.progressDialog = new ProgressDialog(owner.login);
			owner.progressDialog.setTitle(R.string.tip_two);
			owner.progressDialog.setMessage(context.getResources().getString(R.string.hold));
			owner.progressDialog.setCancelable(false);
			owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			owner.progressDialog.setIndeterminate(false);
			owner.progressDialog.show();
			break;
		case 2:
			owner.progressDialog.dismiss();
			break;
		case 3: // error
			owner.progressDialog.dismiss();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
