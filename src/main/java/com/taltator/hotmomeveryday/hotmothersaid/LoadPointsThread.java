/*
 * Loads the current user's points and the expert list for compile.className on a worker thread. It
 * sends what=1 to Compile's handler before the work and what=2 after it. Points are stored in
 * compile.touchX, and the parsed user entries are appended to compile.userList.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

class LoadPointsThread extends Thread {

	@Override
	public void run() {
		compile.userList.clear();
		Message msg = new Message();
		msg.what = 1;
		compile.handler.sendMessage(msg);

		// A missing stored ID defaults to 0, and that value is still sent.
		long userId = compile.getSharedPreferences("uerid", Activity.MODE_PRIVATE).getLong("ID", 0);

		String phoneStr = "{'userid':'" + userId + "'}";
		String stringName = "{'clsstr':'" + compile.className + "'}";

		LogUtils.logInfo(phoneStr);
		Looper.prepare();
		String allpingfen = ApiClient.postToPath("food", "getownjifen", null,
				phoneStr);
		String result = ApiClient.postToPath("hotmom", "getextert", null,
				stringName);
		if (allpingfen == null || result == null) {
			Toast.makeText(compile, com.taltator.hotmomeveryday.R.string.fail,
					Toast.LENGTH_SHORT).show();
		} else {
			// compareTo returns the difference at the first differing character. A result of "1"
			// or "10" therefore gives 1 and shows the notice, while "2" gives 2 and is parsed.
			if (allpingfen.compareTo("0") == 0 && result.compareTo("0") == 1) {
				Toast.makeText(compile, com.taltator.hotmomeveryday.R.string.noend,
						Toast.LENGTH_LONG).show();
			} else {
				compile.touchX = ApiClient.parsePoints(allpingfen);
				ArrayList<HashMap<Object, Object>> users = ApiClient
						.parseUserNames(result);
				int size = users.size();
				for (int i = 0; i < size; i++) {
					compile.userList.add(users.get(i));
				}
			}
		}
		// This message is sent even after a failure toast, so the loading indicator is always
		// hidden.
		msg = new Message();
		msg.what = 2;
		compile.handler.sendMessage(msg);
		Looper.loop();
		super.run();
	}

	final Compile compile;

	LoadPointsThread(Compile compile) {
		this.compile = compile;
	}
}
