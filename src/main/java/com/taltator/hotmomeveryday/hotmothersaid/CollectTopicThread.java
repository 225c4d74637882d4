/*
 * Background thread that favorites the topic whose id is held in pendingCount. It skips the
 * request if that id is already in favoriteTopicIds; otherwise it posts the topic id, user id and
 * stored name to hotmom/shoucang. It sends message 1 to refreshHandler to show the loading tip. It
 * ends with message 3, which reloads the current list, after a request, or message 4, which only
 * hides the tip, for a repeat.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

class CollectTopicThread extends Thread {
	
	final Hotmomsaid activity;
	CollectTopicThread(Hotmomsaid activity){
		this.activity = activity;
	}

	public void run() {
		Hotmomsaid.resumeFlag = 0;
		// Recomputes the page from the saved list position: position 25 gives 25/10+1 = 3.
		Hotmomsaid.currentPageNumber = activity.positionPrefs.getInt("position", 0) / 10 + 1;
		LogUtils.logError(Hotmomsaid.currentPageNumber + "");
		Message p = new Message();
		p.what = 1;
		activity.refreshHandler.sendMessage(p);
		// Toast.makeText needs a Looper on this worker thread, so it is prepared here; Looper.loop
		// below then blocks this thread.
		Looper.prepare();
		Message mssoff = new Message();
		if (activity.favoriteTopicIds.contains(activity.pendingCount)) {
			Toast.makeText(activity, "亲,您已收藏该贴", Toast.LENGTH_SHORT).show();
			
			mssoff.what = 4;
		} else {
			Long id = activity.getSharedPreferences("uerid",
					Context.MODE_PRIVATE).getLong("ID",
					0);
			LogUtils.logInfo(id + "");
			String userName = activity.getSharedPreferences("clientInfo", 
					Context.MODE_PRIVATE).getString("name", "");
			String jsondata = "{'topicid':'" + activity.pendingCount
					+ "','userid':'" + id + "','username':'"+userName+"'}";
			String string = ApiClient.postToPath("hotmom", "shoucang",
					null, jsondata);
			// Any non-null reply counts as success.
			if (string != null) {
				
				Toast.makeText(activity, "亲,您收藏成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT).show();
			}
			mssoff.what = 3;
		}
		activity.refreshHandler.sendMessage(mssoff);
		Looper.loop();
		super.run();
	}
	
}
