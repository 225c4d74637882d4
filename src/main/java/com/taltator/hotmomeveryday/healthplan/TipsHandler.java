/*
 * Turns worker messages into UI changes on HealthTips: code 1 shows loading, code 2 hides it and
 * binds a newly built TipsAdapter to the list; other codes do nothing.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.os.Handler;
import android.os.Message;

class TipsHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch ((msg.what)) {
		case 1:
			tips.hotMomService.showLoading();
			break;
		case 2:
			tips.hotMomService.hideLoading();
			tips.adapter = tips.new TipsAdapter();
			tips.tipsList.setAdapter(tips.adapter);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

	TipsHandler(HealthTips tipstips) {
		tips = tipstips;
	}

	final HealthTips tips;
}
