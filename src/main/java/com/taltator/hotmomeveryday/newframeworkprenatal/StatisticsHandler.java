package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread whose Looper it was created with and turns worker-thread codes into UI work
 * on MyNutritionStatistics. Code 1 shows loading, 2 calls refreshRecords, and 3 hides loading and
 * binds a new NutritionAdapter to listView; any other code only reaches the base class.
 */
class StatisticsHandler extends Handler {
	final MyNutritionStatistics statistics;
	StatisticsHandler(MyNutritionStatistics statistics){
		this.statistics=statistics;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1 :
			statistics.nutritionService.showLoading();
			break;
		case 2:
			statistics.refreshRecords();
			break;
		case 3:
			statistics.nutritionService.hideLoading();
			//创建内容适配器
			statistics.nutritionAdapter = statistics. new NutritionAdapter();
			statistics.nutritionAdapter.notifyDataSetChanged();
			//设置适配器
			statistics.listView.setAdapter(statistics.nutritionAdapter);
			break;
		}		
		super.handleMessage(msg);
	}

}
