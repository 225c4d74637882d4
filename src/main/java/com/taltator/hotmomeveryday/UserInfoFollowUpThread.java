package com.taltator.hotmomeveryday;

import android.graphics.BitmapFactory;
import android.os.Message;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 资料读取后下载服务器上的头像（nicknameText），交给 PersonshezhiHandler 显示。
 */
class UserInfoFollowUpThread extends Thread {
	final PersonSettingsHandler handler;

	UserInfoFollowUpThread(PersonSettingsHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		Personshezhi owner = handler.owner;
		try {
			HttpURLConnection httpConn = (HttpURLConnection) new URL(owner.nicknameText).openConnection();
			httpConn.setConnectTimeout(5000);
			httpConn.setRequestMethod("GET");
			if (200 == httpConn.getResponseCode()) {
				owner.scaledBitmap = BitmapFactory.decodeStream(httpConn.getInputStream());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message message = new Message();
		message.what = 2;
		owner.photoHandler.sendMessage(message);
	}
}
