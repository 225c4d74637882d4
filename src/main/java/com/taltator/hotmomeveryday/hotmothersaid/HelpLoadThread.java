package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

class HelpLoadThread extends Thread {
	final Help history$0;
	HelpLoadThread(Help tmp) {
		super();
		history$0 = tmp;
	}

	@Override
	public void run() {
		history$0.helpList.clear();
		Message msg = new Message();
		msg.what = 1;
		history$0.handler.sendMessage(msg);
		String jsonNames = "{'expertname':'" + quote(history$0.expertName) + "'}";
		Looper.prepare();
		String result = ApiClient.postToPath("hotmom", "gethelp", null,
				jsonNames);
		if (result == null) {
			Toast.makeText(history$0, R.string.fail, Toast.LENGTH_SHORT).show();
		} else {
			if (result.compareTo("0") != 0) {
				ArrayList<HashMap<Object, Object>> result1 = ApiClient
						.parseUserTopics(result);
				int len = result1.size();
				int Llen = history$0.helpList.size();
				for (int i = 0; i < Llen; i++) {
					int flaglen = (history$0.helpList.get(i)).size();
					if (flaglen == 0) {
						history$0.helpList.remove(i);
					}
				}
				for (int i = 0; i < len; i++) {
					history$0.helpList.add(result1.get(i));
				}
			} else {
				Toast.makeText(history$0, "亲,您已无求助", Toast.LENGTH_LONG).show();
			}
		}
		msg = new Message();
		msg.what = 2;
		history$0.handler.sendMessage(msg);
		Looper.loop();
		super.run();
	}

	private static String quote(Object value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}
}
