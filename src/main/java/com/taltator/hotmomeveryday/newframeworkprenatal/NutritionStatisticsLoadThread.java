/*
 * Loads the current user's nutrition records into statistics.nutritionRecords from
 * food/getmynutritionstatistics. The list is cleared and code 1 is sent first. Parsed summaries
 * are appended; a null reply shows a failure toast, and a reply of "0" adds nothing. Code 3
 * follows, which StatisticsHandler uses to hide loading and bind a fresh NutritionAdapter to the
 * list view.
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

import java.util.ArrayList;
import java.util.HashMap;

class NutritionStatisticsLoadThread extends Thread {
	final MyNutritionStatistics statistics;
	NutritionStatisticsLoadThread(MyNutritionStatistics statistics){
		this.statistics=statistics;
	}
	@Override
	public void run() {
		statistics.nutritionRecords.clear();
		Message msg1=new Message();
		msg1.what=1;
		statistics.uiHandler.sendMessage(msg1);
		Looper.prepare();
		SharedPreferences share2=statistics.getSharedPreferences("uerid",Context.MODE_PRIVATE);
		// The user id comes from the "uerid" preferences, or 0 if absent.
		Long userid=share2.getLong("ID", 0);
		String result=ApiClient.postToPath("food", "getmynutritionstatistics", null, "{'userid':'"+userid+"'}");
		if (result==null) {
			Toast.makeText(statistics, R.string.fail, Toast.LENGTH_SHORT).show();
		}else {
			if (result.compareTo("0")!=0) {
				ArrayList<HashMap<Object, Object>> sources = ApiClient.parseListSummaries(result);
				int j=sources.size();
				for (int i=0;i<j;i++) {
					statistics.nutritionRecords.add(sources.get(i));
				}
			}
		}
		msg1=new Message();
		msg1.what=3;
		statistics.uiHandler.sendMessage(msg1);
		AppUtils.quitLoopAfterToasts();
		// Looper.loop blocks this thread until its Looper is quit.
		Looper.loop();
		super.run();
	}

}
