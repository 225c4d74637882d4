/*
 * Favorites the topic the Discuss screen has selected, working on a background thread and
 * reporting to the screen's handler. It posts what=1 first. It then either shows a toast because
 * the id is already in favoriteTopicIds, or posts a body built from the stored user id, the user
 * name and selectedId to the shoucang path. Either way it posts a second message. Looper.loop() at
 * the end blocks this thread until its looper quits.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

/**
 * Favorites discuss.selectedId. The handler gets what=4 if it is already in favoriteTopicIds, and
 * what=2 after a request.
 */
class FavoriteThread extends Thread {
	final Discuss discuss;

	FavoriteThread(Discuss paramDiscuss) {
		this.discuss = paramDiscuss;
	}

	public void run() {
		Message localMessage1 = new Message();
		localMessage1.what = 1;
		this.discuss.handler.sendMessage(localMessage1);
		// Toast.makeText needs a Looper on the calling thread, so one is prepared before any toast
		// is shown.
		Looper.prepare();
		Message localMessage2 = new Message();
		if (this.discuss.favoriteTopicIds
				.contains(Integer.valueOf(this.discuss.selectedId))) {
			Toast.makeText(this.discuss, "亲,您已收藏该贴", Toast.LENGTH_SHORT).show();
			localMessage2.what = 4;
		} else {
		SharedPreferences	localSharedPreferences1 = this.discuss
					.getSharedPreferences("uerid", 0);
			// A missing ID reads as 0, and that value is still sent as the userid.
			Long localLong = Long.valueOf(localSharedPreferences1.getLong("ID",
					0L));
			LogUtils.logInfo(localLong + "");
			SharedPreferences localSharedPreferences2 = this.discuss
					.getSharedPreferences("clientInfo", 0);
			String str1 = localSharedPreferences2.getString("name", "");
			// Example: selectedId 12, ID 5 and name a give
			// {'topicid':'12','userid':'5','username':'a'}.
			String str2 = "{'topicid':'" + this.discuss.selectedId
					+ "','userid':'" + localLong + "','username':'"
					+ str1 + "'}";
			String str3 = ApiClient.postToPath("hotmom", "shoucang",null, str2);
			// Only a null response counts as failure here; any returned string shows the success
			// toast.
			if (str3 == null){
				Toast.makeText(this.discuss, R.string.fail, Toast.LENGTH_SHORT).show();
			}else
				Toast.makeText(this.discuss, "亲,您收藏成功", Toast.LENGTH_SHORT).show();
			localMessage2.what = 2;
		}
		this.discuss.handler.sendMessage(localMessage2);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}
}
