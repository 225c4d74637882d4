package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Handler;
import android.os.Message;

class DiscussHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			discuss.helper.show();
			break;
		case 2:
			discuss.helper.dismiss();
			discuss.commentEdit.setText("");
			discuss.refresh();
			break;
		case 3:
			discuss.adapter = discuss.new DiscussAdapter();
			discuss.listView.setAdapter(discuss.adapter);
			discuss.helper.dismiss();
			break;
		case 4:
			discuss.helper.dismiss();
			break;
		}
	}

	final Discuss discuss;

	DiscussHandler(Discuss discuss) {
		this.discuss = discuss;
	}
}
