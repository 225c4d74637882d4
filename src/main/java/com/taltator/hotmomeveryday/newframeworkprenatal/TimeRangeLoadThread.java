/*
 * Loads the user's nutrition records for one chosen time from food/getDataFromTime into
 * statistics.nutritionRecords. It clears the records, sends code 1 and posts the user id and time
 * string. Parsed summaries are appended unless the reply is null or exactly "0", and code 3 is
 * sent last. A null reply shows a failure toast.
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

class TimeRangeLoadThread extends Thread {
	final MyNutritionStatistics statistics;
	/**
	 * The time is inserted into its quoted payload field without escaping.
	 */
	private final String time;
	TimeRangeLoadThread(MyNutritionStatistics statistics,String time){
		this.statistics=statistics;
		this.time=time;
	}
	@Override
	public void run() {
		statistics.nutritionRecords.clear();//清空记录信息
		//显示提示
		Message msg1=new Message();
		msg1.what=1;
		statistics.uiHandler.sendMessage(msg1);
		// Prepared before any Toast can be made on this worker thread.
		Looper.prepare();
		//获得用户ID
		SharedPreferences share2=statistics.getSharedPreferences("uerid",Context.MODE_PRIVATE);
		Long userid=share2.getLong("ID", 0);
		//获得已选择的某个时间营养
		String result=ApiClient.postToPath("food","getDataFromTime", null, 
				"{'userid':'"+userid+"','time':'"+time+"'}");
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
		// Blocks until this thread's Looper is quit.
		Looper.loop();
		super.run();
	}

}
