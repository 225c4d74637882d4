/*
 * Fetches the help requests for unHelp.expertName on a worker thread and stores the parsed entries
 * in a new unHelp.helps list. The UnHelp handler receives what=1 before the work and what=2 after
 * it. A toast is shown on a null reply or when the server answers "0".
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

class UnHelpLoadThread extends Thread {

	@Override
	public void run() {
		// A new list: the adapter on screen keeps the one it was made for until case 2 replaces it.
		unHelp.helps = new ArrayList<>();
		Message msg = new Message();
		msg.what = 1;
		unHelp.handler.sendMessage(msg);

		String phoneStr = "{'expertname':'" + unHelp.expertName + "'}";
		Looper.prepare();
		String result = ApiClient.postToPath("hotmom", "getunhelp", null,
				phoneStr);
		if (result == null) {
			Toast.makeText(unHelp, com.taltator.hotmomeveryday.R.string.fail,
					Toast.LENGTH_SHORT).show();
		} else if (result.compareTo("0") != 0) {
			ArrayList<HashMap<Object, Object>> helps = ApiClient
					.parseUserTopics(result);
			int size = helps.size();
			int size2 = unHelp.helps.size();

			// drop empty entries before appending the new ones
			for (int i = 0; i < size2; i++) {
				if (unHelp.helps.get(i).size() == 0) {
					unHelp.helps.remove(i);
				}
			}

			for (int i = 0; i < size; i++) {
				unHelp.helps.add(helps.get(i));
			}

		} else {
			Toast.makeText(unHelp, "亲,您已无求助", Toast.LENGTH_LONG).show();
		}
		// This message is sent in every case, so the adapter is rebuilt even when the list is
		// empty.
		msg = new Message();
		msg.what = 2;
		unHelp.handler.sendMessage(msg);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();

		super.run();
	}

	final UnHelp unHelp;

	UnHelpLoadThread(UnHelp unHelp) {
		this.unHelp = unHelp;
	}
}
