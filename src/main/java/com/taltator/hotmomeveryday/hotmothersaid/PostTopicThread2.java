/*
 * Calls the hotmom fatiedejifen endpoint with the stored user ID, shows a success toast on a "0"
 * reply and a failure toast otherwise. It then sends what=3, which makes Compile clear its title,
 * reload templates and open Activity_main.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

class PostTopicThread2 extends Thread {

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		compile.handler.sendMessage(msg);
		SharedPreferences prefs = compile.getSharedPreferences("uerid",
				Activity.MODE_PRIVATE);
		long userId = prefs.getLong("ID", 0);
		String phoneStr = "{'userid':'" + userId + "'}";
		LogUtils.logInfo(phoneStr);
		Looper.prepare();
		String result = ApiClient.postToPath("hotmom", "fatiedejifen", null,
				phoneStr);
		if ("0".equals(result)) {
			Toast.makeText(compile, "恭喜您发帖成功,积分+5", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(compile, com.taltator.hotmomeveryday.R.string.fail,
					Toast.LENGTH_SHORT).show();
		}
		// what=3 is sent whether or not the call succeeded.
		msg = new Message();
		msg.what = 3;
		compile.handler.sendMessage(msg);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}

	final Compile compile;

	PostTopicThread2(Compile compile) {
		this.compile = compile;
	}
}
