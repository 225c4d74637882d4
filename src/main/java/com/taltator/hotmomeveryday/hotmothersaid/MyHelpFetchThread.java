/*
 * Worker thread that loads the current user's help topics for MyHelp. It sends the screen's
 * handler what=1 before the request, which shows loading, and what=2 after it, which rebuilds the
 * list. In between it fills activity.topicList from the "getMyhelp" response. A Looper is prepared
 * on this thread so Toasts can be shown from it, and quitLoopAfterToasts is called just before the
 * loop starts.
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
import java.util.Map;

class MyHelpFetchThread extends Thread {
	final MyHelp activity;

	MyHelpFetchThread(MyHelp help) {
		activity = help;
	}

	public void run() {
		ArrayList<HashMap<Object, Object>> arrayList;
		int i;
		int arraySize;
		// A new list: the adapter on screen keeps the one it was made for until case 2 replaces it.
		activity.topicList = new ArrayList<>();
		Message message = new Message();
		message.what = 1;
		activity.handler.sendMessage(message);
		String body = "{'userid':'" + String.valueOf(activity.userId) + "'}";

		// Toast.makeText needs a Looper on the calling thread; preparing one here lets this worker
		// show the toasts below.
		Looper.prepare();

		String str = ApiClient.postToPath("hotmom", "getMyhelp",
				null, body);

		if (str == null) {
			Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT).show();
		} else if (str.compareTo("0") != 0) {
			arrayList = ApiClient.parseUserTopics(str);
			arraySize = arrayList.size();
			i = activity.topicList.size();
			// drop empty placeholder entries
			for (int index = 0; index < i; index++) {
				if (((Map)activity.topicList.get(index)).size() == 0) {
					activity.topicList.remove(index);
				}
			}
			// Parsed topics are appended in server order, so list row i is the i-th topic
			// returned.
			for (i = 0; i < arraySize; i++) {
				activity.topicList.add((Map<Object, Object>) arrayList.get(i));
			}
		} else {
			Toast.makeText(activity, "亲,您已无求助", Toast.LENGTH_LONG).show();
		}
		// Sent whatever the outcome, so loading is hidden and the adapter is rebuilt even when the
		// list stays empty.
		Message m = new Message();
		m.what = 2;
		activity.handler.sendMessage(m);

		AppUtils.quitLoopAfterToasts();
		Looper.loop();

		super.run();
	}
}
