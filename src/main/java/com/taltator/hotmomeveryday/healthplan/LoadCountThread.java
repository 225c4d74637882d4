/*
 * Fetches the user's checkup counts on a worker thread and refills Healthplan's itemList with
 * them. It sends handler code 1 before the call and code 2 after, which PlanHandler turns into
 * showing loading, then hiding it and redrawing the list; toasts are shown from this worker
 * thread.
 */
package com.taltator.hotmomeveryday.healthplan;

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

class LoadCountThread extends Thread {

	@Override
	public void run() {
		healthplan.itemList.clear();
		Message msg = new Message();
		msg.what = 1;
		healthplan.handler.sendMessage(msg);
		SharedPreferences sp = healthplan.getSharedPreferences("uerid",
				Context.MODE_PRIVATE);
		// With no stored ID the id is 0; an id of 42 gives the body {'userid':'42'}.
		long id = sp.getLong("ID", 0);

		String notice = "{'" + "userid" + "':'" + id + "'}";
		// Looper.prepare lets this thread create the toasts below.
		Looper.prepare();

		String pushresult = ApiClient.postToPath("health", "getnum",
				null, notice);

		if (pushresult == null) {
			Toast.makeText(healthplan, R.string.fail, Toast.LENGTH_SHORT).show();
		} else {
			// A reply of exactly "0" means nothing recorded; anything else is parsed by
			// parsePositionCounts and appended.
			if (pushresult.compareTo("0") != 0) {
				ArrayList<HashMap<Object, Object>> allPushlist = ApiClient
						.parsePositionCounts(pushresult);
				int size = allPushlist.size();
				for (int i = 0; i < healthplan.itemList.size(); i++) {
					if (healthplan.itemList.get(i).size() == 0) {
						healthplan.itemList.remove(i);
					}
				}
				for (int i = 0; i < size; i++) {

					healthplan.itemList.add(allPushlist.get(i));
				}

			} else {
				Toast.makeText(healthplan, "亲,您还未记录过产检哦！", Toast.LENGTH_LONG)
						.show();

			}
		}

		msg = new Message();
		msg.what = 2;

		healthplan.handler.sendMessage(msg);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}

	LoadCountThread(Healthplan healthplanhealthplan) {
		healthplan = healthplanhealthplan;
	}

	final Healthplan healthplan;

}
