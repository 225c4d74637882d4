package com.taltator.hotmomeveryday.healthplan;

import android.os.Handler;
import android.os.Message;

/**
 * Code 1 shows the plan screen's progress and code 2 hides it and redraws the counts. Other codes are ignored.
 */
class PlanHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch ((msg.what)) {
		case 1:
			healthplan.serviceHelper.showLoading();
			break;
		case 2:
			healthplan.serviceHelper.hideLoading();
			healthplan.listAdapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}

	PlanHandler(Healthplan healthplanhealthplan) {
		healthplan = healthplanhealthplan;
	}

	final Healthplan healthplan;
}
