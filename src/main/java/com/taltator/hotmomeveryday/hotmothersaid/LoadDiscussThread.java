/*
 * Reloads a topic's details and replies, plus the user's favorite and liked topic ids, for the
 * Discuss screen on a background thread. It clears the three shared lists and posts what=1. It
 * then makes three server calls in sequence (getdiscuss, getshoucanglist and getdianzanlist),
 * fills the lists from the parsed results and posts what=3 at the end. Because the lists are
 * cleared before the requests, they stay empty whenever the discussion request returns null or
 * "0".
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

class LoadDiscussThread extends Thread {
	final Discuss discuss;

	LoadDiscussThread(Discuss paramDiscuss) {
		this.discuss = paramDiscuss;
	}

	public void run() {
		this.discuss.topicItems.clear();
		this.discuss.likedTopicIds.clear();
		this.discuss.favoriteTopicIds.clear();
		Message localMessage = new Message();
		localMessage.what = 1;
		this.discuss.handler.sendMessage(localMessage);
		SharedPreferences localSharedPreferences1 = this.discuss
				.getSharedPreferences("uerid", 0);
		Long localLong = Long
				.valueOf(localSharedPreferences1.getLong("ID", 0L));
		SharedPreferences localSharedPreferences2 = this.discuss
				.getSharedPreferences("clientInfo", 0);
		// The favorite list is requested by user name, falling back to "  null  " when none is
		// stored, while the like list is requested by numeric user id.
		String str1 = localSharedPreferences2.getString("name", "  null  ");
		String str2 = "{'topicid':'" + this.discuss.topicId + "'}";
		String str3 = "{'expertname':'" + str1 + "'}";
		String str4 = "{'user_id':'" + localLong + "'}";
		LogUtils.logInfo("" + str2);
		// Prepared before the requests so the failure toast can be shown from this thread.
		Looper.prepare();
		String str5 = ApiClient.postToPath("hotmom", "getdiscuss",null, str2);
		String str6 = ApiClient.postToPath("hotmom", "getshoucanglist", null,
				str3);
		String str7 = ApiClient.postToPath("hotmom", "getdianzanlist", null,
				str4);
		// A null response shows a failure toast, "0" is treated as no data and leaves the lists
		// empty, and any other string is parsed.
		if (str5 == null) {
			Toast.makeText(this.discuss, R.string.fail, Toast.LENGTH_SHORT).show();
		} else if (str5.compareTo("0") != 0) {
			ArrayList localArrayList2 = ApiClient
					.parseTopicDetailsWithReply(str5);
			int j = localArrayList2.size();
			int k = this.discuss.topicItems.size();
			int m = 0;
			// Drops empty maps from topicItems before the parsed items are appended.
			while (m < k) {
				if (((HashMap) this.discuss.topicItems.get(m)).size() == 0) {
					this.discuss.topicItems.remove(m);
				}
				m++;
			}
			int n = 0;
			while (n < j) {
				this.discuss.topicItems.add((HashMap) localArrayList2.get(n));
				n++;
			}
			// Favorite and liked ids are filled only when the discussion response was usable.
			ArrayList localArrayList3 = ApiClient.parseTopicIds(str6);
			int i1 = 0;
			while (i1 < localArrayList3.size()) {
				this.discuss.favoriteTopicIds.add((Integer) localArrayList3
						.get(i1));
				++i1;
			}
			ArrayList localArrayList4 = ApiClient.parseTopicIds(str7);
			int i2 = 0;
			while (i2 < localArrayList4.size()) {
				this.discuss.likedTopicIds.add((Integer) localArrayList4.get(i2));
				i2++;
			}
		}
		// Sent after every branch, so the screen receives what=3 after what=1 even when loading
		// failed.
		Message localMessage3 = new Message();
		localMessage3.what = 3;
		this.discuss.handler.sendMessage(localMessage3);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}
}
