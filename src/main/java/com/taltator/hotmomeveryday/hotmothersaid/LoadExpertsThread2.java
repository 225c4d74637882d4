/*
 * Background thread that fetches the entries for the chosen category and passes the result to the
 * owner's handler. It clears userList and selectedPaths and posts code 1 to show loading. It then
 * sends the slogan as a small quoted-key string, copies the parsed rows into userList, and posts
 * code 4 so the handler hides loading and opens the publish popup.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

class LoadExpertsThread2 extends Thread {
	final OnephoneTemplate owner;

	LoadExpertsThread2(OnephoneTemplate p1) {

		super();

		this.owner = p1;

	}

	public void run() {
		owner.userList.clear();
		owner.selectedPaths.clear();
		Message msg = new Message();
		msg.what = 1;
		owner.handler.sendMessage(msg);
		String cls = "{'clsstr':'" + owner.slogan
				+ "'}";
		// Looper.prepare gives this worker thread the message loop that Toast.makeText requires.
		Looper.prepare();
		final String jsonTick = ApiClient.postToPath("hotmom", "getextert", null, cls);
		if (jsonTick == null) {
			Toast.makeText(owner, R.string.fail, Toast.LENGTH_SHORT)
					.show();

		} else if (jsonTick.compareTo("0") == 1) {
			Toast.makeText(owner, R.string.noend, Toast.LENGTH_LONG)
					.show();

		} else {
			ArrayList<HashMap<Object, Object>> map = ApiClient
					.parseUserNames(jsonTick);

			int length = map.size();

			// Rows are appended in reply order, so list positions match the server's order.
			for (int i = 0; i < length; i++) {
				owner.userList.add(map.get(i));

			}
		}
		Message msg4 = new Message();
		msg4.what = 4;
		owner.handler.sendMessage(msg4);
		AppUtils.quitLoopAfterToasts();
		// Looper.loop blocks this thread until its loop is quit, so super.run runs only after
		// that.
		Looper.loop();
		super.run();
	}
}
