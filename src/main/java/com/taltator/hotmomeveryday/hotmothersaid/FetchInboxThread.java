/*
 * Background load of the default topic list plus four per-user id lists. It saves "getinvitation"
 * as the current method, so a later message 3 in MainHandler reloads this same list. It clears the
 * activity's shared collections, shows the loading tip with message 1 and posts five requests. It
 * then fills topicItems, categoryNames, favoriteTopicIds, reportedTopicIds and likedTopicIds from
 * the replies. Message 2 at the end makes MainHandler move topicItems into the visible list and
 * redraw it.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

class FetchInboxThread extends Thread {
	final Hotmomsaid activity;

	FetchInboxThread(Hotmomsaid activity) {
		this.activity = activity;
	}

	/**
	 * synchronized locks only this thread object, so separate instances that share the activity's
	 * lists are not serialized against each other.
	 */
	public synchronized void run() {
		activity.positionEditor.putString("Method", "getinvitation");
		activity.positionEditor.commit();
		LogUtils.logError(activity.tagsLoaded+"");
		activity.topicItems.clear();
		LogUtils.logError(activity.tagsLoaded+"");
		activity.categoryNames.clear();
		activity.favoriteTopicIds.clear();
		activity.reportedTopicIds.clear();
		activity.likedTopicIds.clear();
		Message p = new Message();
		p.what = 1;
		activity.refreshHandler.sendMessage(p);
		Long id = activity.getSharedPreferences("uerid",
				Context.MODE_PRIVATE).getLong("ID", 0);
		String str_name = activity.getSharedPreferences("clientInfo",
				Context.MODE_PRIVATE).getString("name", "  null  ");
		LogUtils.logInfo(str_name);
		// The paging window comes from the static resumeFlag and currentPageNumber, which other
		// threads and listeners in this package set.
		String jsondata = "{'firstnumber':'" + Hotmomsaid.resumeFlag + "','lastnumber':'"
				+ Hotmomsaid.currentPageNumber + "'}";
		String jsondata1 = "{'expertname':'" + str_name + "'}";
		String jsondata2 = "{'expertname':'" + str_name + "'}";
		String jsondata3 = "{'userid':'" + id + "'}";
		String jsondata4 = "{'user_id':'" + id + "'}";
		// Toasts shown from this worker thread need a Looper
		Looper.prepare();
		String string = ApiClient.postToPath("hotmom", "setmessage", null, jsondata);
		String str_hlep = ApiClient.postToPath("hotmom", "gethelpnum", null,
				jsondata1);
		String strPaihang = ApiClient.postToPath("hotmom", "getshoucanglist",
				null, jsondata2);
		String strGuanzhu = ApiClient.postToPath("user", "getguanzhulist",
				null, jsondata3);
		String likeList = ApiClient.postToPath("hotmom", "getdianzanlist",
				null, jsondata4);
		// A null reply from any one of the five requests is treated as a failure, and no reply is
		// parsed.
		if (string != null && str_hlep != null && strPaihang != null
				&& strGuanzhu != null && likeList != null) {
			// A reply of exactly "0" from setmessage shows the no-more-topics toast whatever the
			// check below decides.
			if (string.compareTo("0")==0) {
				Toast.makeText(activity, "亲，没有更多信息了", Toast.LENGTH_LONG).show();
			}
			if (string.compareTo("0")!=0 || str_hlep.compareTo("0")!=1
					|| strPaihang.compareTo("0")!=1|| strGuanzhu.compareTo("0")!=1
					|| likeList.compareTo("0")!=1) {
				ArrayList<HashMap<Object, Object>> zhuti = ApiClient.parseTopicDetails(string);
				int len1=zhuti.size();
				// Drops entries that are empty maps before the new page is appended.
				for (int i = 0; i < activity.topicItems.size(); i++) {
					if (activity.topicItems.get(i).size() == 0)
						activity.topicItems.remove(i);
				}
				for (int i = 0; i < len1; i++) {
					activity.topicItems.add(zhuti.get(i));
				}

				ArrayList<String> dul = ApiClient.parseExpertNames(str_hlep);
				for (int i = 0; i < dul.size(); i++) {
					activity.categoryNames.add(dul.get(i));
				}
				ArrayList<Integer> ka = ApiClient.parseTopicIds(strPaihang);
				for (int i = 0; i < ka.size(); i++) {
					activity.favoriteTopicIds.add(ka.get(i));
				}

				ArrayList<Integer> za = ApiClient.parseTopicIds(strGuanzhu);
				for (int i = 0; i < za.size(); i++) {
					activity.reportedTopicIds.add(za.get(i));
				}
				ArrayList<Integer> la = ApiClient.parseTopicIds(likeList);
				for (int i = 0; i < la.size(); i++) {
					activity.likedTopicIds.add(la.get(i));
				}

			} else {
				Toast.makeText(activity, R.string.noend, Toast.LENGTH_LONG).show();
			}

		} else {
			Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT).show();
		}
		// Message 2 is sent on every path that returns normally, so the tip shown by message 1 is
		// hidden and the list is redrawn.
		Message m = new Message();
		m.what = 2;
		activity.refreshHandler.sendMessage(m);
		
		// Called before Looper.loop, which blocks this thread until its looper quits.
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}

}
