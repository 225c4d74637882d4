/*
 * Applies discussion-screen UI updates chosen by message code: code 1 shows the loading dialog,
 * and codes 2 to 4 each dismiss it.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Handler;
import android.os.Message;

class DiscussHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			discuss.loadingDialog.show();
			break;
		case 2:
			discuss.loadingDialog.dismiss();
			// Code 2 also empties the comment box and reloads the topics.
			discuss.commentEdit.setText("");
			discuss.loadDiscussTopics();
			break;
		case 3:
			// Replaces the list's adapter with a new inner-class instance tied to this Discuss
			// object.
			discuss.topicAdapter = discuss.new TopicAdapter();
			discuss.listView.setAdapter(discuss.topicAdapter);
			discuss.loadingDialog.dismiss();
			break;
		case 4:
			discuss.loadingDialog.dismiss();
			break;
		}
	}

	final Discuss discuss;

	DiscussHandler(Discuss discuss) {
		this.discuss = discuss;
	}
}
