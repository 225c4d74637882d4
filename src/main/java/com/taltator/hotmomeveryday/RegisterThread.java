/*
 * Worker thread that sends the name and password from RigisterActivity to the user/register
 * endpoint and acts on the integer reply. Replies -2 and -3 are shown as error toasts; any other
 * number is taken as the new user id, stored, and leads on to RigisterNextActivity. It sends
 * message 1 before the request and 3 after, which RegisterHandler turns into showing and hiding
 * the loading indicator.
 */
package com.taltator.hotmomeveryday;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

class RegisterThread extends Thread {
	/**
	 * hook外类
	 */
	final RegisterSubmitClickListener parent;

	RegisterThread(RegisterSubmitClickListener parent){
		this.parent = parent;
	}

	@Override
	public void run() {
		Message msg1 = new Message();
		msg1.what = 1;
		parent.activity.handler.sendMessage(msg1);
		String text = "{'userName':'" + parent.activity.name + "','password':'"
				+ parent.activity.psd + "'}";
		LogUtils.logInfo("register: " + parent.activity.name);
		parent.activity.spareTextS = ApiClient.postToPath("user",
				"register", null, text);
		// Looper.prepare lets the toasts below run on this thread; the request itself runs before
		// the looper exists.
		Looper.prepare();
		LogUtils.logInfo(parent.activity.spareTextS);
		if (parent.activity.spareTextS == null) {
			Toast.makeText(parent.activity, R.string.fail, Toast.LENGTH_LONG).show();
		} else {
			// A reply that is not an integer throws NumberFormatException, so message 3 is never
			// sent.
			switch (Integer.parseInt(parent.activity.spareTextS)) {
			case -2:
				Toast.makeText(parent.activity, R.string.exist, Toast.LENGTH_SHORT).show();
				break;
			case -3:
				Toast.makeText(parent.activity, R.string.registerfail, Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(parent.activity, R.string.write, Toast.LENGTH_SHORT).show();
				// 将用户账号id放入首选项
				SharedPreferences uerid = parent.activity.getSharedPreferences("uerid",
						Context.MODE_PRIVATE);
				uerid.edit().putLong("ID", Integer.parseInt(parent.activity.spareTextS))
						.commit();
				LogUtils.logInfo(":"
						+ uerid.getLong("ID", 0));
				// 保存数据
				parent.activity.clientPrefs
						.edit()
						.putString("name", parent.activity.name)
						.putString("psd", parent.activity.psd)
						.putBoolean("logOnSuccessFlag", true)
						.putBoolean("setflag", true).commit();
				// 本机保存首个用户id
				SharedPreferences owner = parent.activity.getSharedPreferences(
						"ownerInfo", Context.MODE_PRIVATE);
				// firstClient starts as true, so the first registration on the device sets
				// ownerInfo's ID and later registrations leave it unchanged.
				if (owner.getBoolean("firstClient", true)) {
					//用户注册成功后将他的账号id放入首选项
					owner.edit()
							.putLong("ID",
									Integer.parseInt(parent.activity.spareTextS))
							.commit();
					owner.edit().putBoolean("firstClient", false).commit();
				}
				// For example, if the first id is 17 and a later id is 42, 42 differs from the
				// stored 17 and differentClient is set; registering again as 17 sets nothing.
				if (owner.getLong("ID", 0) != Integer
						.parseInt(parent.activity.spareTextS)) {
					parent.activity.clientPrefs.edit()
							.putBoolean("differentClient", true).commit();
				}
				Intent intent = new Intent();
				// 进入注册下一步
				intent.putExtra("nickname", parent.activity.name);
				intent.setClass(parent.activity, RigisterNextActivity.class);
				parent.activity.startActivity(intent);
				// finish() only marks the activity to close, so the preference writes after it
				// still run.
				parent.activity.finish();
				SharedPreferences sharedPreferences = parent.activity.getSharedPreferences(
						"zyj", 0);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				parent.activity.spareIndexR = 1;
				editor.putInt("id", parent.activity.spareIndexR);
				editor.commit();
				break;
			}
		}
		Message msg2 = new Message();
		msg2.what = 3;
		parent.activity.handler.sendMessage(msg2);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}
}
