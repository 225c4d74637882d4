/*
 * Applies UnHelp's UI updates for messages from worker threads. what=1 shows the progress helper.
 * what=2 rebuilds the list adapter from the loaded data and restores the saved scroll position.
 * what=3 reloads the list.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Handler;
import android.os.Message;

class UnHelpHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			unHelp.helper.show();
			break;
		case 2:
			unHelp.helper.dismiss();
			unHelp.adapter = unHelp.new UnHelpAdapter();
			unHelp.listView.setAdapter(unHelp.adapter);
			// Defaults to the first row when no position was saved.
			unHelp.listView.setSelection(unHelp.positionPrefs.getInt("position",
					0));
			break;
		case 3:
			unHelp.helper.dismiss();
			unHelp.loadHelps();
			break;
		}
		super.handleMessage(msg);
	}

	final UnHelp unHelp;

	UnHelpHandler(UnHelp unHelp) {
		this.unHelp = unHelp;
	}
}
