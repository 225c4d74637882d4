/*
 * Deletes the topics listed in statistics.imageList on a worker thread. It sends code 1, builds a
 * dash-joined id list in statistics.searchText and clears imageList and nutritionRecords. It then
 * posts the user id and ids to user/delete. A toast reports success or a null reply, and code 2
 * follows, which StatisticsHandler handles with refreshRecords.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

class DeleteTopicsThread extends Thread{
	final MyNutritionStatistics statistics;
	DeleteTopicsThread(MyNutritionStatistics statistics){
		this.statistics=statistics;
	}
	@Override
	public void run() {
		Message msg1=new Message();
		msg1.what=1;
		statistics.uiHandler.sendMessage(msg1);
		SharedPreferences share2=statistics.getSharedPreferences("uerid",Context.MODE_PRIVATE);
		// ID falls back to 0 when the "uerid" preferences hold none.
		Long userid=share2.getLong("ID", 0);
		// Each id is appended with a trailing '-', so ids 4 and 9 give "4-9-". The text starts
		// empty, so an earlier delete's ids are not sent again.
		statistics.searchText="";
		for(int i=0;i<statistics.imageList.size();i++){
			statistics.searchText+=statistics.imageList.get(i)+"-";
		}
		LogUtils.logDebug(statistics.searchText);
		// Both lists are cleared before the request, whatever its outcome.
		statistics.imageList.clear();
		statistics.nutritionRecords.clear();
		String payload="{'userid':'"+userid+"','topicids':'"+statistics.searchText+"'}";
		// The Looper is prepared so the toasts below can be created on this thread.
		Looper.prepare();
		String	result=ApiClient.postToPath("user", "delete", null, payload);
		if (result==null) {
			Toast.makeText(statistics, R.string.fail, Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(statistics, "删除帖子成功", Toast.LENGTH_SHORT).show();
		}
		msg1=new Message();
		msg1.what=2;
		statistics.uiHandler.sendMessage(msg1);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}

}
