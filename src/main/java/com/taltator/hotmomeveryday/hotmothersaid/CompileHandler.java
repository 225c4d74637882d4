/*
 * Applies Compile's UI updates for messages sent by worker threads. what=1 shows loading and
 * what=2 hides it. what=3 is sent after a post completes: it clears the title, reloads the
 * templates and opens Activity_main.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.taltator.hotmomeveryday.Activity_main;

class CompileHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			compile.helper.showLoading();
			break;
		case 2:
			compile.helper.hideLoading();
			break;
		case 3:
			compile.titleEdit.setText("");
			compile.loadTemplates();
			Intent intent = new Intent();

			intent.setClass(compile, Activity_main.class);

			compile.startActivity(intent);
			// Finishing removes Compile from the back stack, so pressing back in Activity_main
			// does not return here.
			compile.finish();
			break;
		}
	}

	final Compile compile;

	CompileHandler(Compile compile) {
		this.compile = compile;
	}
}
