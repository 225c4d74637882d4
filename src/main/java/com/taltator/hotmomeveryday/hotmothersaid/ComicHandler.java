/*
 * Main-thread handler that drives the owner's loading indicator by message code. Code 1 shows it,
 * code 2 hides it and gives the grid a new image adapter, and code 3 only hides it.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Handler;
import android.os.Message;

class ComicHandler extends Handler {

	final Comic owner;
	ComicHandler(Comic p1) {
		super();
		owner=p1;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.helper.showLoading();
			break;

		case 2:
			owner.helper.hideLoading();
			owner.gridView.setAdapter(owner.new ImageGridAdapter());

			break;
		case 3:
			owner.helper.hideLoading();
			break;
		}
		super.handleMessage(msg);
	}
}
