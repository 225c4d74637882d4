/*
 * Fetches the help requests for Help.expertName on a worker thread. It installs an empty helpList
 * and posts message 1 so the handler shows loading, then sends the name to hotmom/gethelp. It
 * appends the rows parsed by ApiClient.parseUserTopics and posts message 2 in every case, so the
 * handler rebinds the list.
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

class HelpLoadThread extends Thread {
	final Help owner;
	HelpLoadThread(Help tmp) {
		super();
		owner = tmp;
	}

	@Override
	public void run() {
		// A new list: the adapter on screen keeps the one it was made for until case 2 replaces it.
		owner.helpList = new ArrayList<>();
		Message msg = new Message();
		msg.what = 1;
		owner.handler.sendMessage(msg);
		// quote escapes backslashes before single quotes, so a'b\c becomes a\'b\\c; in the other
		// order the backslash added for each quote would be doubled too.
		String jsonNames = "{'expertname':'" + quote(owner.expertName) + "'}";
		Looper.prepare();
		String result = ApiClient.postToPath("hotmom", "gethelp", null,
				jsonNames);
		if (result == null) {
			Toast.makeText(owner, R.string.fail, Toast.LENGTH_SHORT).show();
		} else {
			if (result.compareTo("0") != 0) {
				ArrayList<HashMap<Object, Object>> result1 = ApiClient
						.parseUserTopics(result);
				int len = result1.size();
				int Llen = owner.helpList.size();
				for (int i = 0; i < Llen; i++) {
					int flaglen = (owner.helpList.get(i)).size();
					if (flaglen == 0) {
						owner.helpList.remove(i);
					}
				}
				for (int i = 0; i < len; i++) {
					owner.helpList.add(result1.get(i));
				}
			} else {
				// The reply "0" means the expert has no help requests, and helpList then stays
				// empty.
				Toast.makeText(owner, "亲,您已无求助", Toast.LENGTH_LONG).show();
			}
		}
		msg = new Message();
		msg.what = 2;
		owner.handler.sendMessage(msg);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}

	private static String quote(Object value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}
}
