/*
 * Worker thread that sends the registration details collected on RigisterNextActivity to the
 * user/update endpoint. On a non-null numeric reply, it saves the nickname, opens Personshezhi and
 * closes the current screen. Messages 1 and 2 go to the activity's messageHandler before the
 * request and after the outcome. The user id comes from the uerid preferences written by
 * RegisterThread, so that thread must succeed first; otherwise the id sent is 0.
 */
package com.taltator.hotmomeveryday;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

class UserInfoUpdateThread2 extends Thread {
	/**
	 * hook外类 InfoSubmitClickListener
	 */
	final InfoSubmitClickListener parent;
	private final String birthday;

	UserInfoUpdateThread2(InfoSubmitClickListener parent, String birthday) {
		this.parent = parent;
		this.birthday = birthday;
	}

	/**
	 * Backslashes are doubled before quotes are escaped, so the added escapes are not doubled
	 * again: a\b becomes a\\b, O'Neil becomes O\'Neil, and null becomes "null".
	 */
	private static String esc(Object value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}

	@Override
	public void run() {
		// 将用户信息提交服务器
		String obj;
		LogUtils.logInfo(birthday);
		Message message1 = new Message();
		message1.what = 1;
		parent.activity.messageHandler.sendMessage(message1);
		// 获取id
		SharedPreferences uerid = parent.activity.getSharedPreferences("uerid",
				Context.MODE_PRIVATE);
		long id = uerid.getLong("ID", 0);
		String nickName = parent.activity.nickname;
		obj = "{'nickName':'" + esc(nickName) + "','userId':'" + id
				+ "','roleId':'1','babyBirthday':'" + birthday
				+ "','babyHospity':' ','momPregTime':' ','userEmail':'"
				+ esc(parent.activity.addressDetail) + "','userSex':'" + parent.activity.selectedSex
				+ "','userAddress':'" + esc(parent.activity.provinceName) + "-"
				+ esc(parent.activity.cityName) + "-" + esc(parent.activity.countyName) + "','userBirthday':'"
				+ parent.activity.avatarUrl + "'}";

		LogUtils.logInfo(obj);
		parent.activity.avatarPath = ApiClient.postToPath("user",
				"update", null, obj);
		// Looper.prepare comes before any Toast so that this worker thread has a looper;
		// Looper.loop then blocks until that looper is quit.
		Looper.prepare();
		if (parent.activity.avatarPath == null) {
			Toast.makeText(parent.activity, R.string.fail, Toast.LENGTH_LONG).show();
		} else {
			// The parsed value is discarded. A non-numeric reply throws NumberFormatException
			// here, so the toast, the save and message 2 never happen.
			Integer.parseInt(parent.activity.avatarPath);
			Toast.makeText(parent.activity, R.string.registerwin, Toast.LENGTH_SHORT).show();
			// 将用户昵称放进去
			SharedPreferences uerid1 = parent.activity.getSharedPreferences(
					"uerid", Context.MODE_PRIVATE);
			uerid1.edit().putString("nickName", parent.activity.nickname).commit();
			SharedPreferences clientPrefs = parent.activity
					.getSharedPreferences("clientInfo", Context.MODE_PRIVATE);
			clientPrefs.edit().putString("nickName", parent.activity.nickname).commit();
			LogUtils.logInfo(clientPrefs
					.getBoolean("logOnSuccessFlag", false) + "R");
			Intent intentR = new Intent();
			intentR.setClass(parent.activity, Personshezhi.class);
			parent.activity.startActivity(intentR);
			parent.activity.finish();
			SharedPreferences sharedPreferences = parent.activity.getSharedPreferences(
					"zyj", 0);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			parent.activity.selectedSexCode= 1;
			editor.putInt("id", parent.activity.selectedSexCode);
			editor.commit();

		}
		Message message2 = new Message();
		message2.what = 2;
		LogUtils.logInfo(message2.what+"");
		parent.activity.messageHandler.sendMessage(message2);
		Looper.loop();
		super.run();
	}
}
