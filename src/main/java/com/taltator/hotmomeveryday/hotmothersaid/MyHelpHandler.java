/*
 * Runs on the thread that constructed it and applies MyHelp's loading messages: 1 shows the
 * spinner, 2 hides it and rebuilds the list, and 3 hides it and reloads.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Handler;
import android.os.Message;

class MyHelpHandler extends Handler {
	final MyHelp activity;

	MyHelpHandler(MyHelp help) {
		super();
		activity = help;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.service.showLoading();
			break;
		case 2:
			activity.service.hideLoading();
			activity.adapter = activity.new HelpAdapter();
			activity.listView.setAdapter(activity.adapter);
			// Restores the row that OpenDiscussListener saved under positionMyHelp before opening
			// a topic; 0 when nothing was saved.
			activity.listView.setSelection(activity.getSharedPreferences("position", 0).getInt("positionMyHelp", 0));
			break;
		case 3:
			activity.service.hideLoading();
			activity.loadData();
			break;
		}

		super.handleMessage(msg);
	}
}
