package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Handler;
import android.os.Message;

class ComicHandler extends Handler {

	final Comic owner;
	ComicHandler(Comic p1) {
		super();
		owner=p1;
	}
	/**
	 * Code 1 shows progress, 2 hides it and fills the list, and 3 only hides it.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.helper.showProgress();
			break;

		case 2:
			owner.helper.hideProgress();
			owner.listView.setAdapter(owner.new ComicAdapter());

			break;
		case 3:
			owner.helper.hideProgress();
			break;
		}
		super.handleMessage(msg);
	}
}
