/*
 * Searches tips for the text in searchEdit on a worker thread, refills tipList from the reply and
 * sends handler code 2, which TipsHandler turns into a fresh adapter; unlike the full load it
 * sends no code 1.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.Map;

class SearchTipsThread extends Thread {

	@Override
	public void run() {
		// tipList is emptied before the request, so a failed call leaves it empty.
		tips.tipList.clear();
		// Escaping follows the same order as the ask search, backslashes first and then quotes, so
		// foo'bar is sent as foo\'bar.
		String strtext = "{'keyWord':'" + tips.searchEdit.getText().toString().replace("\\", "\\\\").replace("'", "\\'")
				+ "'}";
		LogUtils.logInfo(strtext);
		String result = ApiClient.postToPath("health", "getSearchtips", null,
				strtext);
		Looper.prepare();
		if (result == null) {
			Toast.makeText(tips, R.string.fail, Toast.LENGTH_SHORT).show();

		} else {
			if (result.compareTo("0") != 1) {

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
				tips.tipList.clear();
			}
		}
		Message msg = new Message();
		msg.what = 2;

		tips.handler.sendMessage(msg);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}

	SearchTipsThread(HealthTips tipstips) {
		tips = tipstips;
	}

	final HealthTips tips;
}
