/*
 * Background thread that likes one topic. It shows the loading tip with message 1 and skips the
 * request when the id is already in likedTopicIds; otherwise it posts the user and topic ids to
 * hotmom/dianzan. It ends with message 4, which only hides the tip, for a repeat like, or message
 * 3, which reloads the current list, after a request.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

class LikeTopicThread extends Thread {
	private final int topicId;
	final Hotmomsaid activity;

	LikeTopicThread(Hotmomsaid activity, int topicId) {
		this.activity = activity;
		this.topicId = topicId;
	}

	public void run() {
		Hotmomsaid.resumeFlag = 0;
		// Page from the saved position, e.g. position 9 gives 9/10+1 = 1.
		Hotmomsaid.currentPageNumber = activity.positionPrefs.getInt("position", 0) / 10 + 1;
		LogUtils.logError(Hotmomsaid.currentPageNumber + "");
		Message p = new Message();
		p.what = 1;
		activity.refreshHandler.sendMessage(p);
		Message mssoff = new Message();
		Looper.prepare();

		if (activity.likedTopicIds.contains(topicId)) {
			Toast.makeText(activity, "亲,您已点赞该贴", Toast.LENGTH_SHORT).show();
			mssoff.what = 4;
		} else {
			Long id = activity.getSharedPreferences("uerid",
					Context.MODE_PRIVATE).getLong("ID",
					0);
			String jsondata = "{'userid':'" + id + "','topicid':'" + topicId
					+ "'}";
			LogUtils.logInfo(jsondata);
			String string = ApiClient.postToPath("hotmom", "dianzan",
					null, jsondata);
			// Only a reply of exactly "0" counts as success; null or any other text shows the fail
			// toast.
			if ("0".equals(string)) {
				Toast.makeText(activity, "恭喜您点赞成功,积分+1",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT).show();
			}
			mssoff.what = 3;
		}

		activity.refreshHandler.sendMessage(mssoff);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}

}
