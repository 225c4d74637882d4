/*
 * Downloads the avatar whose URL is in owner.nicknameText on a background thread and decodes it
 * into owner.scaledBitmap. It then sends message 2 to owner.photoHandler to show it.
 */
package com.taltator.hotmomeveryday;

import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.InputStream;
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
		HttpURLConnection httpConn = null;
		try {
			httpConn = (HttpURLConnection) new URL(owner.nicknameText).openConnection();
			httpConn.setConnectTimeout(5000);
			httpConn.setRequestMethod("GET");
			// Only a 200 response is decoded. Another code or any exception leaves scaledBitmap as
			// it was, yet message 2 is still sent below, so the handler must cope with a bitmap
			// that was not updated.
			if (200 == httpConn.getResponseCode()) {
				InputStream in = httpConn.getInputStream();
				try {
					owner.scaledBitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
		Message message = new Message();
		message.what = 2;
		owner.photoHandler.sendMessage(message);
	}
}
