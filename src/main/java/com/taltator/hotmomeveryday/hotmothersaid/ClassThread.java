package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

class ClassThread extends Thread {
	final Hotmomsaid history$0;

	ClassThread(Hotmomsaid tmp) {
		super();
		history$0 = tmp;
	}

	@Override
	public void run() {

		history$0.positionEditor.putString("Method", "setcls");
		history$0.positionEditor.commit();

		LogUtils.logError(history$0.tagsLoaded + "");
		history$0.topicItems.clear();
		LogUtils.logError(history$0.tagsLoaded + "");
		Message msg = new Message();
		msg.what = 1;
		history$0.refreshHandler.sendMessage(msg);

		// 参数转化成json格式
		String jsonNames = "{'clsstr':'" + quote(history$0.pendingUrl)
				+ "','tipkeyword':'" + quote(history$0.pendingTitle) + "'"
				+ ",'keywordtwo':'" + quote(history$0.pendingText) + "'"
				+ ",'keywordthree':'" + quote(history$0.pendingTag) + "'"
				+ ",'firstnumber':'" + Hotmomsaid.resumeFlag + "'"
				+ ",'lastnumber':'" + Hotmomsaid.currentPageNumber + "'}";
		Looper.prepare();
		String result = ApiClient.postToPath("hotmom", "clsstr", null,
				jsonNames);
		if (result == null) {
			Toast.makeText(history$0, R.string.fail, Toast.LENGTH_SHORT).show();
		} else {
			if (result.compareTo("0") != 0) {
				ArrayList<HashMap<Object, Object>> result1 = ApiClient
						.parseTopicDetails(result);
				int len = result1.size();
				for (int i = 0; i < history$0.topicItems.size(); i++) {
					int flaglen = (history$0.topicItems.get(i)).size();
					if (flaglen == 0) {
						history$0.topicItems.remove(i);
					}
				}
				for (int i = 0; i < len; i++) {
					history$0.topicItems.add(result1.get(i));
				}

			} else {
				Toast.makeText(history$0, R.string.noend, Toast.LENGTH_LONG)
						.show();
			}
		}
		msg = new Message();
		msg.what = 2;
		history$0.refreshHandler.sendMessage(msg);
		Looper.loop();
		super.run();
	}

	private static String quote(Object value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}

}
