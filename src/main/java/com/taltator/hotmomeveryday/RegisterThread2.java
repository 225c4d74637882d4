/*
 * Registers an account from social-platform data off the UI thread, using tempTextOne as both user
 * name and password. It sends message 1, posts to user/register and parses the numeric reply. If
 * the reply is -3, it shows a failure toast. If the reply is -2 (the account exists), it logs in
 * with the same values; on success it stores credentials and IDs and opens RigisterNextActivity.
 * Any other number is taken as the new ID, which is stored before Personalcenter opens with the
 * nickname from tempTextTwo. Message 3 is sent at the end, and the thread then runs a Looper so
 * its toasts can appear.
 */
package com.taltator.hotmomeveryday;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

class RegisterThread2 extends Thread {
	final ShareDataListener dataListener;

	RegisterThread2(ShareDataListener sharedatalistener) {
		dataListener = sharedatalistener;
	}

	public void run() {
		Message message = new Message();
		message.what = 1;
		dataListener.authListener.activity.handler.sendMessage(message);
		// userName and password both take tempTextOne, which ShareDataListener fills with the
		// platform uid. Uid "u1" gives {'userName':'u1','password':'u1'}.
		String s = (new StringBuilder("{'userName':'")).append(dataListener.authListener.activity.tempTextOne).append("','").append("password").append("':'").append(dataListener.authListener.activity.tempTextOne).append("'}").toString();
		String s1 = ApiClient.postToPath("user", "register", null, s);
		// Prepares a Looper so this worker thread can create the toasts below.
		Looper.prepare();
		LogUtils.logInfo(s1);
		// A null reply shows the generic failure toast and skips the switch.
		if (s1 == null)
			Toast.makeText(dataListener.authListener.activity, R.string.fail, Toast.LENGTH_LONG).show();
		else
			switch (Integer.parseInt(s1)) {
			// A non-numeric reply would make the parseInt above throw and end the thread before
			// message 3 is sent.
			case -3:
				Toast.makeText(dataListener.authListener.activity, R.string.registerfail, Toast.LENGTH_SHORT).show();
				break;

			case -2:
				Toast.makeText(dataListener.authListener.activity, R.string.exist, Toast.LENGTH_SHORT).show();
				// This body is split into different pieces from the register body but yields the
				// same text: "'," plus "'password" gives {'userName':'u1','password':'u1'}.
				String s2 = ApiClient.postToPath("user", "login", null, (new StringBuilder("{'userName':'")).append(dataListener.authListener.activity.tempTextOne).append("',").append("'password").append("':'").append(dataListener.authListener.activity.tempTextOne).append("'}").toString());
				if (s2 == null)
					Toast.makeText(dataListener.authListener.activity, R.string.fail, Toast.LENGTH_LONG).show();
				else
					switch (Integer.parseInt(s2)) {
					case -4:
						Toast.makeText(dataListener.authListener.activity, R.string.loginfail, Toast.LENGTH_SHORT).show();
						break;

					case -3:
						Toast.makeText(dataListener.authListener.activity, R.string.usernamewrong, Toast.LENGTH_SHORT).show();
						break;

					case -2:
						Toast.makeText(dataListener.authListener.activity, R.string.passwordwrong, Toast.LENGTH_SHORT).show();
						break;

					// Login succeeded on the existing account, and s2 is its ID. The preference
					// updates mirror those in LoginThread, using clientPrefs.
					default:
						android.content.SharedPreferences.Editor editor = dataListener.authListener.activity.clientPrefs.edit();
						editor.putString("psd", dataListener.authListener.activity.tempTextOne);
						editor.putBoolean("check", true);
						editor.commit();
						dataListener.authListener.activity.clientPrefs.edit().putString("psd", dataListener.authListener.activity.tempTextOne).putString("name", dataListener.authListener.activity.tempTextOne).putBoolean("logOnSuccessFlag", true).putBoolean("setflag", true).commit();
						// The ID is saved as a long under ID in the "uerid" preferences.
						dataListener.authListener.activity.getSharedPreferences("uerid", 0).edit().putLong("ID", Integer.parseInt(s2)).commit();
						SharedPreferences sharedpreferences1 = dataListener.authListener.activity.getSharedPreferences("ownerInfo", 0);
						// ownerInfo keeps the first account ID seen on the device. firstClient
						// defaults to true, so the first success records it.
						if (sharedpreferences1.getBoolean("firstClient", true)) {
							sharedpreferences1.edit().putLong("ID", Integer.parseInt(s2)).commit();
							sharedpreferences1.edit().putBoolean("firstClient", false).commit();
						}
						// Setting differentClient when the stored owner differs, for example owner
						// 12 and login 15, matches the check in LoginThread.
						if (sharedpreferences1.getLong("ID", 0L) != Integer.parseInt(s2))
							dataListener.authListener.activity.clientPrefs.edit().putBoolean("differentClient", true).commit();
						Toast.makeText(dataListener.authListener.activity, R.string.loginwin, Toast.LENGTH_SHORT).show();
						// Writes 1 under id through the activity's editor before moving to
						// RigisterNextActivity.
						dataListener.authListener.activity.currentPage = 1;
						dataListener.authListener.activity.editor.putInt("id", dataListener.authListener.activity.currentPage);
						dataListener.authListener.activity.editor.commit();
						android.content.Intent intent = new Intent();
						intent.setClass(dataListener.authListener.activity, RigisterNextActivity.class);
						dataListener.authListener.activity.startActivity(intent);
						dataListener.authListener.activity.finish();
						break;
					}
				// Message 2 hides the indicator here, and message 3 is still sent after the outer
				// switch.
				Message message1 = new Message();
				message1.what = 2;
				dataListener.authListener.activity.handler.sendMessage(message1);
				// This thread was built without a Runnable, so super.run returns at once and
				// control falls to the break.
				super.run();
				break;

			// Any other reply is the newly created account's ID.
			default:
				Toast.makeText(dataListener.authListener.activity, R.string.write, Toast.LENGTH_SHORT).show();
				SharedPreferences sharedpreferences = dataListener.authListener.activity.getSharedPreferences("uerid", 0);
				sharedpreferences.edit().putLong("ID", Integer.parseInt(s1)).commit();
				// Reads the ID back for the log, for example ":42".
				LogUtils.logInfo((new StringBuilder(":")).append(sharedpreferences.getLong("ID", 0L)).toString());
				// The uid is stored as both name and psd, and it marks the login flags as set.
				dataListener.authListener.activity.clientPrefs.edit().putString("name", dataListener.authListener.activity.tempTextOne).putString("psd", dataListener.authListener.activity.tempTextOne).putBoolean("logOnSuccessFlag", true).putBoolean("setflag", true).commit();
				SharedPreferences sharedpreferences2 = dataListener.authListener.activity.getSharedPreferences("ownerInfo", 0);
				if (sharedpreferences2.getBoolean("firstClient", true)) {
					sharedpreferences2.edit().putLong("ID", Integer.parseInt(s1)).commit();
					sharedpreferences2.edit().putBoolean("firstClient", false).commit();
				}
				// Applies the same first-owner and differentClient rule as the login branch, using
				// the new ID.
				if (sharedpreferences2.getLong("ID", 0L) != Integer.parseInt(s1))
					dataListener.authListener.activity.clientPrefs.edit().putBoolean("differentClient", true).commit();
				// The nickname extra carries screen_name from the platform data into
				// Personalcenter.
				android.content.Intent intent1 = new Intent();
				intent1.putExtra("nickname", dataListener.authListener.activity.tempTextTwo);
				intent1.setClass(dataListener.authListener.activity, Personalcenter.class);
				dataListener.authListener.activity.startActivity(intent1);
				dataListener.authListener.activity.finish();
				// This branch opens the "zyj" preferences directly to save id 1, where the -2
				// branch uses the activity's editor field.
				android.content.SharedPreferences.Editor editor1 = dataListener.authListener.activity.getSharedPreferences("zyj", 0).edit();
				dataListener.authListener.activity.currentPage = 1;
				editor1.putInt("id", dataListener.authListener.activity.currentPage);
				editor1.commit();
				break;
			}
		// Message 3 hides the loading indicator after every parsed reply.
		Message message1 = new Message();
		message1.what = 3;
		dataListener.authListener.activity.handler.sendMessage(message1);
		// Runs the prepared loop so the queued toasts are shown; super.run follows only if the
		// loop ends.
		Looper.loop();
		super.run();
	}
}
