/*
 * Background thread that posts the stored expert name to the hotmom/gethelpnum endpoint and
 * refills Activity_main.tabList with the names parsed from the reply. It sends handler message 1
 * before the work and message 2 after it.
 */
package com.taltator.hotmomeveryday;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;

import java.util.ArrayList;

/**
 * 向服务器请求 gethelpnum 数据并加入列表的线程
 */
class HelpNumLoadThread extends Thread {
	/**
	 * hook外类
	 */
	final Activity_main activity;

	HelpNumLoadThread(Activity_main activity){
		this.activity = activity;
	}
	@Override
	public synchronized void run() {
		Message msg1 = new Message();
		msg1.what = 1;
		activity.handler.sendMessage(msg1);
		String string, obj;
		SharedPreferences clientPrefs = activity.getSharedPreferences(
				"clientInfo", Context.MODE_PRIVATE);
		String name = clientPrefs.getString("name", "  null  ");
		string = "{'expertname':'" + name + "'}";
		// Looper.prepare lets Toast run on this worker thread; the Looper.loop call at the end
		// then blocks the thread.
		Looper.prepare();
		obj = ApiClient.postToPath("hotmom", "gethelpnum", null,
				string);
		// The list is cleared before the reply is checked, so a null reply leaves it empty.
		activity.tabList.clear();
		if (obj == null) {
			Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT).show();
		} else {
			// Parsing is skipped only when compareTo returns 1, for example for any reply starting
			// with '1', since '1' minus '0' is 1.
			if (obj.compareTo("0") != 1) {
				ArrayList<String> al = ApiClient
						.parseExpertNames(obj);
				for (int i = 0; i < al.size(); i++) {
					activity.tabList.add(al.get(i));
				}
			}
		}
		Message msg2 = new Message();
		msg2.what = 2;
		activity.handler.sendMessage(msg2);
		Looper.loop();
		super.run();
	}
}
