/*
 * Runs on the thread that created it and drives HuayandanActivity's list from worker messages:
 * code 1 shows loading, code 3 binds the adapter and restores the saved scroll row, code 4
 * refreshes it; other codes are ignored.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch ((msg.what)) {
		case 1:
			activity.service.showLoading();
			break;
		case 3:
			activity.service.hideLoading();
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setSelection(activity.prefs.getInt("position", 0));
			break;
		case 4:
			activity.service.hideLoading();
			activity.adapter.notifyDataSetChanged();
			activity.listView.setAdapter(activity.adapter);
			break;
		}
		super.handleMessage(msg);
	}

	ActivityHandler(HuayandanActivity huayandanactivity) {
		activity = huayandanactivity;
	}

	final HuayandanActivity activity;
}
