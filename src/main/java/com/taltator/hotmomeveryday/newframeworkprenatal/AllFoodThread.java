/*
 * Loads every food of the activity's current category from the server on a worker thread and fills
 * the static Todayeat.foodList with the parsed entries. The activity's handler gets message 1
 * before the request and message 2 once the list is filled or the request has failed.
 * AddFoodClickListener later reads the same list by row position.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 所有食物线程
 * 
 */
class AllFoodThread extends Thread {

	final Todayeat activity;

	AllFoodThread(Todayeat activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A fresh list replaces the old one before message 1, so readers of foodList see it empty
		// until the entries are appended.
		Todayeat.foodList = new ArrayList<Map<String, Object>>();
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);

		activity.foodType = activity.category;

		// Request body is JSON-style text in single quotes with the category inserted as it is.
		String str3 = "{'type':'" + activity.foodType + "'}";
		LogUtils.logInfo(str3.toString());
		activity.foodJson = ApiClient.postToPath("food", "allfood", null,
				str3);
		LogUtils.logInfo("allfood:" + activity.foodJson);
		// Gives this worker thread a message queue, which Toast needs when shown off the main
		// thread.
		Looper.prepare();
		if (activity.foodJson != null) {
			
			// Only a response body sets hasFoodData; a failed request leaves it as it was and
			// shows the fail toast.
			activity.hasFoodData = true;
			ArrayList<Map<String, Object>> allPushlist = (ArrayList<Map<String, Object>>) ApiClient
					.parseFoodNutrition(activity.foodJson);
			int size = allPushlist.size();
			int foodlistsize = Todayeat.foodList.size();
			// Drops any empty maps already in the list before the new entries are appended.
			for (int i = foodlistsize - 1; i >= 0; i--) {
				if (Todayeat.foodList.get(i).size() == 0) {
					Todayeat.foodList.remove(i);
				}
			}
			for (int i = 0; i < size; i++) {
				Todayeat.foodList.add(allPushlist.get(i));
			}
			LogUtils.logInfo("allPushlist:" + allPushlist);
			LogUtils.logInfo("allfoodlist:" + Todayeat.foodList);
		} else {
			Toast.makeText(activity, R.string.fail, Toast.LENGTH_LONG).show();
		}
		Message msgz = new Message();
		msgz.what = 2;
		activity.handler.sendMessage(msgz);
		AppUtils.quitLoopAfterToasts();
		// Blocks here handling this thread's queue; run returns only after this looper quits.
		Looper.loop();
		super.run();
	}
}
