/*
 * Loads the full tip list for HealthTips on a worker thread: it empties tipList, sends handler
 * code 1, posts an empty body to the alltips path, appends the parsed tip names and sends code 2,
 * which TipsHandler turns into a fresh adapter.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.Map;

class LoadTipsThread extends Thread {

	@Override
	public void run() {
		tips.tipList.clear();
		Message msg = new Message();
		msg.what = 1;
		tips.handler.sendMessage(msg);
		String strtext = "";
		LogUtils.logInfo(strtext);
		String result = ApiClient
				.postToPath("health", "alltips", null, strtext);
		// Prepared after the network call and before any toast, since Toast needs a Looper on the
		// calling thread.
		Looper.prepare();
		// A null reply leaves tipList empty and only shows the failure toast.
		if (result != null) {
			ArrayList<java.util.HashMap<Object, Object>> allPushlist = ApiClient
					.parseTipNames(result);
			int size = allPushlist.size();
			int oldSize = tips.tipList.size();
			for (int i = 0; i < oldSize; i++) {
				if (tips.tipList.get(i).size() == 0) {
					tips.tipList.remove(i);
				}
			}
			for (int i = 0; i < size; i++) {
				tips.tipList.add(allPushlist.get(i));
			}

		} else {
			Toast.makeText(tips, R.string.fail, Toast.LENGTH_LONG).show();

		}
		msg = new Message();
		msg.what = 2;

		tips.handler.sendMessage(msg);
		Looper.loop();
		super.run();
	}

	LoadTipsThread(HealthTips tipstips) {
		tips = tipstips;
	}

	final HealthTips tips;
}
