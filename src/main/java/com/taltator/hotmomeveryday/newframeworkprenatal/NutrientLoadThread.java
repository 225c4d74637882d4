/*
 * Fetches foods for library.nutrientElement from food/getallfood on a worker thread. It clears
 * foodList and sends code 1, then appends the parsed foods from the reply. A null reply gives a
 * failure toast, and a reply of exactly "0" leaves the list empty. Code 3 is sent last so the
 * handler sees the filled list.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;

import java.util.ArrayList;
import java.util.Map;

class NutrientLoadThread extends Thread{
	final FoodLibrary library;
	NutrientLoadThread(FoodLibrary library){
		this.library=library;
	}
	
	@Override
	public void run() {
		library.foodList.clear();
		Message msg1;
		msg1=new Message();
		msg1.what=1;
		library.handler.sendMessage(msg1);
		// Needed before Toast.makeText on this non-UI thread.
		Looper.prepare();	
		String result;
		result=ApiClient.postToPath("food", "getallfood", null, "{'nutrientelements':'"+library.nutrientElement+"'}");
		if (result==null) {
			Toast.makeText(library, R.string.fail, Toast.LENGTH_SHORT).show();
		}else {
			if (result.compareTo("0")!=0) {
				 final ArrayList<Map<String, Object>> sources=ApiClient.parseFoodNutrition(result);
				 int j=sources.size();
				 for (int i=0;i<j;i++) {
					library.foodList.add(sources.get(i));
				 }
			}
		}
		msg1=new Message();
		msg1.what=3;
		library.handler.sendMessage(msg1);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}

}
