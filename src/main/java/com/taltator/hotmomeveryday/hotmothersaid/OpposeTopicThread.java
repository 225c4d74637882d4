/*
 * Background thread that posts an oppose vote for one topic, with the user and topic ids, to
 * hotmom/fandui. Unlike the like thread, it checks no list of earlier votes and always sends the
 * request. It shows the loading tip with message 1 and always finishes with message 3, which
 * reloads the current list through MainHandler.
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

class OpposeTopicThread extends Thread {
	private final int topicId;
	final Hotmomsaid activity;
	
	OpposeTopicThread(Hotmomsaid activity,int topicId){
		this.activity = activity;
		this.topicId = topicId;
	}

	public void run() {
		Hotmomsaid.resumeFlag = 0;
		// Same page calculation as the other topic threads, e.g. position 30 gives page 4.
		Hotmomsaid.currentPageNumber = activity.positionPrefs.getInt("position",
				0) / 10 + 1;
		LogUtils.logError(Hotmomsaid.currentPageNumber + "");
		Message p = new Message();
		p.what = 1;
		activity.refreshHandler.sendMessage(p);
		Long id = activity.getSharedPreferences("uerid",
				Context.MODE_PRIVATE).getLong("ID",
				0);
		String jsondata = "{'userid':'" + id + "','topicid':'"
				+ topicId + "'}";
		LogUtils.logInfo(jsondata);
		// Prepared before the toasts, which need a looper on this worker thread.
		Looper.prepare();
		String string = ApiClient.postToPath("hotmom", "fandui",
				null, jsondata);
		// Only an exact "0" reply counts as success.
		if ("0".equals(string)) {
			Toast.makeText(activity, "反对成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT).show();
			
		}

		Message m = new Message();
		m.what = 3;
		activity.refreshHandler.sendMessage(m);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}
	

}
