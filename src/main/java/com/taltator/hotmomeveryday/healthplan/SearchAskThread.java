/*
 * Sends handler code 1 before the request and code 2 after it, replaces search.lists with a new
 * list before the call, and shows toasts from this worker thread. The body is built from the text
 * in search.et; the reply is either "0" for no hits or data for parseLocationTexts.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs the keyword search on a worker thread and refills search.lists from the server reply.
 */
class SearchAskThread extends Thread {

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		search.handler.sendMessage(msg);
		search.lists = new ArrayList<HashMap<Object, Object>>();
		// The keyword text goes into the body escaped, between single quotes.
		String strtext = "{'keyWord':'" + search.et.getText().toString().replace("\\", "\\\\").replace("'", "\\'")+ "'}";
		LogUtils.logInfo(strtext);
		String result = ApiClient.postToPath("health","getSearchAsk", null, strtext);

		// Looper.prepare lets this thread create the toasts below.
		Looper.prepare();
		if (result == null) {
			Toast.makeText(search, R.string.fail, Toast.LENGTH_SHORT).show();

		} else {
			if (!result.equals("0")) {

				ArrayList<HashMap<Object, Object>> allPushlist = ApiClient.parseLocationTexts(result);
				int size = allPushlist.size();
				int oldSize = search.lists.size();
				for(int i=0;i<oldSize;i++){
					if(search.lists.get(i).size()==0){
						search.lists.remove(i);
					}
				}
				
				for (int i = 0; i < size; i++) {

					search.lists.add(allPushlist.get(i));
				}
				
				LogUtils.logInfo("allPushlist:"+allPushlist);
				LogUtils.logInfo("arrayList:"+String.valueOf(search.lists));
			} else {
				// A "0" reply leaves the list empty.
				search.lists.clear();
			}
		}
		msg = new Message();
		msg.what = 2;
		search.handler.sendMessage(msg);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}

	SearchAskThread(HealthSearch searchsearch) {
		search = searchsearch;
	}

	final HealthSearch search;
}
