/*
 * Searches the user's nutrition records by the keyword in statistics.searchEdit through
 * food/getsearchfood, sending both the user id and the escaped keyword. Results replace
 * statistics.nutritionRecords between the code 1 and code 3 messages to uiHandler. A null reply
 * gives a failure toast, a reply of "0" adds nothing, and a parsed but empty result gives a
 * no-match toast.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

class SearchNutritionThread extends Thread {
		final MyNutritionStatistics statistics;
		SearchNutritionThread(MyNutritionStatistics statistics){
			this.statistics=statistics;
		}
		@Override
		public void run() {
			statistics.nutritionRecords.clear();//清空数组
			//显示提示信息
			Message msg1=new Message();
			msg1.what=1;
			statistics.uiHandler.sendMessage(msg1);
			Looper.prepare();
			SharedPreferences share2=statistics.getSharedPreferences("uerid",Context.MODE_PRIVATE);
			Long userid=share2.getLong("ID", 0);
			// The keyword is escaped as in SearchFoodThread, backslashes first and then single
			// quotes, so the value stays inside its quoted field.
			String result=ApiClient.postToPath("food", "getsearchfood", null, 
					"{'userid':'"+userid+"','keyWord':'"+statistics.searchEdit.getText().toString().replace("\\", "\\\\").replace("'", "\\'")+"'}");
			if (result==null) {
				Toast.makeText(statistics, R.string.fail, Toast.LENGTH_SHORT).show();
			}else {
				if (result.compareTo("0")!=0) {
					 ArrayList<HashMap<Object, Object>> sources=ApiClient.parseListSummaries(result);
					 int j=sources.size();
					 for (int i=0;i<j;i++) {
						statistics.nutritionRecords.add(sources.get(i));
					 }
					 // Only reached for a reply other than "0", so "0" and an empty parsed list
					 // are reported differently.
					 if(j==0){
						Toast.makeText(statistics, "亲,没有匹配信息哦", Toast.LENGTH_SHORT).show();
					 }
				}
			}
			//设置显示数据
			msg1=new Message();
			msg1.what=3;
			statistics.uiHandler.sendMessage(msg1);
			Looper.loop();
			super.run();
		}

	}
