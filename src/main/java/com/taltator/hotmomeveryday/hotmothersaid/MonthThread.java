/*
 * Loads Hotmomsaid's topic list for a month query on a worker thread. It stores setmonth under
 * Method, clears topicItems and posts message 1. It then sends pendingUrl as month, with the
 * static resumeFlag and currentPageNumber, to hotmom/month. It appends the parsed topics and posts
 * message 2 whatever the reply.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

class MonthThread extends Thread {
	final Hotmomsaid owner;

	MonthThread(Hotmomsaid tmp) {
		super();
		owner = tmp;
	}

	@Override
	public void run() {

		owner.positionEditor.putString("Method", "setmonth");
		owner.positionEditor.commit();
		owner.topicItems.clear();
		Message msg = new Message();
		msg.what = 1;
		owner.refreshHandler.sendMessage(msg);
		// 参数转化成json格式

		String jsonNames = "{'month':'" + quote(owner.pendingUrl)
				+ "','firstnumber':'" + Hotmomsaid.resumeFlag
				+ "','lastnumber':'" + Hotmomsaid.currentPageNumber + "'}";
		Looper.prepare();
		String result = ApiClient.postToPath("hotmom", "month", null,
				jsonNames);
		// A null reply is treated as a failed request, and topicItems stays cleared.
		if (result == null) {
			Toast.makeText(owner, R.string.fail, Toast.LENGTH_SHORT).show();
		} else {
			if (result.compareTo("0") != 0) {
				ArrayList<HashMap<Object, Object>> result1 = ApiClient
						.parseTopicDetails(result);
				int len = result1.size();
				// Rows whose map is empty are dropped from topicItems before the new rows are
				// appended.
				for (int i = 0; i < owner.topicItems.size(); i++) {
					int flaglen = (owner.topicItems.get(i)).size();
					if (flaglen == 0) {
						owner.topicItems.remove(i);
					}
				}
				for (int i = 0; i < len; i++) {
					owner.topicItems.add(result1.get(i));
				}

			} else {
				Toast.makeText(owner, R.string.noend, Toast.LENGTH_LONG)
						.show();
			}
		}
		msg = new Message();
		msg.what = 2;
		owner.refreshHandler.sendMessage(msg);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}

	private static String quote(Object value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}
}
