/*
 * Sends a like for one topic from a background thread and reports progress to the Discuss handler.
 * It posts what=1 before any work and a second message at the end. A Looper is prepared so the
 * thread can show toasts, and the final loop() blocks the thread until its looper quits.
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
 * Sends a like for topicId unless it is already in likedTopicIds. The handler gets what=4 if the topic
 * was already liked, and what=2 after a request.
 */
class LikeThread extends Thread {
	private final int topicId;
	final Discuss discuss;

	LikeThread(Discuss paramDiscuss, int paramInt) {
		this.discuss = paramDiscuss;
		this.topicId = paramInt;
	}

	public void run() {
		Message localMessage1 = new Message();
		localMessage1.what = 1;
		this.discuss.handler.sendMessage(localMessage1);
		Message localMessage2 = new Message();
		Looper.prepare();
		if (this.discuss.likedTopicIds.contains(Integer.valueOf(this.topicId))){
			Toast.makeText(this.discuss, "亲,您已点赞该贴", Toast.LENGTH_SHORT).show();
			localMessage2.what = 4;
		} else {
			SharedPreferences localSharedPreferences = this.discuss
					.getSharedPreferences("uerid", 0);
			// A missing ID becomes "0". Example: ID 5 and topicId 12 give
			// {'userid':'5','topicid':'12'}.
			String str1 = ""
					+ localSharedPreferences.getLong("ID", 0L);
			String str2 = "{'userid':'" + str1 + "','topicid':'"
					+ this.topicId + "'}";
			LogUtils.logInfo(str2);
			String str3 = ApiClient.postToPath("hotmom", "dianzan",
					null, str2);
			// Only a response of exactly "0" counts as success; null or any other string shows the
			// failure toast.
			if ("0".equals(str3))
				Toast.makeText(this.discuss, "恭喜您点赞成功,积分+1", Toast.LENGTH_SHORT).show();
			else {
				Toast.makeText(this.discuss, R.string.fail, Toast.LENGTH_SHORT).show();
			}
			localMessage2.what = 2;
		}
		this.discuss.handler.sendMessage(localMessage2);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}
}
