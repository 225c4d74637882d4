/*
 * Background thread that loads the stored user's points and time data from two server paths and
 * stores them on the owner. It posts code 1 to show loading and makes both requests in turn. It
 * then sets maxCount and selectedPaths and posts code 2 so the handler hides loading and may read
 * monthText from selectedPaths.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

class LoadUserDataThread extends Thread {
	final OnephoneTemplate owner;

	LoadUserDataThread(OnephoneTemplate p1) {

		super();

		this.owner = p1;

	}

	public void run() {

		owner.userList.clear();

		Message msg = new Message();
		msg.what = 1;
		owner.handler.sendMessage(msg);
		SharedPreferences userPrefs = owner.getSharedPreferences("uerid", Context.MODE_PRIVATE);
		// With no saved ID the default 0 is still sent in both requests.
		long userID = userPrefs.getLong("ID", 0);
		String uid = "{'userid':'" + userID	+ "'}";
		
		String uid2="{'userid':'" + userID + "'}";
		LogUtils.logInfo(uid);
		Looper.prepare();
		final String jsonEnd = ApiClient.postToPath("food", "getownjifen", null, uid);
		final String jsonEnd2= ApiClient.postToPath("user", "gethuaiyuntime", null, uid2);
		// If either reply is null, a failure toast shows and maxCount and selectedPaths keep their
		// old values.
		if (jsonEnd == null || jsonEnd2==null) {
			Toast.makeText(owner, R.string.fail, Toast.LENGTH_SHORT)
					.show();

		} else {
			
			if (jsonEnd.compareTo("0") == 0 && jsonEnd2.compareTo("0")==1) {
				Toast.makeText(owner, R.string.noend, Toast.LENGTH_LONG)
						.show();

			} else{
				// Both owner fields are replaced together, only on this branch.
				owner.maxCount = ApiClient.parsePoints(jsonEnd);
				owner.selectedPaths = ApiClient.parseTimeEntries(jsonEnd2);
			}
		}
		
		Message msg2 = new Message();
		msg2.what = 2;
		owner.handler.sendMessage(msg2);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}
}
