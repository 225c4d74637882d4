/*
 * Logs in off the UI thread. It sends message 1 so the loading indicator appears, reads name and
 * password from the activity's edit fields, and posts them to user/login. The reply is parsed as a
 * number: -4, -3 and -2 each give an error toast. Any other number is taken as the user ID, stored
 * in several preference files, and the activity then opens its sendClass and finishes. A Looper is
 * prepared on this thread so its toasts can be shown. Message 2 then hides the indicator, and the
 * thread enters the loop after calling AppUtils.quitLoopAfterToasts.
 */
package com.taltator.hotmomeveryday;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;

class LoginThread extends Thread {
	private final SharedPreferences preferences;
	final LoginClickListener clickListener;

	LoginThread(LoginClickListener loginclicklistener, SharedPreferences sharedpreferences) {
		clickListener = loginclicklistener;
		preferences = sharedpreferences;
	}

	public void run() {
		Message message = new Message();
		message.what = 1;
		clickListener.activity.handler.sendMessage(message);
		String s = clickListener.activity.logNameEdit.getText().toString();
		String s1 = clickListener.activity.logPsdEdit.getText().toString();
		// The name is staged in this editor now, but it is committed only on the success path,
		// together with psd and check.
		android.content.SharedPreferences.Editor editor = preferences.edit();
		editor.putString("name", s);
		System.out.println((new StringBuilder("name:")).append(clickListener.activity.logNameEdit.getText()).toString());
		// The body uses single quotes. Name "ann" with password "x" gives
		// {'userName':'ann','password':'x'}.
		String s2 = ApiClient.postToPath("user", "login", null, (new StringBuilder("{'userName':'")).append(s).append("','").append("password").append("':'").append(s1).append("'}").toString());
		// A Looper must exist on this worker thread before Toast.makeText is called below.
		Looper.prepare();
		if (s2 == null)
			Toast.makeText(clickListener.activity, R.string.fail, Toast.LENGTH_LONG).show();
		else
			switch (Integer.parseInt(s2)) {
			// parseInt runs on the raw reply. A non-numeric reply throws here, before message 2 is
			// sent, so the loading indicator stays up.
			case -4:
				Toast.makeText(clickListener.activity, R.string.loginfail, Toast.LENGTH_SHORT).show();
				break;

			case -3:
				Toast.makeText(clickListener.activity, R.string.usernamewrong, Toast.LENGTH_SHORT).show();
				break;

			case -2:
				Toast.makeText(clickListener.activity, R.string.passwordwrong, Toast.LENGTH_SHORT).show();
				break;

			// Any reply other than -4, -3 or -2, including 0 and -1, is treated as a successful
			// login whose value is the user ID.
			default:
				editor.putString("psd", s1);
				editor.putBoolean("check", true);
				editor.commit();
				preferences.edit().putString("psd", s1).putString("name", s).putBoolean("logOnSuccessFlag", true).putBoolean("setflag", true).commit();
				// The ID is saved as a long under ID in the "uerid" preferences, for example reply
				// "42" stores 42L.
				clickListener.activity.getSharedPreferences("uerid", 0).edit().putLong("ID", Integer.parseInt(s2)).commit();
				SharedPreferences sharedpreferences = clickListener.activity.getSharedPreferences("ownerInfo", 0);
				// ownerInfo remembers the ID of the first account that logs in on this device.
				// Because firstClient defaults to true, the first success records its ID and
				// clears the flag.
				if (sharedpreferences.getBoolean("firstClient", true)) {
					sharedpreferences.edit().putLong("ID", Integer.parseInt(s2)).commit();
					sharedpreferences.edit().putBoolean("firstClient", false).commit();
				}
				// A later login with another ID sets differentClient in the main preferences. For
				// example, owner 12 and login 15 sets it, while a second login as 12 does not.
				if (sharedpreferences.getLong("ID", 0L) != Integer.parseInt(s2))
					preferences.edit().putBoolean("differentClient", true).commit();
				Toast.makeText(clickListener.activity, R.string.loginwin, Toast.LENGTH_SHORT).show();
				// Saves 1 under id through zyjEditor. RegisterClickListener writes 0 to the same
				// key.
				clickListener.activity.counter = 1;
				clickListener.activity.zyjEditor.putInt("id", clickListener.activity.counter);
				clickListener.activity.zyjEditor.commit();
				android.content.Intent intent = new Intent();
				intent.setClass(clickListener.activity, clickListener.activity.sendClass);
				clickListener.activity.startActivity(intent);
				clickListener.activity.finish();
				break;
			}
		// Message 2 hides the loading indicator after every reply that parses, whether or not the
		// login succeeded.
		Message message1 = new Message();
		message1.what = 2;
		clickListener.activity.handler.sendMessage(message1);
		AppUtils.quitLoopAfterToasts();
		// loop blocks so the queued toasts can display. super.run is reached only after the loop
		// quits.
		Looper.loop();
		super.run();
	}

}
