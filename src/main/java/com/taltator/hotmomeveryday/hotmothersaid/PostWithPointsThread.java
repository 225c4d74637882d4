/*
 * Background thread that reports a finished post for the stored user and shows the outcome. It
 * posts code 1 to show loading and sends the user ID (0 if none is saved). It shows the success
 * toast only for a reply of exactly "0", then posts code 3 so the handler clears the title,
 * reloads and returns to the main activity.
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

class PostWithPointsThread extends Thread {
	final OnephoneTemplate owner;
	PostWithPointsThread(OnephoneTemplate p1) {

		super();

		this.owner = p1;

	}
	public void run() {

		Message msg = new Message();
		msg.what = 1;
		owner.handler.sendMessage(msg);
		SharedPreferences userPrefs = owner.getSharedPreferences("uerid", Context.MODE_PRIVATE);
		long userID = userPrefs.getLong("ID", 0);
		String uid = "{'userid':'" + userID+ "'}";
		LogUtils.logInfo(uid);
		Looper.prepare();
		final String jsonEnd = ApiClient.postToPath("hotmom", "fatiedejifen", null, uid);

		// Calling equals on the literal makes a null reply take the failure branch instead of
		// throwing.
		if ("0".equals(jsonEnd)) {
			Toast.makeText(owner, "恭喜您发帖成功,积分+5",
					Toast.LENGTH_SHORT).show();

		} else {
			Toast.makeText(owner, R.string.fail,
					Toast.LENGTH_SHORT).show();

		}		
		
		// Code 3 is sent on both outcomes, so the screen is left even when the report failed.
		Message msg3 = new Message();
		msg3.what = 3;
		owner.handler.sendMessage(msg3);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
		
	}
}
