/*
 * Searches foods by the text in library.searchEdit and fills library.foodList. Like the other
 * loaders, it clears the list, sends code 1, posts to food/getSearchallfood, appends the parsed
 * results and sends code 3. A null reply shows a failure toast, and an empty parsed list shows a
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
import java.util.Map;

class SearchFoodThread extends Thread {
	final FoodLibrary library;
	SearchFoodThread(FoodLibrary library){
		this.library=library;
	}
	@Override
	public void run() {
		library.foodList.clear();
		Message msg1;
		msg1=new Message();
		msg1.what=1;
		library.handler.sendMessage(msg1);
		Looper.prepare();
		SharedPreferences pre2=library.getSharedPreferences("uerid", Context.MODE_PRIVATE);
		Long userid=pre2.getLong("ID", 0);
		// Backslashes are doubled before quotes are escaped, so a'b is sent as a\'b and a\b as
		// a\\b; the reverse order would double the backslash added for a quote.
		String result=ApiClient.postToPath("food", "getSearchallfood", null, "{'keyWord':'"+library.searchEdit.getText().toString().replace("\\", "\\\\").replace("'", "\\'")+"'}");
		if (result==null) {
			Toast.makeText(library, R.string.fail, Toast.LENGTH_SHORT).show();
		}else {
			if (result.compareTo("0")!=0) {
				 final ArrayList<Map<String, Object>> sources=ApiClient.parseFoodNutrition(result);
				 int j=sources.size();
				 for (int i=0;i<j;i++) {
					library.foodList.add(sources.get(i));
				 }
				 // Only reached when the reply is not exactly "0", so that reply gives no toast at
				 // all.
				 if(j==0){
			        	Toast.makeText(library, "亲,没有匹配信息哦", Toast.LENGTH_SHORT).show();
			        }
			}
		}
		msg1=new Message();
		msg1.what=3;
		library.handler.sendMessage(msg1);
		Looper.loop();
		super.run();
	}
}
