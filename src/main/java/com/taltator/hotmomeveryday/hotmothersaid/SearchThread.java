/*
 * Runs a keyword search off the UI thread. It signals the activity's handler with what 1 and
 * clears topicItems. It then posts the escaped keyword as a JSON-like body and fills topicItems
 * from the parsed reply before signalling what 2. Looper.prepare lets this thread show toasts, and
 * the final Looper.loop keeps it running for them.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

class SearchThread extends Thread {
	final Hotmomsaid activity;
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		activity.refreshHandler.sendMessage(msg);
		activity.topicItems.clear();
		// escape the keyword so it cannot break out of the quoted value
		String keyword = activity.searchEdit.getText().toString()
				.replace("\\", "\\\\").replace("'", "\\'");
		String topicListUrl= "{'keyWord':'" + keyword + "'}";

		LogUtils.logInfo(topicListUrl);
		String readTopicList = ApiClient.postToPath("hotmom", "getSearchHotmom",null,topicListUrl);
		Looper.prepare();
		if (readTopicList == null) {
			Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT).show();
		} else if (readTopicList.compareTo("0") != 1) {

			ArrayList<HashMap<Object, Object>> imageBall = ApiClient
					.parseTopicDetails(readTopicList);
			int topicArraySize = imageBall.size();
			int contentSize = activity.topicItems.size();
			// Walks backward so that removing empty maps does not shift indexes still to be
			// checked.
			for (int i = contentSize - 1; i >= 0; i--) {
				if (((HashMap<Object, Object>) activity.topicItems.get(i)).size() == 0) {
					activity.topicItems.remove(i);
				}
			}
			for (int i = 0; i < topicArraySize; i++) {
				activity.topicItems.add((HashMap<Object, Object>) imageBall.get(i));
			}
		} else {
			Toast.makeText(activity, R.string.noend,
					Toast.LENGTH_LONG).show();
			activity.topicItems.clear();
		}
		Message msg2 = new Message();
		msg2.what = 2;
		activity.refreshHandler.sendMessage(msg2);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}

	SearchThread(Hotmomsaid activity) { super(); this.activity = activity; }
}
